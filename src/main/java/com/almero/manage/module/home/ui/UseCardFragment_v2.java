/*
 * Lists a member's cards, filtered by the card type chosen in a four-tab indicator. Tapping a tab
 * sets cardType and calls onRefresh, which takes the customer code from Helper's member info,
 * resets page to 1 and posts the card-list request. showContentView routes that endpoint's
 * response into processData, which either replaces the adapter's data (first page) or appends to
 * it. A MemberChanged event also triggers onRefresh. The fields customercode, page and cardType
 * are shared state, read whenever a request is built or a response is handled.
 */
package com.almero.manage.module.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.Helper;
import com.almero.manage.R;
import com.almero.manage.module.basic.event.MemberChanged;
import com.almero.manage.module.basic.event.OrderIml;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.HomeActivity;
import com.almero.manage.module.home.adapter.UseCardAdapter_v2;
import com.almero.manage.module.home.vo.CartHolder;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.member.vo.CardListVo;
import com.almero.manage.utils.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;

public class UseCardFragment_v2 extends
		WrapperItemFragment<CommonPresenter>
		implements NestedRefreshLayout.OnRefreshListener {

	@BindView(R.id.mIndicator)
	MagicIndicator mIndicator;
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mNestedRefreshLayout)
	NestedRefreshLayout mNestedRefreshLayout;

	private UseCardAdapter_v2 useCardAdapter;

	/**
	 * Keeps its previous value when the member info is missing, so a refresh then reuses the last
	 * customer, or 0 if none was ever read.
	 */
	private int customercode;//客户编码
	/**
	 * processData compares this against 1 to choose between replacing the list and appending to
	 * it.
	 */
	private int page;//页码
	/**
	 * Derived from the response total using a page size of 10, the same value sent as rows in
	 * getCardList.
	 */
	private int totalPage;//总页数
	/**
	 * Holds one of the four values chosen in setCardType; it stays null until a tab is tapped.
	 */
	private String cardType;

	public static UseCardFragment_v2 newInstance() {
		return new UseCardFragment_v2();
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_use_card;
	}

	@Override
	protected boolean isLazyLoad() {
		return false;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mNestedRefreshLayout.setOnRefreshListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

		// The adapter must be created before initTitleIndicator, because tab clicks lead to
		// responses that processData writes into it.
		useCardAdapter = new UseCardAdapter_v2();
		mRecyclerView.setAdapter(useCardAdapter);

		initTitleIndicator();
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
	}

	@Override
	public void onCartChanged(boolean success, int pid, OrderIml entity) {

	}

	/**
	 * Delivered by EventBus when the member changes; it reloads the list from the first page for
	 * the current member.
	 */
	@Subscribe
	public void onMemberChanged(MemberChanged event) {
		onRefresh();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Both levels are checked before customercode is read; if either is null, the old
		// customercode is kept.
		if (Helper.getMemberInfo() != null && Helper.getMemberInfo().baseinfo != null) {
			customercode = Helper.getMemberInfo().baseinfo.customercode;
		}
		// Page is reset before the request so that processData treats the reply as a first page
		// and replaces the old rows.
		page = 1;
		getCardList(1);
	}

	@Override
	public void showContentView(String url, BaseVo baseVo) {
		// Only responses whose URL contains the card-list path reach processData; all other
		// responses are ignored.
		if (url.contains("meiyi-web/api/getCustomerCardList.ed")) {
			processData((CardListVo) baseVo);
		}
	}

	@Override
	public void onError(ResponseInfo info) {
		super.onError(info);
		// Stops the pull-to-refresh spinner on failure; on success, processData does this for the
		// first page.
		mNestedRefreshLayout.refreshFinish();
	}

	private void getCardList(int pageNum) {
		// No progress dialog is shown; the refresh layout is the only loading indicator.
		presenter.setNeedDialog(false);
		// Sends session id, customer code, optional card type, page number and 10 rows per page to
		// the card-list endpoint and parses the reply as CardListVo.
		presenter.postData(
				"meiyi-web/api/getCustomerCardList.ed",
				new RequestParams()
						.putSid()
						.put("customercode", customercode)
						.putWithoutEmpty("cardtype", cardType)
						.put("page", pageNum)
						.put("rows", 10)
						.get(),
				CardListVo.class);
	}

	private void processData(CardListVo baseVo) {
		if (page == 1) {
			totalPage = CommonTools.getTotalPage(baseVo.total, 10);
			useCardAdapter.setNewData(baseVo.customerCards);
			// The empty view is attached only when the first page has no cards, and
			// notifyDataSetChanged makes it appear at once.
			if (useCardAdapter.getData().size() == 0) {
				useCardAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
				useCardAdapter.notifyDataSetChanged();
			}
			mNestedRefreshLayout.refreshFinish();
		} else {
			// Later pages are appended, and loadMoreComplete ends the adapter's load-more state;
			// the refresh spinner is left alone on this path.
			useCardAdapter.addData(baseVo.customerCards);
			useCardAdapter.loadMoreComplete();
		}
	}

	@Override
	public void notifyCartChanged() {
		// Cart changes are forwarded only when the host is HomeActivity; under any other host they
		// are dropped.
		if (getActivity() != null && getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).updateCartChanged();
		}
	}

	/**
	 * Builds expandable entries from the member's valid cards. Each card that has at least one
	 * bind item becomes a new ValidlistBean with pointState 0, with its bind items added as
	 * sub-items. Cards with no bind items are skipped. For example, three cards where only one has
	 * two bind items give a one-entry list holding two sub-items.
	 */
	private List<MultiItemEntity> getList(MemberVo memberVo) {
		List<MultiItemEntity> data = new ArrayList<>();
		if (memberVo != null && memberVo.validcard.validlist != null && memberVo.validcard.validlist.size() > 0) {
			for (int i = 0; i < memberVo.validcard.validlist.size(); i++) {
				if (memberVo.validcard.validlist.get(i).cardBindItems != null && memberVo.validcard.validlist.get(i).cardBindItems.size() > 0) {
					MemberVo.ValidcardBean.ValidlistBean cloneValidlistBean = new MemberVo.ValidcardBean.ValidlistBean();
					cloneValidlistBean.pointState = 0;
					cloneValidlistBean.cardcode = memberVo.validcard.validlist.get(i).cardcode;
					cloneValidlistBean.cardname = memberVo.validcard.validlist.get(i).cardname;
					cloneValidlistBean.cardprice = memberVo.validcard.validlist.get(i).cardprice;
					cloneValidlistBean.cardtype = memberVo.validcard.validlist.get(i).cardtype;
					cloneValidlistBean.svsNum = memberVo.validcard.validlist.get(i).svsNum;
					cloneValidlistBean.usenum = memberVo.validcard.validlist.get(i).usenum;
					cloneValidlistBean.continuenum = memberVo.validcard.validlist.get(i).continuenum;
					cloneValidlistBean.customercode = memberVo.validcard.validlist.get(i).customercode;
					cloneValidlistBean.customername = memberVo.validcard.validlist.get(i).customername;
					cloneValidlistBean.effectivedate = memberVo.validcard.validlist.get(i).effectivedate;
					cloneValidlistBean.effectivedaynum = memberVo.validcard.validlist.get(i).effectivedaynum;
					cloneValidlistBean.effectivemonthnum = memberVo.validcard.validlist.get(i).effectivemonthnum;
					cloneValidlistBean.givemonthnum = memberVo.validcard.validlist.get(i).givemonthnum;
					cloneValidlistBean.newmoney = memberVo.validcard.validlist.get(i).newmoney;
					cloneValidlistBean.oldmoney = memberVo.validcard.validlist.get(i).oldmoney;
					cloneValidlistBean.purchasedate = memberVo.validcard.validlist.get(i).purchasedate;
					cloneValidlistBean.purchasetime = memberVo.validcard.validlist.get(i).purchasetime;
					cloneValidlistBean.state = memberVo.validcard.validlist.get(i).state;
					cloneValidlistBean.vipcode = memberVo.validcard.validlist.get(i).vipcode;
					cloneValidlistBean.cardState = memberVo.validcard.validlist.get(i).cardState;
					cloneValidlistBean.bindsale = memberVo.validcard.validlist.get(i).bindsale;

					// Card name, bindsale and card type are written into the original bind item
					// objects, so memberVo's items change too, and those same objects become the
					// sub-items.
					for (int j = 0; j < memberVo.validcard.validlist.get(i).cardBindItems.size(); j++) {
						memberVo.validcard.validlist.get(i).cardBindItems.get(j).cardname = cloneValidlistBean.cardname;
						memberVo.validcard.validlist.get(i).cardBindItems.get(j).bindsale = cloneValidlistBean.bindsale;
						memberVo.validcard.validlist.get(i).cardBindItems.get(j).cardtype = cloneValidlistBean.cardtype;
						cloneValidlistBean.addSubItem(memberVo.validcard.validlist.get(i).cardBindItems.get(j));
					}
					cloneValidlistBean.cardBindItems = memberVo.validcard.validlist.get(i).cardBindItems;
					data.add(cloneValidlistBean);
				}
			}
		}
		return data;
	}

	@Override
	public CartHolder getCartData() {
		// This fragment has no cart of its own, so callers receive null.
		return null;
	}

	/**
	 * Returns the host HomeActivity's cart position; under any other host it returns the given
	 * view's [x, y] window coordinates.
	 */
	private int[] getCarLocation(View view) {
		if (getActivity() != null && getActivity() instanceof HomeActivity) {
			return ((HomeActivity) getActivity()).getCarLocation();
		} else {
			int[] ret = new int[2];
			view.getLocationInWindow(ret);
			return ret;
		}
	}

	/**
	 * 初始化indicator
	 */
	private void initTitleIndicator() {
		// Title order must match the index cases in setCardType: index 0 through 3 map to the four
		// card-type values.
		final String[] titles = {"时间卡", "次卡", "通卡", "折扣卡"};

		CommonNavigator titleNavigator = new CommonNavigator(_mActivity);

		// With four titles, adjust mode is on, so the tabs share the full width instead of
		// scrolling.
		titleNavigator.setAdjustMode(titles.length <= 4);
		titleNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
				titleView.setText(titles[index]);
				// Padding is 5 percent-width units in adjust mode and 20 otherwise.
				int padding = AutoUtils.getPercentWidthSize(titles.length <= 4 ? 5 : 20);
				titleView.setPadding(padding, 0, padding, 0);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
				titleView.setNormalColor(getResources().getColor(R.color.textMain));
				titleView.setSelectedColor(getResources().getColor(R.color.colorRed));

				titleView.setText(titles[index]);
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click moves the indicator and navigator to the tapped tab directly,
						// and then sets the filter, which reloads the list.
						mIndicator.onPageSelected(index);
						mIndicator.onPageScrolled(index, 0, 0);
						titleNavigator.onPageSelected(index);
						setCardType(index);
					}
				});
				return titleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
				indicator.setColors(ContextCompat.getColor(_mActivity, R.color.colorRed));
				indicator.setLineHeight(AutoUtils.getPercentHeightSize(2));
				return indicator;
			}
		});
		// Highlights the first tab at startup; cardType is not set here.
		titleNavigator.onPageSelected(0);
		mIndicator.setNavigator(titleNavigator);
	}

	/**
	 * 设置卡的类别
	 *
	 * @param index
	 */
	private void setCardType(int index) {
		// An index outside 0 to 3 keeps the previous card type, but the list is still reloaded
		// below.
		switch (index) {
			case 0:
				cardType = "times";
				break;
			case 1:
				cardType = "number";
				break;
			case 2:
				cardType = "general";
				break;
			case 3:
				cardType = "stored";
				break;
			default:
				break;
		}
		// Every tab change restarts from page 1 with the new filter.
		onRefresh();
	}
}
