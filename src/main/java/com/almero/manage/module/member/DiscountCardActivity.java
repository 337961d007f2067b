/*
 * Bare screen that only supplies its layout. loadData is empty, so no presenter request is made
 * and nothing in the layout is filled in from code; getIntent adds no extras.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;

public class DiscountCardActivity extends WrapperStatusActivity<CommonPresenter> {

    public static Intent getIntent(Context act) {
        Intent intent = new Intent(act, DiscountCardActivity.class);
        return intent;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_discount_card;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }
}
