/*
 * Shows the current member's cards, filtered by one of four card-type tabs, and lets the user put
 * card-bound items into the shared cart held by ShopCarUtil_v2. A tab tap maps to a cardType,
 * onRefresh re-reads the customer code and posts page 1, and showContentView hands the reply to
 * processData, which fills the adapter. The add, reduce and use-all buttons edit the cart item's
 * consumelist, which is keyed by card vipcode. They then redraw the card row and call
 * notifyCartChanged so HomeActivity_v2 can update. onCartChanged reloads the list from page 1.
 */
package com.almero.manage.module.home.v2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.Helper;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.adapter.UseCardAdapter_v2;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.home.vo.ShopCarBean;
import com.almero.manage.module.member.RechargeActivity;
import com.almero.manage.module.member.vo.CardListVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.ShopCarUtil_v2;

import java.util.TreeMap;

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

public class UseCardFragment_v2 extends WrapperCarFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private UseCardAdapter_v2 useCardAdapter;
    /**
     * API filter sent as cardtype; only setCardType assigns it, mapping tab 0 to 3 to times,
     * number, general and stored.
     */
    private String cardType;
    /**
     * Customer code of the current member; keeps its last value when Helper.getMemberInfo()
     * returns no member or no baseinfo.
     */
    private int customercode;
    /**
     * Page of the last request; onRefresh sets it to 1 and processData branches on it.
     */
    private int page;
    /**
     * Number of 10-row pages, computed from the first page's total.
     */
    private int totalPage;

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

        initAdapter();
        initTitleIndicator();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Selecting tab 0 sets cardType to times and sends the first request; initTitleIndicator
        // marks the same tab, so list and tab agree at start.
        setCardType(0);
    }

    @Override
    public void onRefresh() {
        MemberVo info = Helper.getMemberInfo();
        if (info != null && info.baseinfo != null) {
            customercode = info.baseinfo.customercode;
        }
        // page must be 1 before the reply arrives, since processData treats page 1 as a full
        // reload that also stops the refresh spinner.
        page = 1;
        getCardList(1);
    }

    @Override
    public void showContentView(String url, BaseVo bean) {
        // Only the card-list reply is handled here; replies for any other URL are ignored.
        if (url.contains("meiyi-web/api/getCustomerCardList.ed")) {
            processData((CardListVo) bean);
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // Stops the pull-to-refresh spinner so a failed request doesn't leave it running.
        mNestedRefreshLayout.refreshFinish();
    }

    private void getCardList(int page) {
        presenter.setNeedDialog(false);
        // Sends session id, customer code, page and 10 rows; cardtype goes through putWithoutEmpty
        // rather than put.
        presenter.postData("meiyi-web/api/getCustomerCardList.ed", new RequestParams().putSid().put("customercode", customercode)
                .putWithoutEmpty("cardtype", cardType).put("page", page).put("rows", 10)
                .get(), CardListVo.class);
    }

    private void processData(CardListVo vo) {
        // First page: compute the page count, hand the cards to the adapter with the true flag,
        // show the shared empty layout when the adapter ends up with no rows, and stop the
        // spinner; later pages pass false and finish load-more instead.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            useCardAdapter.operateData(true, vo.customerCards);
            if (useCardAdapter.getData().size() == 0) {
                useCardAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                useCardAdapter.notifyDataSetChanged();
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            useCardAdapter.operateData(false, vo.customerCards);
            useCardAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onCartChanged() {
        onRefresh();
    }

    @Override
    public void notifyCartChanged() {
        if (getActivity() != null && getActivity() instanceof HomeActivity_v2) {
            ((HomeActivity_v2) getActivity()).updateCartChanged();
        }
    }

    private void refreshAll(ShopCarBean carBean, int position) {
        ShopCarUtil_v2.getInstance().updateCartChanged(carBean);
        if (position == -1) {
            useCardAdapter.notifyDataSetChanged();
        } else {
            useCardAdapter.notifyItemChanged(position);
        }
        notifyCartChanged();
    }

    private void initTitleIndicator() {
        // Tab order must match the cases in setCardType, where index 0 to 3 become times, number,
        // general and stored.
        String[] titles = new String[]{"时间卡", "次卡", "通卡", "折扣卡"};
        CommonNavigator titleNavigator = new CommonNavigator(_mActivity);
        // With four titles or fewer, adjust mode spreads the tabs across the full width, and the
        // title padding below drops from 20 to 5 in that case.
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
                int paddingHor = AutoUtils.getPercentWidthSize(titles.length <= 4 ? 5 : 20);
                titleView.setPadding(paddingHor, 0, paddingHor, 0);
                titleView.setTextSize(0, AutoUtils.getPercentHeightSize(30));
                titleView.setNormalColor(getResources().getColor(R.color.textMain));
                titleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No ViewPager drives this indicator, so a tap moves it by hand:
                        // onPageSelected and onPageScrolled with zero offset put the line under
                        // the tapped tab, the navigator marks its title, and setCardType reloads
                        // the list.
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
                indicator.setMode(0);
                indicator.setColors(ContextCompat.getColor(_mActivity, R.color.colorRed));
                indicator.setLineHeight(AutoUtils.getPercentHeightSize(2));
                return indicator;
            }
        });
        // Starts with the first tab marked, matching the setCardType(0) call in loadData.
        titleNavigator.onPageSelected(0);
        mIndicator.setNavigator(titleNavigator);
    }

    private void setCardType(int position) {
        switch (position) {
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
        }
        // Reloads from page 1 even when position matched no case, in which case cardType keeps its
        // previous value.
        onRefresh();
    }

    private void initAdapter() {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        useCardAdapter = new UseCardAdapter_v2();
        mRecyclerView.setAdapter(useCardAdapter);
        useCardAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CardListVo.CustomerCardsBean cardListBean = useCardAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ll_expand:
                    // Stored cards open DiscountCardFragment as a dialog with the card's code,
                    // name and money instead of expanding; other types toggle isExpand and redraw
                    // only that row.
                    if (TextUtils.equals(cardListBean.cardtype, "stored")) {
                        DiscountCardFragment.newInstance(customercode, cardListBean.vipcode, cardListBean.cardname, cardListBean.money)
                                .show(getActivity().getFragmentManager(), "Discount");
                    } else {
                        cardListBean.isExpand = !cardListBean.isExpand;
                        useCardAdapter.notifyItemChanged(position);
                    }
                    break;
                case R.id.tv_all:
                    useAllCard(cardListBean, position);
                    break;
                case R.id.tv_recharge:
                    // Started from the host activity, so the result with request code 1006 goes to
                    // the activity's onActivityResult, not this fragment's.
                    getActivity().startActivityForResult(RechargeActivity.getIntent(_mActivity, customercode, cardListBean.vipcode), 1006);
                    break;
            }

        });
        // parentPosition is the card row and childPosition indexes that card's cardBindItems;
        // carBean is the cart entry for the item code and may be null when the item isn't in the
        // cart yet, a case add handles.
        useCardAdapter.setOnOperateListener((view, parentPosition, childPosition) -> {
            CardListVo.CustomerCardsBean cardListBean = useCardAdapter.getItem(parentPosition);
            CardListVo.CustomerCardsBean.CardBindItemsBean cardBindItem = cardListBean.cardBindItems.get(childPosition);
            ShopCarBean carBean = ShopCarUtil_v2.getInstance().getCarItem(cardBindItem.itemcode);
            switch (view.getId()) {
                case R.id.iv_add:
                    add(carBean, cardBindItem, parentPosition);
                    break;
                case R.id.iv_reduce:
                    reduce(carBean, cardBindItem, parentPosition);
                    break;
            }
        });
    }

    /**
     * Removes one use of this card from the cart item. The card count and item number are lowered
     * only when isExitTicket finds the card in carBean. The emptied card entry is dropped before
     * isBindChild is asked, so that check sees only the remaining list; when it returns true, the
     * whole item leaves the cart by item code. Example: consumenum 1 and number 1 both become 0,
     * and the card's entry is removed.
     */
    private void reduce(ShopCarBean carBean, CardListVo.CustomerCardsBean.CardBindItemsBean cardBindItem, int parentPosition) {
        if (ShopCarUtil_v2.getInstance().isExitTicket(carBean, cardBindItem.vipcode)) {
            ShopCarBean.ConsumelistBean consumelistBean = carBean.consumelist.get(cardBindItem.vipcode);
            consumelistBean.consumenum -= 1;
            if (consumelistBean.consumenum <= 0) {
                carBean.consumelist.remove(cardBindItem.vipcode);
            }
            if (ShopCarUtil_v2.getInstance().isBindChild(carBean.consumelist)) {
                ShopCarUtil_v2.getInstance().removeCarItem(cardBindItem.itemcode);
            }
            carBean.number -= 1;
        }
        // The cart, the row and the host are updated even when the branch above did nothing.
        ShopCarUtil_v2.getInstance().updateCartChanged(carBean);
        useCardAdapter.notifyItemChanged(parentPosition);
        notifyCartChanged();
    }

    /**
     * Adds one use of this card to the cart item, creating the item when carBean is null. A new
     * bean starts at number 0, so the shared increment below leaves it at 1, with one card use at
     * consumenum 1.
     */
    private void add(ShopCarBean carBean, CardListVo.CustomerCardsBean.CardBindItemsBean cardBindItem, int parentPosition) {
        if (carBean == null) {
            //购物车中没有该项目，新建
            carBean = new ShopCarBean("item", cardBindItem.itemcode, 0, cardBindItem.itemname);
            carBean.carPrice = cardBindItem.saleprice;
            // TreeMap keeps consumelist entries ordered by vipcode.
            carBean.consumelist = new TreeMap<>();
            carBean.consumelist.put(cardBindItem.vipcode, new ShopCarBean.ConsumelistBean("card", cardBindItem.vipcode, 1));
        } else {
            if (ShopCarUtil_v2.getInstance().isExitTicket(carBean, cardBindItem.vipcode)) {
                //已存在该卡，数量+1
                carBean.consumelist.get(cardBindItem.vipcode).consumenum += 1;
            } else {
                //不存在该卡：isBindChild 为 false 时先清空，再添加当前卡
                if (!ShopCarUtil_v2.getInstance().isBindChild(carBean.consumelist)) {
                    carBean.consumelist=new TreeMap<>();
                }
                carBean.consumelist.put(cardBindItem.vipcode, new ShopCarBean.ConsumelistBean("card", cardBindItem.vipcode, 1));
            }
        }
        // Every branch above adds exactly one card use, so number rises by one whichever branch
        // ran.
        carBean.number += 1;
        // A bean built in the null branch exists only in this method until it is passed to
        // ShopCarUtil_v2 here.
        ShopCarUtil_v2.getInstance().updateCartChanged(carBean);
        useCardAdapter.notifyItemChanged(parentPosition);
        notifyCartChanged();
    }

    /**
     * Fills the cart with every remaining use of the card's bound items. For each item, the
     * remaining uses are countnum minus usednum, less any uses of this card already in the cart,
     * and add runs once per remaining use. Example: countnum 5, usednum 2 and 1 already selected
     * gives 2 calls to add; a result of zero or less adds nothing.
     */
    private void useAllCard(CardListVo.CustomerCardsBean cardListBean, int parentPosition) {
        if(cardListBean.cardBindItems!=null && cardListBean.cardBindItems.size()>0){
            for (int i = 0; i < cardListBean.cardBindItems.size(); i++) {
                CardListVo.CustomerCardsBean.CardBindItemsBean cardBindItem = cardListBean.cardBindItems.get(i);
                ShopCarBean carBean = ShopCarUtil_v2.getInstance().getCarItem(cardBindItem.itemcode);
                boolean isExit = ShopCarUtil_v2.getInstance().isExitTicket(carBean, cardBindItem.vipcode);
                int total = cardBindItem.countnum - cardBindItem.usednum;
                if (isExit) {
                    int alreadySelcet = carBean.consumelist.get(cardBindItem.vipcode).consumenum;
                    total = total - alreadySelcet;
                }
                for (int j = 0; j < total; j++) {
                    // The cart item is looked up again on each pass rather than reused from before
                    // the loop, so each add works on what the cart holds after the previous add.
                    add(ShopCarUtil_v2.getInstance().getCarItem(cardBindItem.itemcode), cardBindItem, parentPosition);
                }
            }
        }
    }
}
