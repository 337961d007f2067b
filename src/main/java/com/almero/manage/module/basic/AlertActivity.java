/*
 * Shows a titleless alert that neither back nor a touch outside can close; its only way out is the
 * login view, which opens the login screen and finishes the alert. Callers start it with the
 * intent from getIntent, and the click handler is attached when ButterKnife.bind runs in onCreate.
 */
package com.almero.manage.module.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almero.manage.R;
import com.almero.manage.module.me.ui.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class AlertActivity extends Activity{

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, AlertActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top instead of stacking a second
        // alert.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alert);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_login})
    void click(View view) {
        if(view.getId() == R.id.tv_login) {
            startActivity(LoginActivity.getIntent(this));
            finish();
        }
    }
}
