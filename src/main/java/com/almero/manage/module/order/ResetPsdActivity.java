/*
 * Resets a customer's payment password through phone verification, with the caller passing the
 * customer code and screen title. Tapping the timer label requests a code for the entered phone
 * and starts a 60-second countdown that locks the label. The submit label sends the customer code,
 * new password and code. Responses are told apart by URL: the send reply only toasts, while a
 * successful reset returns RESULT_OK and closes the screen.
 */
package com.almero.manage.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.usage.TitleView;

public class ResetPsdActivity extends WrapperSwipeActivity<CommonPresenter> {

  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_verification_code)
  EditText etVerificationCode;
  @BindView(R.id.time)
  TextView time;
  @BindView(R.id.et_pwd)
  EditText etPwd;
  private int customerCode;

  public static Intent getIntent(Context context, int customerCode, String title) {
    return new Intent(context, ResetPsdActivity.class)
            .putExtra("code", customerCode)
            .putExtra("title", title);
  }


  @Override
  protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
    setMiker(titleView, intent.getStringExtra("title"));
    // 0 is used when the extra is missing; the value is sent as customercode in the reset request.
    customerCode = intent.getIntExtra("code", 0);
  }

  @Override
  protected int getViewLayout() {
    return R.layout.activity_reset_pwd;
  }


  @Override
  protected void loadData(Bundle savedInstanceState, Intent intent) {
  }

  @Override
  public void showContentView(String url, BaseVo vo) {
    if (url.contains("meiyi-web/api/sendverifycode.ed")) {
      showToast(mActivity.getString(R.string.f_pay_reset_lab11));
    } else if (url.contains("meiyi-web/api/setpaypassword.ed")) {
      showToast(mActivity.getString(R.string.f_pay_reset_lab12));
      // Hands back the intent this activity was started with, so the caller gets its original
      // extras along with RESULT_OK.
      setResult(RESULT_OK, getIntent());
      finish();
    }
  }

  @Override
  public void onDestroy() {
    // Cancelling stops further ticks from touching the label once the screen is being destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }

    super.onDestroy();
  }

  private void setMiker(TitleView titleView, String title) {
    titleView.setTitle(title);
    titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
    titleView.setImageResource(R.id.iv_title_left, R.drawable.app_back);
  }

  @OnClick({R.id.time, R.id.tv_input})
  public void onViewClicked(View view) {
    // The phone is read and trimmed for both buttons, and both refuse an empty value first.
    String phone = etPhone.getText().toString().trim();
    switch (view.getId()) {
      case R.id.time: {
        if (TextUtils.isEmpty(phone)) {
          showToast(mActivity.getString(R.string.f_pay_reset_lab6));
          return;
        }
        // The countdown starts before the request and does not wait for its response, so the label
        // stays locked for the full 60 seconds either way.
        countDownTimer.start();
        sendCode(phone);
      }
      break;

      case R.id.tv_input: {
        if (TextUtils.isEmpty(phone)) {
          showToast(mActivity.getString(R.string.f_pay_reset_lab6));
          return;
        }
        String code = etVerificationCode.getText().toString().trim();
        // Checks run phone, code, password in that order and stop at the first empty one with its
        // own toast.
        if (TextUtils.isEmpty(code)) {
          showToast(mActivity.getString(R.string.f_pay_reset_lab7));
          return;
        }
        String psd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(psd)) {
          showToast(mActivity.getString(R.string.f_pay_reset_lab8));
          return;
        }
        resetPwd(psd, code);
      }
      break;
      default:
        break;
    }
  }

  private void sendCode(String phone) {
    presenter.setNeedDialog(true);
    presenter.postData("meiyi-web/api/sendverifycode.ed", new RequestParams().put("tel", phone).putSid().get(), BaseVo.class);
  }


  private void resetPwd(String psd, String phoneCode) {
    presenter.setNeedDialog(true);
    presenter.postData("meiyi-web/api/setpaypassword.ed", new RequestParams().put("customercode", customerCode).put("paypassword", psd).put("verifycode", phoneCode).putSid().get(), BaseVo.class);
  }


  /**
   * Counts down 60 s in 1 s ticks, each showing whole seconds left (59500 ms shows "59") and
   * keeping the label grey and disabled until onFinish restores it as red and clickable.
   */
  private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      String str = String.valueOf((int) (millisUntilFinished / 1000));
      time.setBackgroundResource(R.drawable.shape_circle_gray);
      time.setEnabled(false);
      time.setText(str);
    }

    @Override
    public void onFinish() {
      time.setEnabled(true);
      time.setText(getResources().getString(R.string.f_pay_reset_lab10));
      time.setBackgroundResource(R.drawable.shape_bg_red);
    }
  };
}
