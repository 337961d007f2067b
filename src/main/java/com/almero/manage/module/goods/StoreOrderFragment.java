/*
 * Lists store sale orders page by page, filtered by a state tab and a search keyword, and lets the
 * user open an order or revoke it. A tab click sets orderstate and forces a refresh. Typing or the
 * search key sets querycondition and calls onRefresh. Both paths feed getOrderList, which posts
 * the page, a page size of 10 and the filters through the shared presenter. showContentView routes
 * replies by action path: list replies replace or extend the adapter depending on page, and a
 * revoke reply reloads from page one. page and totalPage are shared between onRefresh,
 * onLoadMoreRequested and processSaleOrder, so page must be set before each request.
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
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.adapter.StoreOrderAdapter;
import com.almero.manage.module.goods.vo.SaleOrderVo;
import com.almero.manage.module.order.PayToastDialog;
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

public class StoreOrderFragment extends WrapperMvpFragment<CommonPresenter> implements
        NestedRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        TextView.OnEditorActionListener {

    public static StoreOrderFragment newInstance() {
        return new StoreOrderFragment();
    }

    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private StoreOrderAdapter orderAdapter;

    /**
     * totalPage is computed only from a first-page reply. page is the page last requested and is
     * reset to 1 on each refresh.
     */
    private int totalPage;
    private int page;
    /**
     * orderstate is set only by setCurrentIndex: -1, 4 or 5 for tabs 0, 1 and 2.
     */
    private int orderstate;
    /**
     * Trimmed search text, sent both as querycondition and as itemname.
     */
    private String querycondition;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        orderAdapter = new StoreOrderAdapter();
        mRecyclerView.setAdapter(orderAdapter);

        mNestedRefreshLayout.setOnRefreshListener(this);
        orderAdapter.setOnLoadMoreListener(this, mRecyclerView);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped row's order number.
                SaleOrderVo.DataBean bean = orderAdapter.getItem(position);
                startActivity(StoreOrderDetailActivity.getIntent(_mActivity, bean.orderno));
            }
        });
        //撤单
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click that StoreOrderAdapter registers opens the revoke confirmation
                // for that row's order.
                SaleOrderVo.DataBean bean = orderAdapter.getItem(position);
                showConfirmDialog(bean.orderno);
            }
        });
        etKeyword.setOnEditorActionListener(this);
        etKeyword.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        // Every text change, including clearing the field, resets to page one and reloads, so the
        // list follows the keyword as it is typed.
        etKeyword.addTextChangedListener(new SampleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                querycondition = editable.toString().trim();
                onRefresh();
            }
        });
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first list load happens inside initTitleIndicator, through setCurrentIndex(0).
        initTitleIndicator();
    }

    @Override
    public void onRefresh() {
        // page is reset before the request so that processSaleOrder treats the reply as a fresh
        // list.
        page = 1;
        getOrderList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is fetched only while page is below totalPage. Otherwise the adapter's
        // load-more state is marked as ended.
        if (page < totalPage) {
            // page is increased before the request so that the reply is appended rather than
            // treated as page one.
            page++;
            getOrderList(page);
        } else {
            orderAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String action, BaseVo vo) {
        if (action.contains("meiyi-web/api/saleorderlist.ed")) {
            processSaleOrder((SaleOrderVo) vo);
        } else if (action.contains("meiyi-web/api/reversesaleorder.ed")) {
            // A successful revoke reloads from page one so that the changed order is shown with
            // its new state.
            onRefresh();
        }
    }

    private void getOrderList(int pageNo) {
        presenter.setNeedDialog(false);
        // rows must match the page size of 10 passed to getTotalPage in processSaleOrder.
        presenter.postData("meiyi-web/api/saleorderlist.ed",
                new RequestParams()
                        .putSid().put("page", pageNo)
                        .put("rows", 10)
                        .putWithoutEmpty("orderstate", orderstate)
                        .putWithoutEmpty("querycondition", querycondition)
                        .putWithoutEmpty("itemname", querycondition)
                        .get(), SaleOrderVo.class);
    }

    final void backOrder(String orderNo) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/reversesaleorder.ed",
                new RequestParams()
                        .putSid()
                        .put("orderno", orderNo)
                        .putWithoutEmpty("reversereason", "")
                        .get(), BaseVo.class);
    }

    private void processSaleOrder(SaleOrderVo vo) {
        // The current page value, not anything in the reply, decides whether the list is replaced
        // or appended.
        if (page == 1) {
            // totalPage is derived from the total count and the page size of 10, the same size
            // sent as rows in getOrderList.
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            // With no matching orders, the old rows are cleared and the common_empty layout
            // becomes the adapter's empty view.
            if (vo.total <= 0) {
                orderAdapter.getData().clear();
                orderAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.setNewData(vo.data);
            }
            // The pull-to-refresh animation ends only for first-page replies. Later pages end the
            // adapter's load-more state instead.
            mNestedRefreshLayout.refreshFinish();
        } else {
            orderAdapter.addData(vo.data);
            orderAdapter.loadMoreComplete();
        }
    }


    /**
     * 初始化 头部Indicator
     */
    private void initTitleIndicator() {
        // Three fixed tabs. Their index order must match the cases in setCurrentIndex.
        String[] titles = {"全部", "已支付", "已撤单"};
        CommonNavigator titleNavigator = new CommonNavigator(_mActivity);
        // With four or fewer titles the navigator works in adjust mode. With these three titles
        // that is always the case.
        titleNavigator.setAdjustMode(titles.length <= 4);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Horizontal padding is 5 scaled width units in adjust mode and 40 otherwise,
                // converted by AutoUtils.
                int padding = AutoUtils.getPercentWidthSize(titles.length <= 4 ? 5 : 40);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMain));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                simplePagerTitleView.setText(titles[index]);
                // No pager drives these tabs, so a click updates the indicator and the navigator
                // by hand before the filter changes.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //控制页面上面导航菜单栏
                        mIndicator.onPageSelected(index);
                        mIndicator.onPageScrolled(index, 0, 0);
                        //控制导航菜单栏显示文字模式
                        titleNavigator.onPageSelected(index);
                        //页面展示切换
                        setCurrentIndex(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the tabs.
                return null;
            }
        });
        // Selects the first tab and triggers its load before the navigator is attached to the
        // indicator.
        titleNavigator.onPageSelected(0);
        setCurrentIndex(0);
        mIndicator.setNavigator(titleNavigator);
    }

    private void setCurrentIndex(int index) {
        switch (index) {
            case 0:
                orderstate = -1;
                break;
            case 1:
                orderstate = 4;
                break;
            case 2:
                orderstate = 5;
                break;
        }
        // Forces the refresh layout into its refreshing state. This fragment was registered as its
        // refresh listener in initView.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @Override
    public boolean onEditorAction(TextView textView, int keyId, KeyEvent event) {
        // Handles both a hardware Enter key and the soft keyboard's search action.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || keyId == EditorInfo.IME_ACTION_SEARCH) {
            String strSearch = textView.getText().toString().trim();
            // Blank input is ignored here, although the text watcher has already reloaded for it.
            if (!TextUtils.isEmpty(strSearch)) {
                if (textView.getId() == R.id.et_keyword) {
                    querycondition = strSearch;
                    onRefresh();
                }
                CommonTools.hideKeyboard(textView);
            }
            // The key or action is reported as handled even when the text is blank.
            return true;
        }
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_store_order;
    }

    //撤单
    private void showConfirmDialog(final String orderNo) {
        // Same confirmation as the detail screen, except that the order number comes from the
        // tapped row and a successful revoke reloads the list.
        new PayToastDialog(_mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setText(R.id.tv_back, "取消");
                helper.setText(R.id.tv_recharge, "确认");
                helper.setText(R.id.tv_title, "是否确认撤单？");
                helper.setOnClickListener(R.id.tv_recharge, view -> {
                    backOrder(orderNo);
                    dismiss();
                });
            }
        }.show();
    }
}
