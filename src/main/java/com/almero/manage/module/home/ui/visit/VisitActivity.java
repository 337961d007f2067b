package com.almero.manage.module.home.ui.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.widget.CompatMagicIndicator;
import com.almero.manage.module.basic.presenter.CommonPresenter;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 服务回访: service logs and return visits in two tabs, for all members or for one. "添加" on the
 * title bar writes a new entry of the shown tab, and that tab reloads when it is saved.
 */
public class VisitActivity extends WrapperSwipeActivity<CommonPresenter> {
    private static final String[] TITLES = {"服务日志", "回访记录"};
    private SolveViewPager mViewPager;
    private VisitServiceFragment serviceFragment;
    private VisitHistoryFragment historyFragment;

    /**
     * type 1 (menu 4): every member's entries, the search box matches the member; type 0 (member
     * centre, with its customerCode): that member's entries, the search box matches the employee.
     */
    public static Intent getIntent(Context context, int type) {
        return getIntent(context, type, -1);
    }

    public static Intent getIntent(Context context, int type, int customerCode) {
        return new Intent(context, VisitActivity.class).putExtra("type", type).putExtra("customerCode", customerCode);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_indicator;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("服务回访");
        titleView.setText(R.id.tv_title_right, "添加");
        // Page 0 writes a service log (AddVisitActivity type 1), page 1 a return visit (type 0).
        // The request code is the page, so the result reloads the right list.
        titleView.setChildClickListener(R.id.tv_title_right, v -> {
            int page = mViewPager.getCurrentItem();
            startActivityForResult(AddVisitActivity.getIntent(mActivity, page == 0 ? 1 : 0), page);
        });
        int type = intent.getIntExtra("type", 0);
        int customerCode = intent.getIntExtra("customerCode", -1);
        serviceFragment = VisitServiceFragment.newInstance(type, customerCode);
        historyFragment = VisitHistoryFragment.newInstance(type, customerCode);
        List<WrapperMvpFragment> fragments = new ArrayList<>();
        fragments.add(serviceFragment);
        fragments.add(historyFragment);
        mViewPager = findViewById(R.id.mViewPager);
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setOffscreenPageLimit(fragments.size());
        initIndicator();
    }

    private void initIndicator() {
        MagicIndicator mIndicator = findViewById(R.id.mIndicator);
        CompatMagicIndicator.bindTabs(mIndicator, mViewPager, true, TITLES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                serviceFragment.onRefresh();
            } else {
                historyFragment.onRefresh();
            }
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }
}
