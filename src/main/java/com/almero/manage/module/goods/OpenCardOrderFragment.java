/*
 * Shows a paged, filterable list of new-card sale orders and lets the user cancel one. Tab clicks
 * set the order-state filter and ask for a refresh. Both onRefresh and onLoadMoreRequested go
 * through getOrderList, and its reply comes back in showContentView. processSaleOrder then merges
 * the reply into the adapter using the shared page and totalPage fields. A cancel confirmed in the
 * dialog posts a cancel request, and its success reply reloads the first page.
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
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.adapter.OpenCardOrderAdapter;
import com.almero.manage.module.goods.vo.OpenCardOrderVo;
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

public class OpenCardOrderFragment extends WrapperMvpFragment<CommonPresenter>
    implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
    TextView.OnEditorActionListener {
  @BindView(R.id.mIndicator) MagicIndicator mIndicator;
  @BindView(R.id.et_keyword) EditText etKeyword;
  @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.mNestedRefreshLayout) NestedRefreshLayout mNestedRefreshLayout;
  @BindView(R.id.fl_search) FrameLayout flSearch;
  /**
   * Order-state filter sent with each list request; it is set only through setCurrentIndex from
   * the selected tab, so it holds -1, 2 or 4.
   */
  private int orderstate;
  private OpenCardOrderAdapter orderAdapter;
  /**
   * Last page requested. processSaleOrder reads this field, not the request, to decide whether a
   * reply replaces the list or extends it.
   */
  private int page;
  /**
   * Page count derived from the first page's total; load-more stops once page reaches it.
   */
  private int totalPage;
  /**
   * Keyword from the search box, sent both as querycondition and as itemname; it stays null until
   * text is typed.
   */
  private String querycondition;

  public static OpenCardOrderFragment newInstance() {
    OpenCardOrderFragment orderFragment = new OpenCardOrderFragment();
    return orderFragment;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    flSearch.setVisibility(View.GONE);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
    orderAdapter = new OpenCardOrderAdapter();
    mRecyclerView.setAdapter(orderAdapter);
    mNestedRefreshLayout.setOnRefreshListener(this);
    orderAdapter.setOnLoadMoreListener(this, mRecyclerView);
    // Any child click in a row opens the cancel confirmation for that row's order number.
    orderAdapter.setOnItemChildClickListener((adapter, view, position) -> showConfirmDialog(orderAdapter.getItem(position).orderno));
    etKeyword.setOnEditorActionListener(this);
    etKeyword.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
    // Every text change, including clearing the box, re-queries from page 1 with the trimmed text.
    etKeyword.addTextChangedListener(new SampleTextChangedListener() {
      @Override public void afterTextChanged(Editable s) {
        querycondition = s.toString().trim();
        onRefresh();
      }
    });
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    // Building the tabs selects the first one, which sets the initial filter and leads to the
    // first load.
    initTitleIndicator();
  }

  @Override public int getViewLayout() {
    return R.layout.activity_store_order;
  }

  @Override public void onRefresh() {
    // The page field must be reset before the request so the reply is handled as a fresh first
    // page.
    page = 1;
    getOrderList(1);
  }

  @Override public void onLoadMoreRequested() {
    // Example: with totalPage 3 after a refresh, the next two calls request pages 2 and 3, and the
    // third call ends load-more.
    if (page < totalPage) {
      getOrderList(++page);
    } else {
      orderAdapter.loadMoreEnd();
    }
  }

  @Override public void showContentView(String url, BaseVo entity) {
    // Replies are routed by request path, matching the two endpoints posted in this class.
    if (url.contains("meiyi-web/api/salenewcardorderlist.ed")) {
      processSaleOrder((OpenCardOrderVo) entity);
    }else if(url.contains("meiyi-web/api/newcardordercancel.ed")){
      showToast("撤单成功");
      // Reloads from page 1 so the list reflects the cancelled order under the current filter.
      onRefresh();
    }
  }

  private void getOrderList(int page) {
    // List loads run without the presenter's dialog; progress shows in the refresh layout or the
    // load-more footer.
    presenter.setNeedDialog(false);
    // Asks for 10 rows per page. processSaleOrder uses the same 10 to derive totalPage, so both
    // values must change together.
    presenter.postData("meiyi-web/api/salenewcardorderlist.ed",
        new RequestParams().putSid()
            .put("page", page)
            .put("rows", 10)
            .putWithoutEmpty("orderstate", orderstate)
            .putWithoutEmpty("querycondition", querycondition)
            .putWithoutEmpty("itemname", querycondition)
            .get(), OpenCardOrderVo.class);
  }

  final void backOrder(String orderno) {
    // Cancelling turns the presenter's dialog on, unlike list loads.
    presenter.setNeedDialog(true);
    presenter.postData("meiyi-web/api/newcardordercancel.ed",
        new RequestParams().putSid().put("orderno", orderno).putWithoutEmpty("reversereason", "").get(), BaseVo.class);
  }

  private void processSaleOrder(OpenCardOrderVo vo) {
    // A first-page reply replaces the data and ends the pull-to-refresh; any later page is
    // appended and ends the load-more spinner.
    if (page == 1) {
      totalPage = CommonTools.getTotalPage(vo.total, 10);
      //total数据为0情况
      if (vo.total <= 0) {
        // With no results the old rows are cleared and the empty layout is shown, so a filter with
        // no matches does not keep the previous list.
        orderAdapter.getData().clear();
        orderAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
        orderAdapter.notifyDataSetChanged();
      } else {
        orderAdapter.setNewData(vo.rows);
      }
      mNestedRefreshLayout.refreshFinish();
    } else {
      orderAdapter.addData(vo.rows);
      orderAdapter.loadMoreComplete();
    }
  }

  private void initTitleIndicator() {
    final String[] titles = {"全部", "已支付", "已撤单"};
    CommonNavigator titleNavigator = new CommonNavigator(_mActivity);
    // With three titles this is always true, so the tabs share the width evenly.
    titleNavigator.setAdjustMode(titles.length <= 4);

    titleNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles.length;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        // Three titles give a padding of 5 percent-width units; 40 applies only to more than four
        // tabs.
        int padding = AutoUtils.getPercentWidthSize(titles.length <= 4 ? 5 : 40);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
        titleView.setNormalColor(getResources().getColor(R.color.textMain));
        titleView.setSelectedColor(getResources().getColor(R.color.colorRed));
        titleView.setText(titles[index]);
        titleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // No ViewPager drives the indicator, so a tap updates the indicator and navigator by
            // hand before applying the filter.
            mIndicator.onPageSelected(index);
            mIndicator.onPageScrolled(index, 0, 0);
            titleNavigator.onPageSelected(index);
            setCurrentIndex(index);
          }
        });
        return titleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        return null;
      }
    });
    // Tab 0 is selected before the navigator is attached, and setCurrentIndex(0) sets the matching
    // filter and requests the first refresh.
    titleNavigator.onPageSelected(0);
    setCurrentIndex(0);
    mIndicator.setNavigator(titleNavigator);
  }

  private void setCurrentIndex(int index) {
    // Maps the tab position to an order-state code: 0 to -1, 1 to 2, 2 to 4; any other index would
    // be kept as is.
    orderstate = index;
    switch (index) {
      case 0:
        orderstate = -1;
        break;
      case 1:
        orderstate = 2;
        break;
      case 2:
        orderstate = 4;
        break;
    }
    // The filter is set before the forced refresh so the reload uses the new state.
    mNestedRefreshLayout.froceRefreshToState(true);
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Handles both the hardware Enter key and the IME search action; either one is consumed even
    // when the text is empty.
    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
      String content = v.getText().toString().trim();
      // Empty input neither searches nor hides the keyboard.
      if (!TextUtils.isEmpty(content)) {
        if (v.getId() == R.id.et_keyword) {
          querycondition = content;
          onRefresh();
        }
        CommonTools.hideKeyboard(v);
      }
      return true;
    }
    return false;
  }

  private void showConfirmDialog(final String orderNo) {
    new PayToastDialog(_mActivity) {
      @Override public void help(ViewHelper helper) {
        super.help(helper);
        helper.setText(R.id.tv_back, "取消");
        helper.setText(R.id.tv_recharge, "确认");
        helper.setText(R.id.tv_title, "是否确认撤单？");
        // Only the confirm button cancels the order; the dialog is dismissed right after the
        // request is posted.
        helper.setOnClickListener(R.id.tv_recharge, v -> {
          backOrder(orderNo);
          dismiss();
        });
      }
    }.show();
  }
}
