/*
 * Creates or edits a service project: the form is filled from a StoreProjectDetailVo passed in the
 * intent (edit) or starts from an empty one (add), picked pictures are uploaded, a category is
 * chosen or created in a dialog, and the result is submitted. Every server call goes through the
 * presenter's postData, and each success returns to showContentView, which dispatches on the
 * request path. detailVo is the shared working copy: loadData makes it non-null, and the state
 * toggle, the category dialog and goCommit write into it. goCommit copies it into a
 * TempProjectBean sent as JSON, and isEdit decides whether the add or the edit endpoint receives
 * it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperPickerActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.luck.picture.lib.entity.LocalMedia;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.event.AccountChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.adapter.PictureSelectAdapter;
import com.almero.manage.module.goods.adapter.SelectKindAdapter;
import com.almero.manage.module.goods.vo.GridImageVo;
import com.almero.manage.module.goods.vo.KindVo;
import com.almero.manage.module.goods.vo.StoreProjectDetailVo;
import com.almero.manage.module.goods.vo.TempProjectBean;
import com.almero.manage.module.home.ui.visit.vo.UploadImageVo;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.utils.RequestParams;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目的管理
 */
public class ProjectAddActivity extends WrapperPickerActivity<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_upload)
    FrameLayout flUpload;
    private PictureSelectAdapter imageAdapter;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;

    /**
     * Read from the logged-in employee in loadData and stays null when no employee record is
     * available; every category list request sends it.
     */
    private String masterid;
    /**
     * Holds the intent extra read in initView; in add mode loadData replaces null with a fresh
     * object, so the toggle, the category dialog and goCommit can write into it.
     */
    private StoreProjectDetailVo detailVo;
    /**
     * True only when an existing project came in through the intent; goCommit uses it to pick
     * editserviceitemsave over addserviceitem.
     */
    private boolean isEdit;

    //新增没这参数，编辑才有
    public static Intent getIntent(Context mContext, StoreProjectDetailVo detailVo) {
        // The extra key must match the one read in initView; a null detailVo makes the screen open
        // in add mode.
        return new Intent(mContext, ProjectAddActivity.class)
                .putExtra("detailVo", detailVo);
    }


    public static Intent getIntent(Context mContext) {
        return getIntent(mContext, null);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_project_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("项目添加");
        detailVo = (StoreProjectDetailVo) intent.getSerializableExtra("detailVo");
        // The adapter has to exist before loadData runs, because loadData inserts the existing
        // pictures into it.
        initPictureAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        if (detailVo != null) {
            etName.setText(detailVo.itemname);
            tvKind.setText(detailVo.groupname);
            // Going through BigDecimal keeps large prices out of exponent form: a price of 1.0E7
            // is shown as "10000000", while 12.5 stays "12.5".
            etPrice.setText(BigDecimal.valueOf(detailVo.itemprice).toPlainString());
            // The icon starts selected only for state 1; the iv_operate click later flips the icon
            // and detailVo.state together.
            ivOperate.setSelected(detailVo.state == 1);
            titleView.setTitle("项目编辑");
            isEdit = true;
            if (!TextUtils.isEmpty(detailVo.imgurl)) {
                // "a.jpg;b.jpg" inserts two pictures in order; split drops trailing empty pieces,
                // so "a.jpg;" inserts only one.
                if (detailVo.imgurl.contains(";")) {
                    String[] imgs = detailVo.imgurl.split(";");
                    for (int i = 0; i < imgs.length; i++) {
                        imageAdapter.insertPicture(imgs[i]);
                    }
                } else {
                    imageAdapter.insertPicture(detailVo.imgurl);
                }
                // Existing pictures switch the screen from the empty upload frame to the picture
                // list.
                mRecyclerView.setVisibility(View.VISIBLE);
                flUpload.setVisibility(View.GONE);
            }
        } else {
            isEdit = false;
            titleView.setTitle("项目添加");
            // Without this object, the iv_operate toggle and goCommit would write into null in add
            // mode.
            detailVo = new StoreProjectDetailVo();
        }
        EmployeeVo employeeVo = WrapperApplication.getEmployeeVo();
        if (employeeVo != null && employeeVo.employee != null)
            masterid = employeeVo.employee.masterid;
    }

    @Override
    public void obtainMediaResult(List<LocalMedia> list) {
        // Each picked item is uploaded separately by its compressed path; its picture appears only
        // when the matching upload response reaches processUploadFile.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                uploadFile(list.get(i).getCompressPath());
                mRecyclerView.setVisibility(View.VISIBLE);
                flUpload.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Responses are told apart by a substring of the request path, so each branch must keep
        // matching the path used by the request methods below.
        if (url.contains("meiyi-web/api/attachmentUpload.ed")) {
            UploadImageVo uploadImageVo = (UploadImageVo) vo;
            processUploadFile(uploadImageVo);
        } else if (url.contains("meiyi-web/api/getProductOrProjectGroup.ed")) {
            selectKindDialog((KindVo) vo);
        } else if (url.contains("meiyi-web/api/addserviceitem.ed")) {
            showToast("添加成功");
            EventBus.getDefault().post(new AccountChanged(10014));
            finish();
        } else if (url.contains("meiyi-web/api/addproductgroup.ed")) {
            getProjectKind(masterid);
        } else if (url.contains("meiyi-web/api/editserviceitemsave.ed")) {
            showToast("修改成功");
            EventBus.getDefault().post(new AccountChanged(10017));
            finish();
        }
    }

    private void processUploadFile(UploadImageVo uploadImageVo) {
        // Only the first returned URL is used, since each upload request carries a single file; a
        // null or empty list adds nothing.
        if (uploadImageVo.urls != null && uploadImageVo.urls.size() > 0) {
            imageAdapter.insertPicture(uploadImageVo.urls.get(0));
        }
    }

    private void uploadFile(String path) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/attachmentUpload.ed",
                new RequestParams()
                        .putSid()
                        .put("files", new File(path))
                        .get(), UploadImageVo.class);
    }

    //获取项目分类
    private void getProjectKind(String masterid) {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/getProductOrProjectGroup.ed",
                new RequestParams()
                        .putSid()
                        .put("masterid", masterid)
                        .put("groupType", "project")
                        .get(), KindVo.class);
    }

    //新增项目分类
    private void addProjectKind(String groupname) {
        presenter.setNeedDialog(true);
        // Its response only triggers a reload of the category list; the new category is not
        // selected automatically.
        presenter.postData("meiyi-web/api/addproductgroup.ed",
                new RequestParams()
                        .put("groupname", groupname)
                        .put("grouptype", "project")
                        .put("state", 1)
                        .put("sort", 0)
                        .putSid()
                        .get(), BaseVo.class);
    }

    //新增
    private void saveProject(TempProjectBean bean) {
        presenter.setNeedDialog(true);
        // The whole bean travels as one JSON string field; the edit request has the same shape
        // plus deptcode and itemcode.
        presenter.postData("meiyi-web/api/addserviceitem.ed",
                new RequestParams()
                        .put("serviceitemstr", JSON.toJSONString(bean))
                        .putSid()
                        .get(), BaseVo.class);
    }

    //编辑
    private void editProject(TempProjectBean bean) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/editserviceitemsave.ed",
                new RequestParams()
                        .put("serviceitemstr", JSON.toJSONString(bean))
                        .putSid()
                        .get(), BaseVo.class);
    }

    @OnClick({R.id.fl_upload, R.id.btn_save, R.id.iv_operate, R.id.ll_kind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_upload:
                showPictureSelector(1, true, true);
                break;
            case R.id.btn_save:
                goCommit();
                break;
            //选择分类
            case R.id.ll_kind:
                getProjectKind(masterid);
                break;
            case R.id.iv_operate:
                // The view selection and detailVo.state are flipped separately: 0 becomes 1 and
                // any other state becomes 0, e.g. 1 → 0.
                view.setSelected(!view.isSelected());
                detailVo.state = detailVo.state == 0 ? 1 : 0;
                break;
        }
    }

    private void goCommit() {
        // Checks run in the order name, category, price, and the first one that fails shows a
        // message and stops; itemname is written before the later checks, so a failed submit still
        // leaves the new name in detailVo.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入项目名称");
            return;
        }
        detailVo.itemname = name;

        // Only the shown text is checked; in edit mode it comes from groupname, so an unchanged
        // category passes without opening the dialog.
        if (TextUtils.isEmpty(tvKind.getText().toString().trim())) {
            showToast("请选择项目分类");
            return;
        }

        String price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            showToast("请输入项目价格");
            return;
        }
        // "12.5" parses to 12.5, while text such as "12..5" throws and gets the same message as an
        // empty field.
        try {
            detailVo.itemprice = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            showToast("请输入项目价格");
            return;
        }
        TempProjectBean bean = new TempProjectBean();
        bean.itemname = detailVo.itemname;
        bean.groupcode = "" + detailVo.groupcode;
        // Concatenating with "" turns the double into text: an itemprice of 99 is sent as "99.0".
        bean.itemprice = "" + detailVo.itemprice;
        // imgurl comes from the adapter rather than from detailVo, so the pictures added or
        // deleted on this screen are what gets sent.
        bean.imgurl = imageAdapter.getSelectPath();
        bean.state = detailVo.state;
        if (isEdit) {
            // Only the edit request carries deptcode and itemcode, both copied from the project
            // passed in.
            bean.deptcode = detailVo.deptcode;
            bean.itemcode = "" + detailVo.itemcode;
            editProject(bean);
        } else {
            saveProject(bean);
        }
    }

    //======================图片适配器start==========================
    private void initPictureAdapter() {
        List<GridImageVo> selectPaths = new ArrayList<>();
        // The list starts with one GridImageVo built as (true, "", ""), so the adapter is not
        // empty before any picture is added.
        selectPaths.add(new GridImageVo(true, "", ""));
        // Pictures scroll in a single horizontal row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new PictureSelectAdapter(selectPaths, 6);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GridImageVo meVo = imageAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        // The picker opens only when the adapter allows adding at this position
                        // and canAddMax reports room left.
                        if (imageAdapter.isCanAdd(position)) {
                            if (imageAdapter.canAddMax() > 0) {
                                showPictureSelector(1, true, true);
                            }
                        }
                        break;
                    case R.id.iv_image:
                        ArrayList<String> list = new ArrayList<>();
                        list.add(meVo.path);
                        break;
                    case R.id.iv_delete:
                        // deletePicture returns a count: 1 or less hides the list and brings back
                        // the upload frame, e.g. 1 → list gone, 2 → list stays.
                        int result = imageAdapter.deletePicture(position);
                        mRecyclerView.setVisibility(result <= 1 ? View.GONE : View.VISIBLE);
                        flUpload.setVisibility(result > 1 ? View.GONE : View.VISIBLE);
                        break;
                }
            }
        });
    }
    //======================图片适配器end==========================

    //选择分类
    private void selectKindDialog(final KindVo kindVo) {
        // Lists KindVo.data; choosing a row writes its groupcode and groupname into detailVo and
        // tvKind, while entering a new name sends addproductgroup and closes the dialog.
        new WrapperDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_select_kind;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 700, 800, Gravity.CENTER);
            }

            @Override
            public void help(final ViewHelper helper) {
                // Starts in list mode: the add row is visible, and the name field and add button
                // are hidden.
                setBtnShow(helper, true);
                helper.setText(R.id.tv_title, "选择分类");
                // These locals are the dialog's own views and shadow the activity fields of the
                // same names, so the project form is untouched.
                final EditText etName = (EditText) helper.getView(R.id.et_name);
                final RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(ProjectAddActivity.this.mActivity));
                final SelectKindAdapter kindAdapter = new SelectKindAdapter(kindVo.data);
                mRecyclerView.setAdapter(kindAdapter);
                kindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        kindAdapter.setSelected(position);
                        KindVo.DataBean dataBean = kindAdapter.getItem(position);
                        detailVo.groupcode = dataBean.groupcode;
                        detailVo.groupname = dataBean.groupname;
                        tvKind.setText(detailVo.groupname);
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
                                String classifyName = etName.getText().toString().trim();
                                if (TextUtils.isEmpty(classifyName)) {
                                    ProjectAddActivity.this.showToast("请输入分类的名称");
                                    return;
                                }
                                // The dialog closes at once; the reload after a successful add
                                // opens a fresh one.
                                addProjectKind(classifyName);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.ll_add, R.id.btn_add);
            }

            // true shows only the ll_add row; false swaps it for the name field and btn_add.
            private void setBtnShow(ViewHelper helper, boolean isShow) {
                helper.setVisible(R.id.et_name, !isShow);
                helper.setVisible(R.id.btn_add, !isShow);
                helper.setVisible(R.id.ll_add, isShow);
            }
        }.show();
    }
}
