/*
 * Lists recharge orders in pages of ten, filtered by a tab-chosen order state and a keyword, and
 * lets a row be cancelled with a reason. Tab clicks and keyword edits set orderstate or
 * querycondition, and onRefresh resets page to 1 and requests that page; onLoadMoreRequested asks
 * for the next page until totalPage is reached. Every server reply comes back through
 * showContentView, which tells list replies from cancel replies by URL and routes list data to
 * processSaleOrder. NoPassDialog calls back into backOrder, and a successful cancel reloads from
 * page 1.
 */
package com.almero.manage.module.goods;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.adapter.RechargeOrderAdapter;
import com.almero.manage.module.goods.vo.RechargeOrderVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.SampleTextChangedListener;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class RechargeOrderFragment extends WrapperMvpFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        TextView.OnEditorActionListener {
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    private RechargeOrderAdapter orderAdapter;
    /**
     * Last page requested; processSaleOrder reads it to decide between replacing and appending
     * rows.
     */
    private int page;
    /**
     * Set only from page-1 replies and compared against page before each load-more.
     */
    private int totalPage;
    /**
     * Mapped from the selected tab in setCurrentIndex; -1 for the first tab.
     */
    private int orderstate;
    private String querycondition;

    public static RechargeOrderFragment newInstance() {
        return new RechargeOrderFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The search bar is hidden, though the keyword listeners below are still attached to its
        // field.
        flSearch.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        orderAdapter = new RechargeOrderAdapter();
        mRecyclerView.setAdapter(orderAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        orderAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // A tap on a row child opens the cancel dialog for that row's order number.
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> noPassDialog(orderAdapter.getItem(position).orderno));
        etKeyword.setOnEditorActionListener(this);
        etKeyword.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        etKeyword.addTextChangedListener(new SampleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, replaces the keyword and reloads from
                // page 1.
                querycondition = s.toString().trim();
                onRefresh();
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Building the tabs also selects the first tab, which sets the initial filter.
        initTitleIndicator();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_store_order;
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrderList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, requests go out for pages 2 and 3; once page equals 3 the
        // adapter is told there is no more data. page is bumped before the request, so it already
        // holds the page being fetched.
        if (page < totalPage) {
            getOrderList(++page);
        } else {
            orderAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // Replies are matched by URL substring; any other URL is ignored.
        if (url.contains("meiyi-web/api/salerechargeorderlist.ed")) {
            processSaleOrder((RechargeOrderVo) result);
        } else if (url.contains("meiyi-web/api/unrechartgeorder.ed")) {
            showToast("撤单成功");
            onRefresh();
        }
    }

    private void getOrderList(int page) {
        // List loads show no progress dialog, unlike backOrder.
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/salerechargeorderlist.ed", new RequestParams()
                .putSid()
                .put("page", page)
                .put("rows", 10)
                .putWithoutEmpty("orderstate", orderstate)
                .putWithoutEmpty("querycondition", querycondition)
                .putWithoutEmpty("itemname", querycondition)
                .get(), RechargeOrderVo.class);
    }

    final void backOrder(String orderno, String reason) {
        // Package-private so NoPassDialog can call it; the progress dialog is shown for this
        // request.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/unrechartgeorder.ed", new RequestParams()
                .putSid()
                .put("orderno", orderno)
                .put("unremark", reason)
                .putWithoutEmpty("reversereason", "")
                .get(), BaseVo.class);
    }

    private void processSaleOrder(RechargeOrderVo result) {
        // page 1 means a refresh or filter change, so rows are replaced and the pull-to-refresh
        // spinner is stopped; later pages append and close the load-more footer instead.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(result.total, 10);
            // With no results the old rows are cleared by hand and the shared empty layout is
            // shown.
            if (result.total <= 0) {
                orderAdapter.getData().clear();
                orderAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.setNewData(result.rows);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            orderAdapter.addData(result.rows);
            orderAdapter.loadMoreComplete();
        }
    }

    private void initTitleIndicator() {
        String[] titles = new String[]{"全部", "已支付", "已撤单"};
        //标题
        CommonNavigator titleNavigator = new CommonNavigator(_mActivity);
        // With the three titles here adjust mode is on and the small padding below applies.
        titleNavigator.setAdjustMode(titles.length <= 4);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                int padding = AutoUtils.getPercentWidthSize(titles.length <= 4 ? 5 : 40);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMain));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                simplePagerTitleView.setText(titles[index]);
                // There is no pager behind the indicator, so a click updates the indicator and
                // navigator by hand before applying the filter.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIndicator.onPageSelected(index);
                        mIndicator.onPageScrolled(index, 0, 0);
                        titleNavigator.onPageSelected(index);
                        setCurrentIndex(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied for the selected title.
                return null;
            }
        });
        // Marks the first title selected and applies its filter before the navigator is attached
        // to the indicator.
        titleNavigator.onPageSelected(0);
        setCurrentIndex(0);
        mIndicator.setNavigator(titleNavigator);
    }

    /**
     * Only indices 0 to 2 exist here; any other index would leave orderstate unchanged.
     */
    private void setCurrentIndex(int index) {
        switch (index) {
            case 0://"全部"
                orderstate = -1;
                break;
            case 1://"已支付"
                orderstate = 2;
                break;
            case 2://"已撤单"
                orderstate = 3;
                break;

        }
        // orderstate is set first because getOrderList reads it when the next list request is
        // built.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so this fires for an Enter key event or for the search IME
        // action whatever the event.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = v.getText().toString().trim();
            // An empty keyword still consumes the action but changes nothing and leaves the
            // keyboard open.
            if (!TextUtils.isEmpty(keyword)) {
                switch (v.getId()) {
                    case R.id.et_keyword:
                        querycondition = keyword;
                        onRefresh();
                        break;
                    default:
                        break;
                }
                CommonTools.hideKeyboard(v);
            }
            return true;
        }
        return false;
    }


    /**
     * The fragment itself is passed so the dialog can reach showToast and backOrder.
     */
    private void noPassDialog(String orderno) {
        new NoPassDialog(RechargeOrderFragment.this, _mActivity, orderno).show();
    }
}
