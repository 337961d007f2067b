/*
 * Shows one month's salary summary (total amount, base salary and commission) above a paged list
 * of commission rows. selectDate holds the month; it starts at the current month and changes
 * through the picker in the title bar, and every request sends it as timerange with the page
 * number and 10 rows. Each response updates the three summary figures. Page 1, from onRefresh,
 * then replaces the rows and sets totalPage; later pages from onLoadMoreRequested append rows.
 */
package com.almero.manage.module.data;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.data.adapter.SalaryDeductAdapter;
import com.almero.manage.module.data.vo.SalaryDeductVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.TimeManger;
import com.almero.manage.widget.DateSelector;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;
import me.winds.widget.usage.wheel.WheelView;

/**
 * 提成明细
 */
public class SalaryDeductActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.RequestLoadMoreListener {
	@BindView(R.id.tv_salary_value)
	TextView tvSalaryValue;
	@BindView(R.id.tv_basic_salary)
	TextView tvBasicSalary;
	@BindView(R.id.tv_deduct_salary)
	TextView tvDeductSalary;
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mNestedRefreshLayout)
	NestedRefreshLayout mNestedRefreshLayout;
	/**
	 * The month in year-hyphen-month form, sent as timerange by getData.
	 */
	private String selectDate;
	private SalaryDeductAdapter mAdapter;
	private int totalPage;
	/**
	 * Stays 0 until onRefresh sets it to 1; processData reads it to choose between replacing and
	 * appending rows.
	 */
	private int page;

	public static Intent getIntent(Context context) {
		return new Intent(context, SalaryDeductActivity.class);
	}

	@Override
	protected int getViewLayout() {
		return R.layout.activity_salay_deduct;
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState, TitleView titleView, Intent intent) {
		super.initView(savedInstanceState, titleView, intent);
		setMiker(titleView);
		getRootView().setDividerDrawable(null);
		selectDate = TimeManger.getInstance().getNowCustomTime("yyyy-MM");
		mAdapter = new SalaryDeductAdapter();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnLoadMoreListener(this, mRecyclerView);
		mNestedRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void loadData(@Nullable Bundle savedInstanceState, Intent intent) {
		onRefresh();
	}

	@Override
	public void showContentView(String url, BaseVo vo) {
		super.showContentView(url, vo);
		// The only request this screen sends is the commission report, so each response is cast to
		// SalaryDeductVo without checking the URL.
		processData((SalaryDeductVo) vo);
	}

	private void processData(SalaryDeductVo vo) {
		// The summary figures are refreshed on every page, not only the first, and are shown with
		// two decimals.
		tvSalaryValue.setText(String.format("%1$.2f", vo.amount));
		tvBasicSalary.setText(String.format("%1$.2f", vo.salary));
		tvDeductSalary.setText(String.format("%1$.2f", vo.commissmoneycount));
		if (page == 1) {
			// The 10 must match the rows value in getData.
			totalPage = CommonTools.getTotalPage(vo.total, 10);
			mAdapter.setNewData(vo.rows);
			if (mAdapter.getData().size() <= 0) {
				mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
			}
			mNestedRefreshLayout.refreshFinish();
		} else {
			mAdapter.addData(vo.rows);
			mAdapter.loadMoreComplete();
		}
	}

	private void setMiker(TitleView titleView) {
		titleView.setTitle(getString(R.string.f_salary_deduct));
		titleView.setImageResource(R.id.iv_title_right, R.drawable.arrow_down);
		// The title shows the current month at start; confirming the picker replaces it with the
		// chosen year and month.
		titleView.setText(R.id.tv_title_right, TimeManger.getInstance().getNowCustomTime("yyyy年MM月"));
		titleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker((TextView) v);
			}
		});
	}

	private void getData(int page) {
		presenter.setNeedDialog(false);
		presenter.postData("meiyi-web/api/commiglobalreportlist.ed", new RequestParams()
				.put("timerange", selectDate)
				.put("page", page)
				.put("rows", 10)
				.putSid().get(), SalaryDeductVo.class);
	}

	@Override
	public void onLoadMoreRequested() {
		// More rows are requested only while pages remain; with totalPage 2 and page 2, the
		// adapter is told loading has ended.
		if (totalPage > page) {
			page++;
			getData(page);
		} else {
			mAdapter.loadMoreEnd();
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		getData(1);
	}

	private void showDatePicker(final TextView textView) {
		new DateSelector(mActivity).addHelperAbsCallback(new WrapperDialog.HelperAbsCallback() {
			@Override
			public void help(WrapperDialog dialog, final Dialog d, final ViewHelper helper) {
				helper.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only confirm changes the month and reloads from page 1; cancel just
						// closes the dialog, as both buttons reach the dismiss below.
						if (v.getId() == R.id.tv_confirm) {
							WheelView year = (WheelView) helper.getView(R.id.wv_year);
							WheelView month = (WheelView) helper.getView(R.id.wv_month);
							// The month is joined from the two wheel selections with a hyphen, in
							// the form getData sends.
							selectDate = String.format("%1$s-%2$s", year.getSeletedItem(), month.getSeletedItem());
							textView.setText(String.format("%1$s%2$s%3$s%4$s", year.getSeletedItem(), mActivity.getString(R.string.f_year), month
									.getSeletedItem(), mActivity.getString(R.string.f_month)));
							onRefresh();
						}
						d.dismiss();
					}
				}, R.id.tv_cancel, R.id.tv_confirm);
			}
		}).show();
	}
}
