/*
 * Shows a list of image urls in a swipeable pager. getIntent packs the urls into an ArrayList
 * extra together with the start index, and initView reads both back, hands the urls to
 * ImageAdapter and keeps the title's "n/total" counter in step with the selected page. Nothing is
 * fetched from the network, so loadData and showContentView stay empty.
 */
package com.almero.manage.module.home.ui.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.ui.visit.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * Full-screen pager over image urls, opened at the tapped image; the title shows "n/total".
 */
public class ImageThroughActivity extends WrapperSwipeActivity<CommonPresenter> {

    public static Intent getIntent(Context context, List<String> images, int position) {
        // The urls are copied into a new ArrayList because putStringArrayListExtra takes only that
        // type, while callers may pass any List.
        return new Intent(context, ImageThroughActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(images)).putExtra("position", position);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_image_through;
    }

    @Override
    protected void initView(Bundle savedInstanceState, final TitleView titleView, Intent intent) {
        final List<String> images = intent.getStringArrayListExtra("images");
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImageAdapter(mActivity, images));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based, so the third of five images shows "3/5".
                titleView.setTitle((position + 1) + "/" + images.size());
            }
        });
        int position = intent.getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // When the start position is 0 the pager reports no page change, so the listener never
        // sets the title; it is set here for every start position.
        titleView.setTitle((position + 1) + "/" + images.size());
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }
}
