/*
 * Shows a staff profile: avatar, name, phone, birthday, department and role. loadData posts one
 * employee-detail request carrying only the session parameter. The reply reaches showContentView,
 * is matched by URL and handed to processData, which copies each field of the StaffVo into its
 * bound view.
 */
package com.almero.manage.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.StaffVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.usage.TitleView;

/**
 * 个人信息
 */

public class PersonalInformationActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.iv_header)
    SelectableRoundedImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_shoper)
    TextView tvShoper;
    @BindView(R.id.tv_post)
    TextView tvPost;

    public static Intent getIntent(Context context) {
        return new Intent(context, PersonalInformationActivity.class);
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(mActivity.getString(R.string.f_setting_lab));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getStaffInfo();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only the employee-detail URL is handled; any other reply is ignored here.
        if (url.contains("meiyi-web/api/employeedetailed.ed")){
            processData((StaffVo) vo);
        }
    }

    private void getStaffInfo() {
        presenter.setNeedDialog(true);
        // No page or filter is sent, just the session parameter, and the reply is parsed as
        // StaffVo.
        presenter.postData("meiyi-web/api/employeedetailed.ed", new RequestParams().putSid().get(), StaffVo.class);
    }
    private void processData(StaffVo vo){
        ImageManager.load(mActivity,ivHeader,vo.headimg, R.drawable.default_head, R.drawable.default_head);
        tvName.setText(vo.empname);
        tvPhone.setText(vo.tel);
        tvBirthday.setText(vo.birthday);
        // deptname fills the shop field and rolename fills the post field.
        tvShoper.setText(vo.deptname);
        tvPost.setText(vo.rolename);
    }
    @Override
    protected int getViewLayout() {
        return R.layout.activity_personal_detail;
    }
}
