/*
 * Shows the stored member's valid cards as a list in which each card holds its bound items, and
 * makes the user's picks from that list available to the home screen's cart. Data arrives when
 * lazy init, a pull-to-refresh or a MemberChanged event calls getMemberData with the stored
 * member's phone number. The presenter posts the request, and the answer reaches showContentView,
 * which stores the member, rebuilds the rows through processData and getList, and stops the
 * refresh spinner. The host drives the cart side through onCartChanged and getCartData, and the
 * fragment reports its own selection changes back through notifyCartChanged.
 */
package com.almero.manage.module.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.almero.manage.Helper;
import com.almero.manage.R;
import com.almero.manage.module.basic.event.MemberChanged;
import com.almero.manage.module.basic.event.OrderIml;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.GoodsManageActivity;
import com.almero.manage.module.home.HomeActivity;
import com.almero.manage.module.home.adapter.UseCardAdapter;
import com.almero.manage.module.home.vo.CardCartHolder;
import com.almero.manage.module.home.vo.CartHolder;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.MemberVo;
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

public class UseCardFragment extends WrapperItemFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {
    public static UseCardFragment newInstance() {
        return new UseCardFragment();
    }

    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Created in initView, so it is null until the view exists. It holds both the card rows and
     * the picked items that getCartData reads.
     */
    private UseCardAdapter mAdapter;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_use_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Starts with an empty list; processData fills it once a member detail response arrives.
        mAdapter = new UseCardAdapter(new ArrayList<>(), _mActivity, llContainer);
        mRecyclerView.setAdapter(mAdapter);
        // The card-type tab bar is built below but kept hidden, and getList does not split the
        // rows by type.
        mIndicator.setVisibility(View.GONE);
        initTitleIndicator();
    }

    /**
     * Empty because fetching happens in onLazyInitView and onRefresh instead.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
    }


    @Override
    public void showContentView(String url, BaseVo response) {
        // Only the member-detail request is handled here. Responses for any other URL are ignored
        // and do not stop the spinner.
        if (url.contains("meiyi-web/api/customerdetail.ed")) {
            MemberVo data = (MemberVo) response;
            // Stores the fresh record first; getList then writes card fields onto the bind items
            // of this same response object.
            Helper.saveMemberInfo(data);
            processData(data);
            // Ends the pull-to-refresh animation once the rows are rebuilt.
            mNestedRefreshLayout.refreshFinish();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Nothing is fetched while no member is stored, so the list stays empty until a member is
        // stored and a refresh or MemberChanged event arrives.
        if (Helper.getMemberInfo() != null) {
            getMemberData(Helper.getMemberInfo().baseinfo.tel);
        }
    }

    @Subscribe
    public void onMemberChanged(MemberChanged even) {
        // Reuses the refresh path, so a changed member triggers a new request with the newly
        // stored member's phone number.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (Helper.getMemberInfo() != null) {
            getMemberData(Helper.getMemberInfo().baseinfo.tel);
        }
    }

    @Override
    public void onError(ResponseInfo responseinfo) {
        super.onError(responseinfo);
        // Stops the spinner on failure too; otherwise a failed request would leave it running.
        mNestedRefreshLayout.refreshFinish();
    }

    @Override
    public void onCartChanged(boolean isChecked, int tag, OrderIml orderIml) {
        // Tags other than the three below are ignored.
        switch (tag) {
            case 20001:
                if (orderIml != null && orderIml instanceof CartIml) {
                    CartIml cartIml = (CartIml) orderIml;
                    // Only cart items with sign 1003 are passed to the adapter and reported to the
                    // host; items with any other sign are ignored here.
                    if (cartIml.getCartSign() == 1003) {
                        mAdapter.setCartChanged(cartIml);
                        notifyCartChanged();
                    }
                }
                break;
            case 20002:
                // Clears the picks only when the flag is false; a true flag leaves them as they
                // are.
                if (!isChecked && mAdapter != null) {
                    mAdapter.clearContained();
                }
                break;
            case 20003:
                // Clears the picks regardless of the flag.
                if (mAdapter != null) {
                    mAdapter.clearContained();
                }
                break;
        }
    }

    @Override
    public CartHolder getCartData() {
        // Wraps the adapter's current picks. Calling this before initView would fail because
        // mAdapter is still null.
        return new CardCartHolder(mAdapter.getContained());
    }

    @Override
    public void notifyCartChanged() {
        // Does nothing when the fragment is detached or hosted by any activity other than
        // HomeActivity.
        if (getActivity() != null && (getActivity() instanceof HomeActivity)) {
            ((HomeActivity) getActivity()).updateCartChanged();
        }
    }

    private void getMemberData(String tel) {
        // Turns on the loading dialog. The result arrives in showContentView as a MemberVo, or in
        // onError.
        presenter.setNeedDialog(true);
        // Sends the sid added by putSid together with the phone number as tel.
        presenter.postData("meiyi-web/api/customerdetail.ed", new RequestParams()
                .putSid()
                .put("tel", tel)
                .get(), MemberVo.class);
    }

    private void processData(MemberVo data) {
        // For example, two cards with bound items give two rows, while no such card gives the
        // empty view with its add-card button.
        if (getList(data).size() > 0) {
            mAdapter.setNewData(getList(data));
        } else {
            // Clears the old rows in place before showing the empty view, so a previous member's
            // cards do not stay visible.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(getEmptyView());
        }
    }

    private List<MultiItemEntity> getList(MemberVo data) {
        // A null response gives an empty list, and so does a null or empty validlist.
        List<MultiItemEntity> mData = new ArrayList<>();
        if (data != null) {
            if (data.validcard.validlist != null && data.validcard.validlist.size() > 0) {
                for (int i = 0; i < data.validcard.validlist.size(); i++) {
                    // Cards with no bound items are skipped entirely. For example, three valid
                    // cards where the second has none yield two rows.
                    if (data.validcard.validlist.get(i).cardBindItems != null && data.validcard.validlist.get(i).cardBindItems.size() > 0) {
                        // A new header object is built rather than reusing the response's card.
                        // Its pointState is reset to 0, and the card's fields are copied across.
                        MemberVo.ValidcardBean.ValidlistBean model = new MemberVo.ValidcardBean.ValidlistBean();
                        model.pointState = 0;
                        model.cardcode = data.validcard.validlist.get(i).cardcode;
                        model.cardname = data.validcard.validlist.get(i).cardname;
                        model.cardprice = data.validcard.validlist.get(i).cardprice;
                        model.cardtype = data.validcard.validlist.get(i).cardtype;
                        model.svsNum = data.validcard.validlist.get(i).svsNum;
                        model.usenum = data.validcard.validlist.get(i).usenum;
                        model.continuenum = data.validcard.validlist.get(i).continuenum;
                        model.customercode = data.validcard.validlist.get(i).customercode;
                        model.customername = data.validcard.validlist.get(i).customername;
                        model.effectivedate = data.validcard.validlist.get(i).effectivedate;
                        model.effectivedaynum = data.validcard.validlist.get(i).effectivedaynum;
                        model.effectivemonthnum = data.validcard.validlist.get(i).effectivemonthnum;
                        model.givemonthnum = data.validcard.validlist.get(i).givemonthnum;
                        model.newmoney = data.validcard.validlist.get(i).newmoney;
                        model.oldmoney = data.validcard.validlist.get(i).oldmoney;
                        model.purchasedate = data.validcard.validlist.get(i).purchasedate;
                        model.purchasetime = data.validcard.validlist.get(i).purchasetime;
                        model.state = data.validcard.validlist.get(i).state;
                        model.vipcode = data.validcard.validlist.get(i).vipcode;
                        model.cardState = data.validcard.validlist.get(i).cardState;
                        model.bindsale = data.validcard.validlist.get(i).bindsale;
                        // Each bound item gets its card's name, bindsale and cardtype written onto
                        // it, so a picked item carries that card data on its own. It is then added
                        // as a child of the header.
                        for (int m = 0; m < data.validcard.validlist.get(i).cardBindItems.size(); m++) {
                            data.validcard.validlist.get(i).cardBindItems.get(m).cardname = model.cardname;
                            data.validcard.validlist.get(i).cardBindItems.get(m).bindsale = model.bindsale;
                            data.validcard.validlist.get(i).cardBindItems.get(m).cardtype = model.cardtype;
                            model.addSubItem(data.validcard.validlist.get(i).cardBindItems.get(m));
                        }
                        // The header also keeps the same item list in cardBindItems.
                        model.cardBindItems = data.validcard.validlist.get(i).cardBindItems;
                        mData.add(model);
                    }
                }
            }

        }
        return mData;
    }

    private int[] getCarLocation(View view) {
        // Prefers the cart position reported by HomeActivity. Otherwise it falls back to the
        // view's own x and y in its window.
        if (getActivity() != null && (getActivity() instanceof HomeActivity)) {
            return ((HomeActivity) getActivity()).getCarLocation();
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);// 获取组件当前位置
        return location;
    }

    private void getCardList(int typeCode) {

    }

    private void initTitleIndicator() {
        final String[] titles = new String[]{"时间卡", "次卡", "通卡", "折扣卡"};
        final CommonNavigator titleNavigator = new CommonNavigator(_mActivity);
        // With the four titles here, 4 <= 4 holds, so adjust mode is on and the tabs share the
        // width.
        titleNavigator.setAdjustMode(titles.length <= 4);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView mSimplePagerTitleView = new ColorTransitionPagerTitleView(context);
                mSimplePagerTitleView.setText(titles[index]);
                // Padding is the scaled size 5 for four or fewer titles and 20 otherwise; with
                // these titles it is always 5.
                int padding = AutoUtils.getPercentWidthSize(titles.length <= 4 ? 5 : 20);
                mSimplePagerTitleView.setPadding(padding, 0, padding, 0);
                // Unit 0 is pixels, so the scaled value is applied as is.
                mSimplePagerTitleView.setTextSize(0, AutoUtils.getPercentHeightSize(30));
                mSimplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMain));
                mSimplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                mSimplePagerTitleView.setText(titles[index]);
                mSimplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No ViewPager drives the indicator, so a tap moves the line and the
                        // selected title by hand.
                        mIndicator.onPageScrolled(index, 0, 0);
                        titleNavigator.onPageSelected(index);
                    }
                });
                return mSimplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(ContextCompat.getColor(_mActivity, R.color.colorRed));
                return indicator;
            }
        };
        titleNavigator.setAdapter(adapter);
        // Selects the first title before attaching, so the indicator starts on it.
        titleNavigator.onPageSelected(0);
        mIndicator.setNavigator(titleNavigator);
    }

    private View getEmptyView() {
        // Empty-list view whose add button opens goods management.
        return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setTextVisible(R.id.tv_add, "添加卡");
                helper.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UseCardFragment.this.startActivity(GoodsManageActivity.getIntent(_mActivity));
                    }
                });
            }
        });
    }


}
