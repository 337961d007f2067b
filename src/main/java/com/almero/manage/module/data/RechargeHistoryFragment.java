/*
 * Shows a paged list of recharge orders for one time range and, in chart mode, a pie chart of the
 * range's totals split by payment method. Each page is requested by getList; the response comes
 * back through showContentView, which passes it to setListData. A page-1 response, from onRefresh
 * (first called from onLazyInitView), recomputes the page count, rebuilds the totals header,
 * replaces the rows and redraws the chart; a later page from onLoadMoreRequested only appends
 * rows. mPage is shared by the request and response sides, so each response is handled as the page
 * mPage names when it arrives.
 */
package com.almero.manage.module.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.github.mikephil.charting.charts.PieChart;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.data.adapter.ChartLegendAdapter;
import com.almero.manage.module.data.adapter.RechargeHistoryAdapter;
import com.almero.manage.module.data.vo.RechangeHistoryVo;
import com.almero.manage.utils.ChartUtil;
import com.almero.manage.utils.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 充值记录
 */
public class RechargeHistoryFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.RequestLoadMoreListener {

	/**
	 * Range types passed to newInstance; getList sends today, yesterday and month unchanged as
	 * timerange, while custom and all send no timerange.
	 */
	public static final String TYPE_HISTORY_TODAY = "today";
	public static final String TYPE_HISTORY_YESTERDAY = "yesterday";
	public static final String TYPE_HISTORY_MONTH = "month";
	public static final String TYPE_HISTORY_CUSTOMER = "custom";
	public static final String TYPE_HISTORY_ALL = "all";
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mNestedRefreshLayout)
	NestedRefreshLayout mNestedRefreshLayout;
	@BindView(R.id.ll_chart)
	FrameLayout llChart;
	@BindView(R.id.chart1)
	PieChart mChart;
	@BindView(R.id.rv_bottom)
	RecyclerView rvBottom;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_cash)
	TextView tvCash;
	@BindView(R.id.tv_weixin)
	TextView tvWeiXin;
	@BindView(R.id.tv_card)
	TextView tvCard;
	@BindView(R.id.tv_ali)
	TextView tvAli;
	@BindView(R.id.rl_empty)
	RelativeLayout rlEmpty;
	/**
	 * Page count computed from the first page's total at 10 rows per page; it stays 0 until the
	 * first response.
	 */
	private int mPageCount;
	/**
	 * Page most recently requested; setListData reads it to choose between replacing and appending
	 * rows.
	 */
	private int mPage = 1;
	private RechargeHistoryAdapter mAdapter;
	private String mType;
	/**
	 * Used only when mType is custom, where getList sends them as sdate and edate; refreshData
	 * sets them.
	 */
	private String sDate, eDate;//自定义时间
	/**
	 * Written by setChartMode; no code here reads it.
	 */
	public boolean isChartMode;//图表显示

	/**
	 * The type is stored under the "type" argument and read back in initView.
	 */
	public static RechargeHistoryFragment newInstance(String type) {
		RechargeHistoryFragment fragment = new RechargeHistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected boolean isLazyLoad() {
		return false;
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_recharge_history;
	}

	@Override
	protected void loadData(@Nullable Bundle savedInstanceState) {
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// When the bundle holds no "type" entry, the range defaults to all.
		if (getArguments() != null)
			mType = getArguments().getString("type", TYPE_HISTORY_ALL);
		initAdapter();
	}

	private void initAdapter() {
		tvName.setText(getString(R.string.f_charge_salary));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
		mAdapter = new RechargeHistoryAdapter();
		// Tying the listener to mRecyclerView makes scrolling to the end of the list call
		// onLoadMoreRequested.
		mAdapter.setOnLoadMoreListener(this, mRecyclerView);
		mRecyclerView.setAdapter(mAdapter);
		mNestedRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		onRefresh();
	}

	@Override
	public void showContentView(String url, BaseVo vo) {
		super.showContentView(url, vo);
		// Only responses from the recharge order endpoint fill the list; any other URL goes to the
		// base class alone.
		if (url.contains("meiyi-web/api/rechargeorderlist.ed"))
			setListData((RechangeHistoryVo) vo);
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		getList(mPage);
	}

	@Override
	public void onLoadMoreRequested() {
		// Another page is requested only while mPage is below mPageCount; with mPageCount 3 and
		// mPage 3, the adapter is told loading has ended instead.
		if (mPage < mPageCount) {
			++mPage;
			getList(mPage);
		} else {
			mAdapter.loadMoreEnd();
		}
	}

	private void getList(int page) {
		presenter.setNeedDialog(false);
		// For today, yesterday and month the type goes into timerange and both dates are null; for
		// custom, timerange is null and sdate and edate carry the stored dates; for all, every one
		// of the three is null.
		presenter.postData("meiyi-web/api/rechargeorderlist.ed",
				new RequestParams()
						.putSid()
						.put("page", page)
						.put("rows", 10)
						.putWithoutEmpty("timerange", mType.equals(TYPE_HISTORY_ALL) || mType.equals(TYPE_HISTORY_CUSTOMER) ? null : mType)
						.putWithoutEmpty("edate", mType.equals(TYPE_HISTORY_CUSTOMER) ? eDate : null)
						.putWithoutEmpty("sdate", mType.equals(TYPE_HISTORY_CUSTOMER) ? sDate : null).get(), RechangeHistoryVo.class);
	}

	private void setListData(RechangeHistoryVo data) {
		if (mPage == 1) {
			// The 10 here must match the rows value in getList, or the page count will not fit the
			// pages the server returns.
			mPageCount = CommonTools.getTotalPage(data.total, 10);
			// Any header from an earlier refresh is removed before the header for this response's
			// totals is set.
			if (mAdapter.getHeaderLayoutCount() > 0) {
				mAdapter.removeAllHeaderView();
				mAdapter.notifyDataSetChanged();
			}
			mAdapter.setHeaderView(getHeaderView(data));
			mAdapter.setNewData(data.rows);
			// The rlEmpty overlay is shown only when the first page has no rows, and is hidden
			// again on a refresh that returns rows.
			if (mAdapter.getData().size() <= 0) {
				mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
				rlEmpty.setVisibility(View.VISIBLE);
			} else {
				rlEmpty.setVisibility(View.GONE);
			}
			mNestedRefreshLayout.refreshFinish();
			// The header and chart are rebuilt only from page 1; appended pages do not touch them.
			setChartData(data);
		} else {
			mAdapter.addData(data.rows);
			mAdapter.loadMoreComplete();
		}
	}

	/**
	 * Expects the start date, then the end date. It stores both and puts the refresh layout into
	 * its refreshing state; a call with no arguments does nothing.
	 */
	public void refreshData(String... date) {
		if (date != null && date.length > 0) {
			sDate = date[0];
			eDate = date[1];
			mNestedRefreshLayout.froceRefreshToState(true);
		}
	}

	private View getHeaderView(RechangeHistoryVo data) {
		return getHelperView(mRecyclerView, R.layout.header_recharge_history, new OnViewHelper() {
			@Override
			public void help(ViewHelper helper) {
				// Each total is shown with a yen sign and two decimals, so 12.5 becomes "¥12.50".
				helper.setText(R.id.tv_cash, String.format("%1$s%2$.2f", "¥", data.sumcashmoney));
				helper.setText(R.id.tv_weixin, String.format("%1$s%2$.2f", "¥", data.sumwechatmoney));
				helper.setText(R.id.tv_card, String.format("%1$s%2$.2f", "¥", data.sumunionpaymoney));
				helper.setText(R.id.tv_ali, String.format("%1$s%2$.2f", "¥", data.sumalipaymoney));
			}
		});
	}

	/**
	 * Shows exactly one of the chart container and the list's refresh layout.
	 */
	public void setChartMode(boolean chart) {
		isChartMode = chart;
		if (chart) {
			llChart.setVisibility(View.VISIBLE);
			mNestedRefreshLayout.setVisibility(View.GONE);
		} else {
			llChart.setVisibility(View.GONE);
			mNestedRefreshLayout.setVisibility(View.VISIBLE);
		}
	}


	private void setChartData(RechangeHistoryVo data) {
		List<Float> list = new ArrayList<>();
		// Each method's share is worked out against this sum of all four totals. The list order
		// (cash, WeChat, UnionPay, Alipay) must match the order of f_cash_array, because both go
		// together to initPieChart and getChartTitle.
		double total = data.sumalipaymoney + data.sumcashmoney + data.sumunionpaymoney + data.sumwechatmoney;
		list.add(ChartUtil.getInstance().numberFormat(data.sumcashmoney, total));
		list.add(ChartUtil.getInstance().numberFormat(data.sumwechatmoney, total));
		list.add(ChartUtil.getInstance().numberFormat(data.sumunionpaymoney, total));
		list.add(ChartUtil.getInstance().numberFormat(data.sumalipaymoney, total));
		String[] strings = getResources().getStringArray(R.array.f_cash_array);
		ChartUtil.getInstance().initPieChart(mChart, _mActivity, list, strings);
		ChartLegendAdapter chartLegendAdapter = new ChartLegendAdapter();
		// The legend is laid out in a 3-column grid, and a new adapter is created on each redraw.
		rvBottom.setLayoutManager(new GridLayoutManager(_mActivity, 3));
		rvBottom.setAdapter(chartLegendAdapter);
		chartLegendAdapter.setNewData(ChartUtil.getInstance().getChartTitle(list, strings));
		tvCash.setText(String.format("%1$s%2$.2f", "¥", data.sumcashmoney));
		tvWeiXin.setText(String.format("%1$s%2$.2f", "¥", data.sumwechatmoney));
		tvCard.setText(String.format("%1$s%2$.2f", "¥", data.sumunionpaymoney));
		tvAli.setText(String.format("%1$s%2$.2f", "¥", data.sumalipaymoney));
	}
}
