/*
 * Shows one service item passed in through the intent and lets the user edit its name, price,
 * category, shop scope and on/off state, posting the whole item to the server after each change.
 * Row clicks go through onViewClicked: name and price open an edit dialog, while category and shop
 * first request lists from the presenter, whose replies return to showContentView and are routed
 * by URL to the matching selection dialog. Choosing a shop takes two steps, an area dialog (kept
 * in areaDialog, with its list in areaVo) followed by a shop dialog for the chosen area. Every
 * edit first changes tempBean, the one shared copy of the item, and then calls editProject, which
 * serialises it and posts the save. A save reply sets RESULT_OK.
 */
package com.almero.manage.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.ShopListVo;
import com.almero.manage.module.goods.vo.TempProjectBean;
import com.almero.manage.module.member.ChannelDialog;
import com.almero.manage.module.setting.adapter.SelectAreaAdapter;
import com.almero.manage.module.setting.adapter.SelectShopAdapter;
import com.almero.manage.module.setting.adapter.SelectTypeAdapter;
import com.almero.manage.module.setting.vo.AreaVo;
import com.almero.manage.module.setting.vo.GoodsTypeVo;
import com.almero.manage.module.setting.vo.ProjectSettingVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.MoneyValueFilter;

import me.winds.widget.usage.TitleView;

import java.math.BigDecimal;

public class ProjectSettingDetailActivity extends WrapperSwipeActivity<CommonPresenter> {

    /**
     * Item under edit, read from the "tempBean" extra in initView. The edit handlers change and
     * read it without a null check, so it is expected to be present whenever a row is clicked.
     */
    ProjectSettingVo.RowsBean tempBean;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_checked)
    ImageView ivChecked;

    /**
     * Built on the first shop-row tap and reused after that. The shop dialog's confirm also
     * dismisses it, so both steps close together.
     */
    private ChannelDialog areaDialog;

    /**
     * The bean travels as a Serializable extra under "tempBean", which is the key and type
     * initView reads back.
     */
    public static Intent getIntent(Context context, ProjectSettingVo.RowsBean bean) {
        return new Intent(context, ProjectSettingDetailActivity.class)
                .putExtra("tempBean", bean);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        setMultiTitle(mTitleView);

        tempBean = (ProjectSettingVo.RowsBean) intent.getSerializableExtra("tempBean");

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        processData();
    }

    /**
     * Replies are matched by URL substring. Each request method below posts to exactly one of
     * these paths, so a renamed path must be changed in both places.
     */
    @Override
    public void showContentView(String url, BaseVo data) {
        if (url.contains("meiyi-web/api/getprojectgroup.ed")) {
            showSelectTypeDialog((GoodsTypeVo) data);
        } else if (url.contains("meiyi-web/api/getareaselectlist.ed")) {
            // areaVo is stored even when the list is empty. Later shop-row taps then skip the
            // fetch and go straight to the dialog.
            areaVo = (AreaVo) data;
            if (areaVo.data.size() > 0)
                showSelectAreaDialog(areaVo);
            else showToast(mActivity.getString(R.string.f_area_toast1));
        } else if (url.contains("meiyi-web/api/getchildrenshoplist.ed")) {
            ShopListVo dataListVo = (ShopListVo) data;
            // Inserts an entry at index 0 with deptcode "-1", labelled with the same string
            // processData shows for an empty range. dataListVo and data are the same object, so
            // the dialog sees this entry. For example, 3 returned shops give 4 rows, and the list
            // is never empty when it reaches showSelectShopDialog.
            ShopListVo.DataBean bean = new ShopListVo.DataBean();
            bean.deptname = mActivity.getString(R.string.f_area_lab);
            bean.deptcode = "-1";
            dataListVo.data.add(0, bean);
            showSelectShopDialog((ShopListVo) data);
        } else if (url.contains("meiyi-web/api/editserviceitemsave.ed")) {
            // Only the result is set and the activity stays open. The caller sees RESULT_OK once
            // it finishes after at least one save reply.
            setResult(Activity.RESULT_OK);
        }
    }

    @OnClick({R.id.lay_name, R.id.lay_type, R.id.lay_price, R.id.lay_shop, R.id.iv_checked})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_name:
                showEditProjectDialog(true);
                break;
            case R.id.lay_type:
                getGoodsType();
                break;
            case R.id.lay_price:
                showEditProjectDialog(false);
                break;
            case R.id.lay_shop:
                // The area list is fetched only while areaVo is null and is reused afterwards.
                if (areaVo != null)
                    showSelectAreaDialog(areaVo);
                else getAreaList();
                break;
            case R.id.iv_checked:
                ivChecked.setSelected(!ivChecked.isSelected());
                // Flips 1 to 0 and any other value to 1, so a state of 2 becomes 1. The new state
                // is saved immediately.
                tempBean.state = tempBean.state == 1 ? 0 : 1;
                editProject();
                break;
        }
    }

    /**
     * 显示项目信息
     */
    private void processData() {
        if (tempBean != null) {
            tvName.setText(tempBean.itemname);
            tvType.setText(tempBean.groupname);
            // Shows two decimals, so 12.5 appears as "12.50".
            tvPrice.setText(String.format("%1$.2f", tempBean.itemprice));
            // An empty range name shows the same label as the "-1" entry added to shop lists.
            tvShop.setText(TextUtils.isEmpty(tempBean.effectiverangename) ? mActivity.getString(R.string.f_area_lab) : tempBean.effectiverangename);

            ivChecked.setSelected(tempBean.state == 1);
        }
    }

    /**
     * 获取项目类别
     */
    private void getGoodsType() {
        presenter.setNeedDialog(true);
        // The reply is routed through showContentView to showSelectTypeDialog.
        presenter.postData("meiyi-web/api/getprojectgroup.ed"
                , new RequestParams().putSid().get(), GoodsTypeVo.class);
    }

    /**
     * Area list from the last area reply. It is set in showContentView and read by the shop-row
     * click.
     */
    private AreaVo areaVo;

    /**
     * 获取区域选择列表
     */
    private void getAreaList() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getareaselectlist.ed"
                , new RequestParams().putSid().get(), AreaVo.class);
    }

    /**
     * 获取子账号门店列表
     */
    private void getShopList(String areacode) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getchildrenshoplist.ed"
                , new RequestParams().putSid().put("deptcode", areacode).get(), ShopListVo.class);
    }


    /**
     * 更改项目信息
     */
    final void editProject() {
        // Copies the whole item rather than only the changed field. Numeric codes and the price
        // become strings through + "", so a price of 12.5 is sent as "12.5". Callers must update
        // tempBean before calling this.
        TempProjectBean bean = new TempProjectBean();
        bean.itemname = tempBean.itemname;
        bean.groupcode = tempBean.groupcode + "";
        bean.itemprice = tempBean.itemprice + "";
        bean.deptcode = tempBean.deptcode;
        bean.itemcode = tempBean.itemcode + "";
        bean.state = tempBean.state;
        requestEditProject(JSON.toJSONString(bean));
    }

    private void requestEditProject(String serviceitemstr) {
        presenter.setNeedDialog(true);
        // The reply is parsed as GoodsTypeVo, but showContentView only checks the URL for this
        // path before setting the result.
        presenter.postData("meiyi-web/api/editserviceitemsave.ed"
                , new RequestParams().putSid().put("serviceitemstr", serviceitemstr)
                        .get(), GoodsTypeVo.class);
    }

    /**
     * 编辑项目弹框
     *
     * @param isName true 编辑名称 false 编辑价格
     */
    private void showEditProjectDialog(final boolean isName) {
        new EditProgectDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setText(R.id.tv_title, isName ? "修改项目名称" : "修改项目价格");
                EditText view = (EditText) helper.getView(R.id.et_context);
                // For price, the field accepts decimal digits only and is filtered by
                // MoneyValueFilter.
                if (!isName) {
                    view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    view.setFilters(new InputFilter[]{new MoneyValueFilter()});
                }
                helper.setHint(R.id.et_context, isName ? "输入项目名称" : "输入项目价格");
                // The price is prefilled in plain digits, e.g. 12.5 as "12.5", not the
                // two-decimal form on screen.
                helper.setText(R.id.et_context, isName ? tempBean.itemname : BigDecimal.valueOf(tempBean.itemprice).toPlainString());
                helper.setOnClickListener(R.id.tv_confirm, view1 -> {
                    String s = view.getText().toString().trim();

                    // Blank input shows the hint as a toast and leaves the dialog open with
                    // nothing saved.
                    if (TextUtils.isEmpty(s)) {
                        showToast(isName ? "输入项目名称" : "输入项目价格");
                        return;
                    }

                    // tempBean and the on-screen text change before the save is posted.
                    if (isName) {
                        tempBean.itemname = s;
                        tvName.setText(s);
                    } else {
                        try {
                            // Input such as "." throws here. The toast appears, the dialog stays
                            // open, and tempBean keeps the old price.
                            tempBean.itemprice = Double.parseDouble(s);
                        } catch (NumberFormatException e) {
                            showToast("输入项目价格");
                            return;
                        }
                        // Shows the text as typed, so "12.5" stays "12.5" here instead of the
                        // "12.50" that processData would show.
                        tvPrice.setText(s);
                    }

                    editProject();
                    dismiss();
                });

            }
        }.show();
    }

    /**
     * 编辑项目弹框 类别选择 对话框
     */
    private void showSelectTypeDialog(final GoodsTypeVo vo) {
        ChannelDialog alertDialog = new ChannelDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {            //布局相关设置
                super.help(helper);
                RecyclerView view = (RecyclerView) helper.getView(R.id.mRecyclerView);
                view.setLayoutManager(new LinearLayoutManager(mActivity));
                SelectTypeAdapter adapter = new SelectTypeAdapter(vo.data);
                view.setAdapter(adapter);

                adapter.setOnItemClickListener((adapter1, view1, position) -> {
                    // Marks the row, stores its groupcode in tempBean, saves, then closes the
                    // dialog.
                    adapter.setPosition(position);
                    GoodsTypeVo.DataBean item = adapter.getItem(position);

                    tvType.setText(item.groupname);
                    tempBean.groupcode = item.groupcode;
                    editProject();
                    dismiss();
                });

            }
        };
        alertDialog.show();
    }

    /**
     * 选择地区 对话框 -> 一级  选择区域
     */
    private void showSelectAreaDialog(AreaVo listVo) {
        // The anonymous dialog captures the listVo of the call that first builds it. Later calls
        // reuse that instance.
        if (areaDialog == null) {
            areaDialog = new ChannelDialog(mActivity) {
                @Override
                public void help(ViewHelper helper) {            //布局相关设置
                    super.help(helper);
                    helper.setText(R.id.tv_title, mActivity.getString(R.string.f_area_title));
                    helper.setViewGone(R.id.tv_select_all);
                    RecyclerView view = (RecyclerView) helper.getView(R.id.mRecyclerView);
                    view.setLayoutManager(new LinearLayoutManager(mActivity));
                    SelectAreaAdapter areaAdapter = new SelectAreaAdapter();
                    view.setAdapter(areaAdapter);
                    areaAdapter.setNewData(listVo.data);

                    helper.setText(R.id.tv_back, mActivity.getString(R.string.f_cancel));
                    // Confirm goes to the shop step, so it is labelled as "next".
                    helper.setText(R.id.tv_confirm, mActivity.getString(R.string.f_estract_next));

                    areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            areaAdapter.setSelectItem(position);
                        }
                    });

                    helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.iv_back:
                                    dismiss();
                                    break;
                                case R.id.tv_confirm:
                                    // Shops are requested only when an area is selected. This
                                    // dialog stays open until the shop dialog's confirm dismisses
                                    // it.
                                    if (!TextUtils.isEmpty(areaAdapter.getSelectCode())) {
                                        getShopList(areaAdapter.getSelectCode());
                                    }
                                    break;
                            }
                        }
                    }, R.id.iv_back, R.id.tv_confirm);

                }
            };
        }
        areaDialog.show();
    }

    /**
     * 选择地区 对话框 -> 二级 选择门店
     */
    private void showSelectShopDialog(ShopListVo listVo) {
        // When called from showContentView, the prepended entry keeps the size at one or more, so
        // this toast shows only for other callers.
        if (listVo.data.size() == 0) {
            showToast(mActivity.getString(R.string.f_area_toast));
            return;
        }
        ChannelDialog alertDialog = new ChannelDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {            //布局相关设置
                super.help(helper);
                helper.setViewGone(R.id.tv_select_all);
                RecyclerView view = (RecyclerView) helper.getView(R.id.mRecyclerView);
                view.setLayoutManager(new LinearLayoutManager(mActivity));
                SelectShopAdapter shopAdapter = new SelectShopAdapter();
                view.setAdapter(shopAdapter);
                shopAdapter.setNewData(listVo.data);

                shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        shopAdapter.setSelectItem(position);
                    }
                });

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.iv_back:
                                dismiss();
                                break;
                            case R.id.tv_select_all:
                                if (shopAdapter != null && shopAdapter.getData().size() > 0) {
                                    shopAdapter.setSelectAll();
                                }
                                break;
                            case R.id.tv_confirm:
                                // With a selection, updates the label and deptcode and then saves.
                                // With or without one, both the area dialog and this dialog close.
                                if (!TextUtils.isEmpty(shopAdapter.getSelectItem())) {
                                    tvShop.setText(shopAdapter.getSelectItem());
                                    tempBean.deptcode = shopAdapter.getSelectCode();
                                    editProject();
                                }
                                if (areaDialog != null)
                                    areaDialog.dismiss();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_back, R.id.tv_select_all, R.id.tv_confirm);

            }
        };
        alertDialog.show();
    }

    /**
     * Sets the title text, a red background and the back icon on the left.
     */
    private void setMultiTitle(TitleView titleView) {
        titleView.setTitle(getString(R.string.f_set_goods_lab4));
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
        titleView.setImageResource(R.id.iv_title_left, R.drawable.app_back);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_project_setting_detail;
    }
}
