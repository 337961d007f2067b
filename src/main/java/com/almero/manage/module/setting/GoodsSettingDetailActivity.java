/*
 * Shows one product's name, category, price, shop range and online flag, and saves each change at
 * once. The product record comes in through the "bean" extra and is kept in rowsBean. Each edit
 * path changes that one object and then calls requestEditGoods, which sends all of its fields.
 * Category, area and shop choices take two steps: a click posts a lookup, and showContentView
 * routes the reply by URL to the matching picker dialog. Choosing a shop is a chain: the area
 * dialog's confirm fetches shops, the shop dialog opens on top of it, and the shop dialog's
 * confirm closes both.
 */
package com.almero.manage.module.setting;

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

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.ShopListVo;
import com.almero.manage.module.member.ChannelDialog;
import com.almero.manage.module.setting.adapter.SelectAreaAdapter;
import com.almero.manage.module.setting.adapter.SelectShopAdapter;
import com.almero.manage.module.setting.adapter.SelectTypeAdapter;
import com.almero.manage.module.setting.vo.AreaVo;
import com.almero.manage.module.setting.vo.GoodsSettingVo;
import com.almero.manage.module.setting.vo.GoodsTypeVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.MoneyValueFilter;

import me.winds.widget.usage.TitleView;

/**
 * description： 商品详情编辑
 */

public class GoodsSettingDetailActivity extends WrapperSwipeActivity<CommonPresenter> {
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
     * The product being edited, shared by every handler; it stays null only if the intent had no
     * "bean" extra.
     */
    private GoodsSettingVo.RowsBean rowsBean;
    /**
     * Kept as a field so a later area reply can dismiss an older area dialog, and so the shop
     * dialog can close it on confirm.
     */
    private ChannelDialog areaDialog;
    /**
     * The record goes in as a Serializable extra under "bean", the same key initView reads back.
     */
    public static Intent getIntent(Context context,GoodsSettingVo.RowsBean rowsBean) {
        return new Intent(context, GoodsSettingDetailActivity.class).putExtra("bean",rowsBean);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_goods_setting_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        setMultiTitle(mTitleView);
        // Reads the record back under the key getIntent used; processData must come after this
        // line because it reads rowsBean.
        rowsBean = (GoodsSettingVo.RowsBean) intent.getSerializableExtra("bean");
        processData();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo t) {
        // Replies are matched by URL substring, so each branch has to line up with the endpoint
        // string used in the request methods below.
        if (url.contains("meiyi-web/api/getproductgroup.ed")) {
            //商品分类
            GoodsTypeVo typeVo = (GoodsTypeVo) t;
            showSelectTypeDialog(typeVo);
        }  else if (url.contains("meiyi-web/api/getareaselectlist.ed")) {
            //查询有下级区域/商家
            AreaVo listVo = (AreaVo) t;
            showSelectAreaDialog(listVo);
        } else if (url.contains("meiyi-web/api/getchildrenshoplist.ed")) {
            //查询区域下级的机构门店
            ShopListVo listVo = (ShopListVo) t;
            //自定义一个区域
            ShopListVo.DataBean  dataBean =new ShopListVo.DataBean();
            dataBean.deptname=mActivity.getString(R.string.f_area_lab);
            dataBean.deptcode="-1";
            listVo.data.add(0,dataBean);

            showSelectShopDialog(listVo);
        } else if (url.contains("meiyi-web/api/editproductsave.ed")) {
            //编辑商品信息
            setResult(RESULT_OK);
        }
    }

    @OnClick({R.id.lay_name, R.id.lay_type, R.id.lay_price, R.id.lay_shop,R.id.iv_checked})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_name:
                showEditProjectDialog(true);
                break;
            case R.id.lay_type:
                getProjectType();
                break;
            case R.id.lay_price:
                showEditProjectDialog(false);
                break;
            case R.id.lay_shop:
                getAreaList();
                break;
            case R.id.iv_checked:
                // Toggles the check mark, maps selected to online 1 and unselected to 0, and saves
                // at once without a confirm step.
                ivChecked.setSelected(!ivChecked.isSelected());
                rowsBean.online=ivChecked.isSelected()? 1:0;
                requestEditGoods();
                break;
        }
    }
    private void  processData(){
        // Without a record the views keep their layout defaults.
        if (rowsBean == null)return;
        tvName.setText(rowsBean.productname);
        tvType.setText(rowsBean.groupname);
        // Always shows two decimals, so 12.5 appears as "12.50".
        tvPrice.setText(String.format("%1$.2f",rowsBean.saleprice));
        // An empty range name falls back to the area label, the same text used for the "-1" entry
        // added to shop lists.
        tvShop.setText(TextUtils.isEmpty(rowsBean.effectiverangename)?mActivity.getString(R.string.f_area_lab):rowsBean.effectiverangename);
        ivChecked.setSelected(rowsBean.online==1);
    }
    /**
     * 获取商品分类
     */
    private void getProjectType() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getproductgroup.ed",new RequestParams().putSid().get(), GoodsTypeVo.class);
    }
    /**
     * 查询有下级区域/商家
     */
    private void getAreaList() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getareaselectlist.ed", new RequestParams().putSid().get(), AreaVo.class);
    }

    /**
     * 查询区域下级的机构门店
     */
    private void getShopList(String deptcode) {
        presenter.setNeedDialog(true);
        // deptcode is the code of the area picked in the area dialog; the reply opens the shop
        // picker.
        presenter.postData("meiyi-web/api/getchildrenshoplist.ed", new RequestParams().putSid().put("deptcode", deptcode).get(), ShopListVo.class);
    }

    /**
     * 编辑商品信息
     */
    private void requestEditGoods() {
        presenter.setNeedDialog(true);
        // Sends the whole current record, not only the changed field, so every edit path must
        // update rowsBean before it calls this method.
        presenter.postData("meiyi-web/api/editproductsave.ed", new RequestParams().put("productname", rowsBean.productname)
                .put("groupcode", rowsBean.groupcode).put("productcode", rowsBean.productcode)
                .put("saleprice", rowsBean.saleprice).put("stocknum",rowsBean.stocknum).put("deptcode", rowsBean.deptcode).put("online",rowsBean.online).putSid().get(), GoodsTypeVo.class);
    }
    /**
     * One dialog serves both edits: isName true edits the product name, false edits the sale
     * price.
     */
    private void showEditProjectDialog(final boolean isName) {
        new EditProgectDialog(mActivity){
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                final EditText editText= (EditText) helper.getView(R.id.et_context);
                if (!isName){
                    // Price mode allows only decimal number input and adds MoneyValueFilter on top
                    // of that; name mode keeps the default text input.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    editText.setFilters(new InputFilter[]{ new MoneyValueFilter()});
                }
                editText.setHint(GoodsSettingDetailActivity.this.getString(isName?R.string.f_set_goods_lab2 :R.string.f_set_goods_lab3));
                // toPlainString avoids exponent form, so a price of 10000000.0 shows as "10000000"
                // instead of "1.0E7".
                editText.setText(isName?rowsBean.productname:BigDecimal.valueOf(rowsBean.saleprice).toPlainString());
                helper.setText(R.id.tv_title,isName?"修改商品名称":"修改商品价格");
                helper.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String edit=editText.getText().toString().trim();
                        // Blank or whitespace-only input shows the hint text as a toast and leaves
                        // the dialog open.
                        if (TextUtils.isEmpty(edit)){
                            GoodsSettingDetailActivity.this.showToast(GoodsSettingDetailActivity.this.getString(isName?R.string.f_set_goods_lab2:R.string.f_set_goods_lab3));
                            return;
                        }
                        if (isName){
                            tvName.setText(edit);
                            rowsBean.productname=edit;
                        } else {
                            try {
                                // Text the input filter still lets through but that does not
                                // parse, such as ".", is rejected here, and nothing is saved.
                                rowsBean.saleprice=Double.parseDouble(edit);
                            } catch (NumberFormatException e) {
                                GoodsSettingDetailActivity.this.showToast(GoodsSettingDetailActivity.this.getString(R.string.f_set_goods_lab3));
                                return;
                            }
                            // The label shows the text exactly as typed, so "12.5" stays "12.5"
                            // until processData formats it again.
                            tvPrice.setText(edit);
                        }
                        // Saves only after rowsBean has the new value, then closes the dialog.
                        requestEditGoods();
                        dismiss();
                    }
                });
            }
        }.show();
    }
    /**
     * 商品分类筛选
     *
     * @param typeVo type vo
     */

    private void showSelectTypeDialog(final GoodsTypeVo typeVo) {
        ChannelDialog edtDialog = new ChannelDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setText(R.id.tv_title, "选择分类");
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(GoodsSettingDetailActivity.this.mActivity));
                final SelectTypeAdapter typeAdapter = new SelectTypeAdapter(typeVo.data);
                mRecyclerView.setAdapter(typeAdapter);
                typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // One tap marks the item, copies its name to the label and its groupcode
                        // into the record, saves, and closes, with no confirm button.
                        typeAdapter.setPosition(position);
                        GoodsTypeVo.DataBean mItem = (GoodsTypeVo.DataBean) typeAdapter.getItem(position);
                        tvType.setText(mItem.groupname);
                        rowsBean.groupcode=mItem.groupcode;
                        requestEditGoods();
                        dismiss();
                    }
                });
            }
        };
        edtDialog.show();
    }
    /**
     * 切换显示区域
     */

    private void showSelectAreaDialog(final AreaVo listVo) {
        // An empty area list shows a toast and opens no dialog.
        if (listVo.data.size() <=0) {
            showToast(getString(R.string.f_area_toast1));
            return;
        }
        // The area dialog is created anew for each non-empty response. The shop
        // dialog's confirm also dismisses it.
        if (areaDialog != null) areaDialog.dismiss();
        areaDialog = new ChannelDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setText(R.id.tv_title, GoodsSettingDetailActivity.this.mActivity.getString(R.string.f_area_title));
                helper.setViewGone(R.id.tv_select_all);
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(GoodsSettingDetailActivity.this.mActivity));
                final SelectAreaAdapter areaAdapter = new SelectAreaAdapter();
                mRecyclerView.setAdapter(areaAdapter);
                areaAdapter.setNewData(listVo.data);
                helper.setText(R.id.tv_back, GoodsSettingDetailActivity.this.mActivity.getString(R.string.f_cancel));
                helper.setText(R.id.tv_confirm, GoodsSettingDetailActivity.this.mActivity.getString(R.string.f_estract_next));
                areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        areaAdapter.setSelectItem(position);
                    }
                });

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_back:
                                dismiss();
                                break;
                            case R.id.tv_confirm:
                                // Confirm does nothing until an area is selected. Otherwise it
                                // asks for that area's shops and leaves this dialog open under the
                                // shop dialog.
                                if (TextUtils.isEmpty(areaAdapter.getSelectCode())) return;
                                getShopList(areaAdapter.getSelectCode());
                                break;
                        }
                    }
                }, R.id.iv_back, R.id.tv_confirm);
            }
        };
        areaDialog.show();
    }

    /**
     * 切換显示门店
     */

    private void showSelectShopDialog(final ShopListVo listVo) {
        // An empty shop list shows a toast and opens no dialog.
        if (listVo.data.size()==0) {
            showToast(mActivity.getString(R.string.f_area_toast));
            return;
        }

        ChannelDialog shopDialog = new ChannelDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setViewGone(R.id.tv_select_all);
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(GoodsSettingDetailActivity.this.mActivity));
                final SelectShopAdapter shopAdapter = new SelectShopAdapter();
                mRecyclerView.setAdapter(shopAdapter);
                shopAdapter.setNewData(listVo.data);
                shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        shopAdapter.setSelectItem(position);
                    }
                });
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_back:
                                dismiss();
                                break;
                            case R.id.tv_select_all:
                                if (shopAdapter != null && shopAdapter.getData().size() > 0)
                                    shopAdapter.setSelectAll();
                                break;
                            case R.id.tv_confirm:
                                // The record is updated and saved only if a shop is selected.
                                // Confirm still closes both dialogs either way, so confirming with
                                // no choice just backs out of the flow.
                                if (!TextUtils.isEmpty(shopAdapter.getSelectItem())) {
                                    tvShop.setText(shopAdapter.getSelectItem());
                                    rowsBean.deptcode=shopAdapter.getSelectCode();
                                    requestEditGoods();
                                }
                                if (GoodsSettingDetailActivity.this.areaDialog != null) GoodsSettingDetailActivity.this.areaDialog.dismiss();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_back, R.id.tv_select_all, R.id.tv_confirm);
            }
        };
        shopDialog.show();
    }

    /**
     * Sets the title text, a red title background and the back icon.
     */
    private void setMultiTitle(TitleView mTitleView){
        mTitleView.setTitle(getString(R.string.f_set_goods_lab5));
        mTitleView.setBackgroundColor(ContextCompat.getColor(this,R.color.colorRed));
        mTitleView.setImageResource(R.id.iv_title_left,R.drawable.app_back);
    }
}
