/*
 * Shows one package that arrives in the intent as a serialized row: its first picture, name,
 * price, original total and one text line per item. Nothing is loaded from the network. The add
 * button only sets RESULT_OK and finishes, so the caller must still hold the package it opened
 * this screen with.
 */
package com.almero.manage.module.home.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.vo.PackageVo;
import com.almero.manage.utils.OperateUtil;

import me.winds.widget.usage.TitleView;

/**
 * 套餐详情: the package's picture, price and contents. "加入购物车" returns RESULT_OK, and the
 * caller then adds the package to the cart.
 */
public class PackageDetailActivity extends WrapperSwipeActivity<CommonPresenter> {

    public static Intent getIntent(Context context, PackageVo.RowsBean item) {
        return new Intent(context, PackageDetailActivity.class).putExtra("item", item);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_package_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("套餐详情");
        PackageVo.RowsBean item = (PackageVo.RowsBean) intent.getSerializableExtra("item");
        // Only the url returned by getFirstImage is loaded, with R.drawable.order18 passed as the
        // default image.
        ImageManager.load(mActivity, (ImageView) findViewById(R.id.iv_image), OperateUtil.getInstance().getFirstImage(item.imgurl), R.drawable.order18);
        ((TextView) findViewById(R.id.tv_name)).setText(item.packagename);
        ((TextView) findViewById(R.id.tv_price)).setText(String.format("￥%1$.2f", item.price));
        ((TextView) findViewById(R.id.tv_total)).setText(String.format("原价￥%1$.2f", item.totalmoney));
        LinearLayout llItems = findViewById(R.id.ll_items);
        // A package with no item list leaves ll_items empty.
        if (item.packageGroupItems != null) {
            for (PackageVo.RowsBean.PackageGroupItemsBean bean : item.packageGroupItems) {
                TextView textView = new TextView(mActivity);
                // Padding is in pixels: 8 above and 8 below each line.
                textView.setPadding(0, 8, 0, 8);
                // For example, itemname "A", quantity 2 and packageprice 30 give "A  x2  ￥30.00".
                textView.setText(String.format("%1$s  x%2$d  ￥%3$.2f", bean.itemname, bean.quantity, bean.packageprice));
                llItems.addView(textView);
            }
        }
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            // No data is attached, so the caller decides what to add from its own copy of the
            // package.
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }
}
