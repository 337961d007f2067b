/*
 * Shows a customer's point balance and a two-column, paged list of products that can be bought
 * with points, and lets the user exchange one unit of a product. List pages are fetched ten rows
 * at a time through the presenter. showContentView receives every response and routes it by
 * request URL: list pages go to processData, which replaces or appends them, and exchange replies
 * update the balance. mPage and totalpage are shared by refresh, load-more and processData, so a
 * refresh must reset mPage before page 1 is requested.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.MemberIntegralAdapter;
import com.almero.manage.module.member.vo.CardOrderVo;
import com.almero.manage.module.member.vo.MemberIntegralVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class MemberIntegralActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
  @BindView(R.id.tv_integral) TextView tvIntegral;
  @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.mNestedRefreshLayout) NestedRefreshLayout mNestedRefreshLayout;

  private int mIntegral;
  private int mCustomercode;
  private int mPage;
  private int totalpage;
  private MemberIntegralAdapter mAdapter;

  /**
   * The caller supplies the starting balance and the customer code. initView reads both back and
   * falls back to 0 when an extra is missing.
   */
  public static Intent getIntent(Context context, int mIntegral, int mCustomercode) {
    return new Intent(context, MemberIntegralActivity.class)
        .putExtra("integral", mIntegral)
        .putExtra("customercode", mCustomercode);
  }

  @Override
  protected void initView(Bundle savedInstanceState, TitleView titleviewMain, Intent starterIntent) {
    super.initView(savedInstanceState, titleviewMain, starterIntent);
    setMiker(titleviewMain);
    mIntegral = starterIntent.getIntExtra("integral", 0);
    mCustomercode = starterIntent.getIntExtra("customercode", 0);
    tvIntegral.setText(String.valueOf(mIntegral));
    mAdapter = new MemberIntegralAdapter();
    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    mRecyclerView.setAdapter(mAdapter);
    mNestedRefreshLayout.setOnRefreshListener(this);
    mNestedRefreshLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorFore));
    // Only the exchange button inside an item is handled. That item's required score and product
    // code are passed to the dialog.
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.tv_exchange:
            showExchangeDialog(mAdapter.getItem(position).score, mAdapter.getItem(position).scoreproductcode);
            break;
        }
      }
    });
  }

  @Override
  protected void loadData(Bundle savedInstanceState, Intent starterIntent) {
    // Puts the refresh layout into its refreshing state. getList is reached only from onRefresh
    // and onLoadMoreRequested, so the first page depends on that refresh listener firing.
    mNestedRefreshLayout.froceRefreshToState(true);
  }

  @Override
  public void showContentView(String url, BaseVo v) {
    super.showContentView(url, v);
    // Responses are told apart by a substring of the request URL, so these strings must match the
    // ones posted in getList and exchangeGoods.
    if (url.contains("meiyi-web/api/getScoreProductList.ed")) {
      processData((MemberIntegralVo) v);
    } else if (url.contains("meiyi-web/api/exchangeScoreProduct.ed")) {
      CardOrderVo vo = (CardOrderVo) v;
      mIntegral = vo.currentscore;
      tvIntegral.setText(String.valueOf(vo.currentscore));
      // The balance is taken from the server's currentscore rather than subtracted locally.
      // RESULT_OK is set for a caller that started this screen for a result.
      setResult(RESULT_OK);
    }
  }

  @Override
  public void onRefresh() {
    // Resetting to 0 and then pre-incrementing requests page 1, which processData treats as a
    // fresh list.
    mPage = 0;
    getList(++mPage);
  }

  @Override
  public void onLoadMoreRequested() {
    // Example: with totalpage 3 and mPage 2, page 3 is requested. With mPage 3, loadMoreEnd is
    // called and no further pages are requested.
    if (totalpage > mPage) {
      getList(++mPage);
    } else {
      mAdapter.loadMoreEnd();
    }
  }

  @OnClick({R.id.lay_detail, R.id.lay_history})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.lay_detail:
        Intent intent = IntegralDetailActivity.getIntent(mActivity, mCustomercode);
        startActivity(intent);
        break;
      case R.id.lay_history:
        Intent historyIntent = ExchangeHistoryActivity.getIntent(mActivity, mCustomercode);
        startActivity(historyIntent);
        break;
    }
  }

  private void setMiker(TitleView title) {
    getRootView().setDividerDrawable(null);
    title.setTitle(mActivity.getString(R.string.f_integral_title));
    title.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
    title.setImageResource(R.id.iv_title_left, R.drawable.app_back);
  }

  @Override
  protected int getViewLayout() {
    return R.layout.activity_member_integral;
  }

  private void getList(int page) {
    // The presenter's dialog flag is shared state, so each request sets it before posting. List
    // loads go out without the presenter's dialog.
    presenter.setNeedDialog(false);
    presenter.postData("meiyi-web/api/getScoreProductList.ed",
        new RequestParams().putSid()
            .put("rows", 10)
            .put("page", page)
            .get(),
        MemberIntegralVo.class);
  }

  private void exchangeGoods(int scoreproductcode) {
    presenter.setNeedDialog(true);
    // Always asks for a quantity of 1 of the given product for this screen's customer.
    presenter.postData("meiyi-web/api/exchangeScoreProduct.ed",
        new RequestParams().putSid()
            .put("customercode", mCustomercode)
            .put("number", 1)
            .put("scoreproductcode", scoreproductcode)
            .get(),
        CardOrderVo.class);
  }

  private void processData(MemberIntegralVo data) {
    // Page 1 replaces the data and stores the page count, derived from total at 10 rows per page
    // to match rows in getList, then ends the pull-to-refresh. Later pages are appended and end
    // the load-more indicator.
    if (mPage == 1) {
      totalpage = CommonTools.getTotalPage(data.total, 10);
      mAdapter.setNewData(data.scoreProductList);
      // The empty view is set only when the first page has no items.
      if (mAdapter.getData().size() == 0) {
        mAdapter.setEmptyView(getEmptyView());
      }
      mNestedRefreshLayout.refreshFinish();
    } else {
      mAdapter.addData(data.scoreProductList);
      mAdapter.loadMoreComplete();
    }
  }

  private View getEmptyView() {
    return getHelperView(null, R.layout.common_empty, new OnViewHelper() {
      @Override
      public void help(ViewHelper helper) {
        RelativeLayout linear_empty = helper.getView(R.id.linear_empty);
        // The empty area fills the width, with a height scaled by AutoUtils.
        linear_empty.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            AutoUtils.getPercentWidthSize(510)));
      }
    });
  }

  private void showExchangeDialog(final int score, final int scoreproductcode) {
    ExchanageDialog dialog = new ExchanageDialog(this) {
      @Override
      public void help(ViewHelper helper) {
        super.help(helper);
        helper.setText(R.id.tv_need_integral, String.valueOf(score));
        helper.setText(R.id.tv_used_integral, String.valueOf(mIntegral));
        helper.setOnClickListener(R.id.tv_exchange, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // mIntegral is read at click time, not when the dialog opened. If the score exceeds
            // it, a toast is shown and the dialog stays open. Otherwise the request is sent and
            // the dialog closes before the response arrives.
            if (score > mIntegral) {
              showToast(mActivity.getString(R.string.f_integral_lab13));
            } else {
              exchangeGoods(scoreproductcode);
              dismiss();
            }
          }
        });
      }
    };
    dialog.show();
  }

}
