/*
 * Lets the user type feedback and submit it. Tapping tv_submit checks the trimmed text and posts
 * it with the session id through the presenter. When the response for that URL arrives in
 * showContentView, the screen shows the f_feedback_toast message and closes.
 */
package com.almero.manage.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.setting.vo.GoodsSettingVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.usage.TitleView;

public class FeedbackActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.et_feedback)
    EditText etFeedback;

    public static Intent getIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    /**
     * No initial request is made; the screen needs only its title.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(mActivity.getString(R.string.f_setting_lab7));
    }

    @Override
    public void showContentView(String type, BaseVo t) {
        // Only the feedback response is handled. The toast and finish run after the server
        // answers, not when the button is tapped.
        if (type.contains("meiyi-web/api/addplatfeedback.ed")){
            showToast(mActivity.getString(R.string.f_feedback_toast));
            finish();
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // getTextContext trims the text, so whitespace-only input counts as empty, shows the hint
        // toast and sends nothing.
        if (TextUtils.isEmpty(getTextContext())){
            showToast(mActivity.getString(R.string.f_feedback_hint));
            return;
        }
        requestFeedback();
    }

    private void requestFeedback() {
        presenter.setNeedDialog(true);
        RequestParams params = new RequestParams()
                .putSid()
                .put("content",getTextContext());
        // The response is parsed as GoodsSettingVo, but only its arrival is used.
        presenter.postData("meiyi-web/api/addplatfeedback.ed",params.get(), GoodsSettingVo.class);
    }

    private String getTextContext() {
        return etFeedback.getText().toString().trim();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_feedback;
    }
}
