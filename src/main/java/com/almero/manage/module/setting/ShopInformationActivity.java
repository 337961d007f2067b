/*
 * Shows the current employee's department details (image, name, phone, business hours and
 * address), read from the employee data held by WrapperApplication rather than fetched over the
 * network. initView sets the title and then fills the bound views once through processData.
 * loadData and showContentView are empty, so the screen is not refreshed while it stays open.
 */
package com.almero.manage.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.widget.GlideRoundTransform;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

public class ShopInformationActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Builds an explicit intent with no extras, because the screen reads everything it shows from
     * WrapperApplication.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ShopInformationActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_shop_information;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleHeader, Intent intent) {
        titleHeader.setTitle(mActivity.getString(R.string.f_setting_lab2));
        // Each link is checked because the employee data, its employee or its department may be
        // null. When any of them is null, processData is skipped and the views keep whatever the
        // layout gives them.
        if (WrapperApplication.getEmployeeVo() != null && WrapperApplication.getEmployeeVo().employee != null && WrapperApplication.getEmployeeVo().employee.department != null)
            processData(WrapperApplication.getEmployeeVo().employee.department);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String data, BaseVo vo) {

    }

    private void processData(EmployeeVo.EmployeeBean.DepartmentBean departmentBean) {
        // Loads the department image with corners rounded by 5 AutoUtils percent-width units.
        // Drawable order18 is the placeholder shown until the image arrives.
        Glide.with(mActivity).load(departmentBean.imgurl).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5))).placeholder(R.drawable.order18)).into(ivHeader);
        tvName.setText(departmentBean.deptname);
        tvPhone.setText(departmentBean.tel);
        tvTime.setText(departmentBean.businesstime);
        tvAddress.setText(departmentBean.addr);
    }
}
