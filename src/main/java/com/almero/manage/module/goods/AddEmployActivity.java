/*
 * Lets the user enter a new employee's name and phone, pick a post and a role from server lists,
 * and submit the record. Tapping the post or role label requests that list, and showContentView
 * routes each response by URL. A list opens a dialog, a saved post reloads the post list, and a
 * saved employee closes the screen. The dialogs write the chosen codes into postcode and rolecode
 * and the names into the two labels. The save button checks those labels before it sends the
 * codes.
 */
package com.almero.manage.module.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.adapter.SelectRoleAdapter;
import com.almero.manage.module.goods.adapter.SelectStationAdapter;
import com.almero.manage.module.goods.vo.RoleListVo;
import com.almero.manage.module.goods.vo.StationListVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.usage.TitleView;

public class AddEmployActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.tv_station)
    TextView tvStation;
    /**
     * Holds the role code picked in the role dialog. It stays 0 until a row is clicked and is sent
     * with the employee save.
     */
    int rolecode;
    @BindView(R.id.tv_role)
    TextView tvRole;

    /**
     * Builds a plain launch intent; the screen reads no extras from it.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, AddEmployActivity.class);
    }

    /**
     * Holds the post code picked in the post dialog. It is set together with the tvStation label.
     */
    private int postcode;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_add_employee;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("添加员工");
    }

    /**
     * Nothing is fetched on open; each list is requested only when its label is tapped.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * Responses are told apart by a substring of their request path, so each branch must match the
     * path its sender uses below. The list branches cast vo to the class passed in that request.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("meiyi-web/api/postlist.ed")) {
            selectStationDialog((StationListVo) vo);
        } else if (url.contains("meiyi-web/api/rolelist.ed")) {
            selectRoleDialog((RoleListVo) vo);
        } else if (url.contains("meiyi-web/api/postsave.ed")) {
            // A newly saved post is not added locally. Requesting the list again reopens the post
            // dialog with the rows the server returns.
            getStationList();
        } else if (url.contains("meiyi-web/api/employeesave.ed")) {
            showToast("新增成功");
            finish();
        }
    }

    private void getStationList() {
        presenter.setNeedDialog(true);
        // Only page 1 is requested, with rows set to 200.
        presenter.postData("meiyi-web/api/postlist.ed", new RequestParams().put("page", 1).put("rows", 200).putSid().get(), StationListVo.class);
    }

    private void getRoleList() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/rolelist.ed", new RequestParams().put("page", 1).put("rows", 200).putSid().get(), RoleListVo.class);
    }

    /**
     * Sends only the new post name. Its response is handled in showContentView, which reloads the
     * post list.
     */
    private void saveStation(String name) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/postsave.ed", new RequestParams().put("postname", name).putSid().get(), BaseVo.class);
    }

    /**
     * sex, Empstate and Blacklist are sent as fixed values 1, 1 and 0. The two codes come from the
     * last dialog selection.
     */
    private void saveEmploy(String name, String tel) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/employeesave.ed", new RequestParams()
                .put("empname", name)
                .put("tel", tel)
                .putWithoutEmpty("postcode", postcode)
                .putWithoutEmpty("rolecode", rolecode)
                .put("sex", 1)
                .put("Empstate", 1)
                .put("Blacklist", 0)
                .putSid().get(), BaseVo.class);
    }

    /**
     * Validation stops at the first empty field in screen order (name, phone, post label, role
     * label) and shows a toast for it. The post and role checks read the label text, not the
     * codes, so the labels filled in by the dialogs are what let saving go ahead.
     */
    @OnClick({R.id.tv_station, R.id.tv_role, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_station:
                getStationList();
                break;
            case R.id.tv_role:
                getRoleList();
                break;
            case R.id.btn_save:
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入员工名称");
                    return;
                }
                String tel = etTel.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(tvStation.getText().toString().trim())) {
                    showToast("请选择岗位");
                    return;
                }
                if (TextUtils.isEmpty(tvRole.getText().toString().trim())) {
                    showToast("请选择角色");
                    return;
                }
                saveEmploy(name, tel);
                break;
        }
    }

    /**
     * Shows the post list with an inline add form, and setBtnShow switches between the add row and
     * the name field with its add button.
     */
    private void selectStationDialog(StationListVo dataVo) {
        new WrapperDialog(mActivity) {


            @Override
            protected void setDialogParams(Dialog dialog) {
                // Uses a fixed 700 by 800 size, centred; the role dialog uses the same.
                setDialogAbsParams(dialog, 700, 800, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_select_kind;
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, "选择岗位");
                helper.setText(R.id.tv_add, "添加岗位");
                helper.setHint(R.id.et_name, "请输入岗位的名称");
                // Opens with the add form hidden and only the add row visible.
                setBtnShow(helper, true);
                EditText etName = helper.getView(R.id.et_name);
                RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(AddEmployActivity.this.mActivity));
                SelectStationAdapter stationAdapter = new SelectStationAdapter(dataVo.rows);
                mRecyclerView.setAdapter(stationAdapter);
                stationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Picking a row marks it, stores its code and name in the activity, and
                        // closes the dialog.
                        stationAdapter.setSelected(position);
                        StationListVo.RowsBean rowsBean = (StationListVo.RowsBean) stationAdapter.getItem(position);
                        postcode = rowsBean.postcode;
                        tvStation.setText(rowsBean.postname);

                        dismiss();

                    }
                });
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.ll_add:
                                setBtnShow(helper, false);
                                break;
                            case R.id.btn_add:
                                // This etName is the dialog's own field, which shadows the
                                // activity's field of the same name.
                                String name = etName.getText().toString().trim();
                                if (TextUtils.isEmpty(name)) {
                                    showToast("请输入岗位的名称");
                                    return;
                                }
                                saveStation(name);
                                // The dialog closes at once; the post list comes back when the
                                // save response arrives.
                                dismiss();
                                break;

                        }
                    }
                }, R.id.iv_close, R.id.ll_add, R.id.btn_add);
            }

            // When isShow is true, the add row shows and the input and button hide; false does the
            // reverse.
            private void setBtnShow(ViewHelper helper, boolean isShow) {
                helper.setVisible(R.id.et_name, !isShow);
                helper.setVisible(R.id.btn_add, !isShow);
                helper.setVisible(R.id.ll_add, isShow);
            }
        }.show();
    }

    /**
     * Role picker with no add form; it closes on a row click or on iv_close.
     */
    private void selectRoleDialog(RoleListVo dataVo) {
        new WrapperDialog(mActivity) {


            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 700, 800, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_common_add;
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, "选择角色");
                RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(AddEmployActivity.this.mActivity));
                SelectRoleAdapter roleAdapter = new SelectRoleAdapter(dataVo.rows);
                mRecyclerView.setAdapter(roleAdapter);
                // When the reported total is zero or less, any rows are cleared and the
                // common_empty layout is shown, so the empty state follows total rather than the
                // row count.
                if (dataVo.total <= 0) {
                    roleAdapter.getData().clear();
                    View emptyView = getHelperView(mRecyclerView,R.layout.common_empty,null);
                    roleAdapter.setEmptyView(emptyView);
                    roleAdapter.notifyDataSetChanged();
                }
                roleAdapter.setOnItemClickListener((adapter, view, position) -> {
                    roleAdapter.setSelected(position);
                    RoleListVo.RowsBean rowsBean = roleAdapter.getItem(position);
                    // Mirrors the post dialog: the role code feeds saveEmploy, and the label text
                    // passes the save check.
                    rolecode = rowsBean.rolecode;
                    tvRole.setText(rowsBean.rolename);
                    dismiss();
                });
                helper.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }.show();
    }
}
