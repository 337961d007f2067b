/*
 * Opening cards for one customer runs through five tabbed pages: four card-type lists, one per
 * card type (number, times, general, stored), and a fifth page that lists multi-use cards. On load
 * it asks the server for an order number, which is kept for checkout. Each card-type page reports
 * selection changes by calling refreshPrice. That method gathers the selections of all card-type
 * pages, then updates the total, the saving and the joined card codes. The pay button checks that
 * at least one card is chosen and that the order number has arrived. It then hands a TempPayBean
 * to PayActivity.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.vo.CardOrderVo;
import com.almero.manage.module.member.vo.OpenCardVo;
import com.almero.manage.module.order.PayActivity;
import com.almero.manage.module.order.vo.TempPayBean;
import com.almero.manage.utils.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.ScrollableViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Describe:开卡
 */
public class OpenCardActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;

    private int customerCode;
    private TabAdapter adapter;
    private CardOrderVo cardOrderVo;
    /**
     * Holds the selected card codes joined by commas with a leading comma. Codes 7 and 9 give
     * ",7,9".
     */
    private String carCode;//卡的id
    /**
     * Holds the undiscounted sum of the selected card prices, and this sum is what checkout
     * receives as price.
     */
    private double price;
    /**
     * Becomes true when any selected card has cardtype "stored", and is passed on to checkout.
     */
    private boolean isHaveDiscount;

    /**
     * Tab titles are matched to the fragments by index, so the title array and
     * initProjectTicketList must stay in the same order.
     */
    String[] titles;//获取字符组串文件

    public static Intent getIntent(Context context, int customerCode) {
        return new Intent(context, OpenCardActivity.class)
                .putExtra("customercode", customerCode);
    }

    @Override
    protected void initView(Bundle savedState, TitleView view, Intent intent) {
        super.initView(savedState, view, intent);
        setMultiTitle(view);

        customerCode = intent.getIntExtra("customercode", 0);
        titles = getResources().getStringArray(R.array.f_open_array);
        adapter = new TabAdapter(getSupportFragmentManager(), initProjectTicketList());
        mViewPager.setAdapter(adapter);
        // Keeping every page alive lets getSelectList read the selection of each card-type page,
        // even pages that have scrolled out of view.
        mViewPager.setOffscreenPageLimit(titles.length);
        initTitleIndicator();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The order number is fetched once per screen, and until its reply arrives cardOrderVo
        // stays null and the pay button refuses to go on.
        getOrderNo();
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        if (url.contains("meiyi-web/api/createNewCardOrderno.ed")) {
            cardOrderVo = (CardOrderVo) result;
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_open_card;
    }

    private void getOrderNo() {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/createNewCardOrderno.ed", new RequestParams().put("customercode", customerCode)
                .putSid().get(), CardOrderVo.class);
    }

    @OnClick({R.id.btn_pay})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_pay) {
            //结算
            if (getSelectList() == null || getSelectList().size() <= 0) {
                showToast("请选择需要开的卡");
                return;
            }
            // Shows a message when the order-number request has not come back, or came back with
            // no result.
            if (cardOrderVo == null) {
                showToast("配置出错，请关闭本界面重试！");
                return;
            }
            TempPayBean tempPayBean = new TempPayBean();
            // price and carCode come from the last refreshPrice call, so they match the selection
            // only if every selection change has called refreshPrice.
            tempPayBean.price = price;
            tempPayBean.cardcode = carCode;
            tempPayBean.type = 1;
            tempPayBean.orderno = cardOrderVo.orderno;
            tempPayBean.customerCode = customerCode;
            tempPayBean.pwd = cardOrderVo.ischeckpaypassword;
            tempPayBean.pay_type = "open_card";
            tempPayBean.isHaveDiscount = isHaveDiscount;

            startActivity(PayActivity.getIntent(mActivity, tempPayBean));
        }
    }


    /**
     * The four card-type pages are tabs 0 to 3 and the multi-card list is tab 4, and the pay-bar
     * check in initTitleIndicator depends on this order.
     */
    private List<WrapperMvpFragment> initProjectTicketList() {
        List<WrapperMvpFragment> fragmentList = new ArrayList<>();
        fragmentList.add(OpenCardFragment.newInstance(customerCode, "number"));
        fragmentList.add(OpenCardFragment.newInstance(customerCode, "times"));
        fragmentList.add(OpenCardFragment.newInstance(customerCode, "general"));
        fragmentList.add(OpenCardFragment.newInstance(customerCode, "stored"));
        fragmentList.add(MultiOpenFragment.newInstance(customerCode));
        return fragmentList;
    }

    private void initTitleIndicator() {
        // When WrapperApplication.isRegister() is true the tab strip is hidden, leaving the pager
        // without visible titles.
        mIndicator.setVisibility(WrapperApplication.isRegister() ? View.GONE : View.VISIBLE);
        CommonNavigator navigator = new CommonNavigator(mActivity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setPadding(0, 0, 0, 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                titleView.setNormalColor(getResources().getColor(R.color.textLesser));
                titleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                titleView.setText(titles[index]);
                // Tapping a title changes page and hides the pay bar for tab 4, the multi-card
                // list, which has no selection to pay for.
                titleView.setOnClickListener(v -> {
                    mViewPager.setCurrentItem(index);
                    llPay.setVisibility(index == 4 ? View.GONE : View.VISIBLE);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
                return indicator;
            }
        });
        mIndicator.setNavigator(navigator);
        // Binding links the indicator to the pager, so swiping the pager also moves the
        // highlighted title.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void setMultiTitle(TitleView view) {
        view.setTitle(mActivity.getString(R.string.f_open_card_title));
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
        view.setImageResource(R.id.iv_title_left, R.drawable.app_back);
    }

    /**
     * Collects selections only from OpenCardFragment pages, skipping the multi-card page, and
     * returns an empty list when the adapter is missing or has no pages.
     */
    private List<OpenCardVo.NumCardBean> getSelectList() {
        List<OpenCardVo.NumCardBean> numCardBeanList = new ArrayList<>();
        if (adapter != null && adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = adapter.getItem(i);
                if (fragment instanceof OpenCardFragment) {
                    OpenCardFragment cardFragment = (OpenCardFragment) fragment;
                    numCardBeanList.addAll(cardFragment.getSelect());
                }
            }
        }
        return numCardBeanList;
    }

    /**
     * 刷新价格
     */
    public void refreshPrice() {
        List<OpenCardVo.NumCardBean> numCardBeen = getSelectList();
        double payPrice = 0;
        // The totals are rebuilt from scratch on each call, so clearing every selection puts the
        // price back to 0 and the code string back to empty.
        price = 0;
        carCode = "";
        isHaveDiscount = false;
        for (int i = 0; i < numCardBeen.size(); i++) {
            OpenCardVo.NumCardBean bean = numCardBeen.get(i);
            price = price + bean.cardprice;
            // cardDiscounted is the share of the price paid: a cardprice of 100 at 0.95 adds 95 to
            // payPrice.
            payPrice = payPrice + (bean.cardprice * bean.cardDiscounted);
            carCode = carCode + "," + bean.cardcode;

            //判断是否存在储值卡
            if (bean.cardtype.equals("stored")) {
                isHaveDiscount = true;
            }
         }
        // Example: cards priced 100 and 50 at 0.95 give price 150, payPrice 142.5 and saving 7.5.
        double saving = price - payPrice;
        tvPrice.setText(String.format("%1$s%2$.2f", "¥", price));
        // Two selected cards with a saving of 7.5 show as "已选2张卡，共优惠¥7.50".
        tvNum.setText(String.format("%1$s%2$s%3$s%4$.2f", "已选", numCardBeen.size(), "张卡，共优惠¥", saving));
    }
}
