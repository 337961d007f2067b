/*
 * Runs the order-taking screen. It holds a pager of cart pages (one goods page for the retail
 * role, five pages otherwise), a member panel, a bottom bar with the cart count and total, and a
 * bottom-sheet cart list. A member is fetched by phone through the presenter, and the reply
 * arrives in showContentView. That reply stores the member, clears the cart and rebuilds the tab
 * titles. Cart contents live in the ShopCarUtil_v2 singleton, and each change goes through
 * notifyChildCartChanged, which refreshes every page and then recomputes the bottom bar. Placing
 * an order first requests an order number; the reply builds a ShopCarVo from the cart and opens
 * ConfirmOrderActivity, and an OK result from it clears the cart.
 */
package com.almero.manage.module.home.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.LogUtils;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.almero.manage.Helper;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.event.AccountChanged;
import com.almero.manage.module.basic.event.MemberChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.MemberListActivity;
import com.almero.manage.module.home.adapter.HomeAdapter_v2;
import com.almero.manage.module.home.adapter.ShopCarAdapter;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.home.vo.OrderNoVo;
import com.almero.manage.module.home.vo.ShopCarBean;
import com.almero.manage.module.home.vo.ShopCarVo;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.order.ConfirmOrderActivity;
import com.almero.manage.utils.DoubleUtil;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.ShopCarUtil_v2;
import com.almero.manage.widget.CompatMagicIndicator;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.ScrollableViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity_v2 extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.ll_choose_member)
    LinearLayout llChooseMember;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop_number)
    TextView tvShopNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.mCompatMagicIndicator)
    CompatMagicIndicator indicator;
    @BindView(R.id.mScrollableViewPager)
    ScrollableViewPager viewPager;
    @BindView(R.id.tv_change_member)
    TextView tvChangeMember;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.layout_member)
    RelativeLayout layoutMember;
    @BindView(R.id.mBottomSheetLayout)
    BottomSheetLayout mBottomSheetLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    // 选择会员
    public static final int TYPE_REQUEST_SELECT_MEMBER = 1005;
    // 会员中心
    public static final int TYPE_REQUEST_MEMBER = 1003;
    /**
     * onActivityResult answers this code by refreshing only the page at index 3, which is the
     * use-card page in the non-retail page list.
     */
    public static final int TYPE_REQUEST_CARD_RECHARGE = 1006;
    /**
     * Used when ConfirmOrderActivity is started from processOrderNo; an OK result under this code
     * empties the cart.
     */
    public static final int TYPE_REQUEST_ORDER = 1007;

    /*tab菜单*/
    String[] titles = {"买项目", "买商品"};

    /**
     * Keeps the fragment list that the notify methods walk, and supplies the page count that
     * toggleItem checks positions against.
     */
    private HomeAdapter_v2 homeAdapter;

    /**
     * Null means visitor mode: isMemberMode, the panel visibility and the number of tabs all
     * depend on it.
     */
    private MemberVo member;

    /**
     * Phone of the loaded member; setMemberInfo resets it to an empty string in visitor mode, so a
     * return from the member centre then fetches nothing.
     */
    private String mTel;

    /**
     * Set to 0 whenever a member is loaded, to 0.5 while the discount tag is selected, and
     * otherwise to the member's discounted value; processOrderNo reads it for the birthday flag.
     */
    private double discount;

    public static Intent getIntent(Context mActivity) {
        // An empty tel makes loadData skip the member lookup, so the screen stays in visitor mode.
        return getIntent(mActivity, "");
    }

    public static Intent getIntent(Context mActivity, String tel) {
        return new Intent(mActivity, HomeActivity_v2.class).putExtra("tel", tel);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_home_v2;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_view).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The order matters: setMemberInfo(null) reaches setPageMenu, which calls
        // indicator.getNavigator() and toggleItem, which uses homeAdapter, so the pager and the
        // indicator must be built first.
        initPager();
        initIndicator();
        // Starts in visitor mode, which also clears the cart and picks the visitor tab titles.
        setMemberInfo(null);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        mTel = intent.getStringExtra("tel");
        // The member reply comes back through showContentView and replaces the visitor state.
        if (!TextUtils.isEmpty(mTel)) {
            getMember(mTel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled member pick, is ignored, so the current member
        // and cart stay as they are.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TYPE_REQUEST_SELECT_MEMBER:
                /*选择会员返回*/
                mTel = data.getStringExtra("tel");
                // An empty tel from the picker leaves the current member loaded.
                if (!TextUtils.isEmpty(mTel)) {
                    getMember(mTel);
                }
                break;
            case TYPE_REQUEST_MEMBER:
                /*会员中心返回，刷新会员信息*/
                if (!TextUtils.isEmpty(mTel)) {
                    getMember(mTel);
                }
                break;
            case TYPE_REQUEST_CARD_RECHARGE:
                /*刷新使用卡页面购物车*/
                notifyChildCartChanged(3);
                break;
            case TYPE_REQUEST_ORDER:
                /*订单完成*/
                clearCar();
                notifyChildCartChanged();
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Replies are matched by a substring of the request URL; replies from any other URL are
        // ignored here.
        if (url.contains("meiyi-web/api/customerdetail.ed")) {
            //会员详情
            setMemberInfo((MemberVo) data);
        } else if (url.contains("meiyi-web/api/createsaleorderno.ed")) {
            processOrderNo((OrderNoVo) data);
        }
    }

    /**
     * 获取用户信息
     */
    private void getMember(String tel) {
        presenter.setNeedDialog(true);
        // Sends the session id and the phone number; the reply is parsed as MemberVo.
        presenter.postData("meiyi-web/api/customerdetail.ed", new RequestParams().putSid().put("tel", tel).get(), MemberVo.class);
    }

    /**
     * 请求获取订单号
     */
    private void requestGetOrderNo() {
        presenter.setNeedDialog(true);
        // Only the session id is sent; the reply's orderno and ischeckpaypassword feed
        // processOrderNo.
        presenter.getData("meiyi-web/api/createsaleorderno.ed", new RequestParams().putSid().get(), OrderNoVo.class);
    }

    /**
     * 获取订单号完成，组装购物车数据并跳转确认订单
     */
    private void processOrderNo(OrderNoVo vo) {
        ShopCarVo data = new ShopCarVo(vo.orderno);
        // Falls back to department 0 when no employee is logged in.
        data.deptcode = WrapperApplication.getEmployeeVo() == null ? 0 : WrapperApplication.getEmployeeVo().employee.deptcode;
        // 会员模式下，传会员编号
        if (Helper.getMemberInfo() != null) {
            data.customercode = Helper.getMemberInfo().baseinfo.customercode;
            // The flag is 1 only when discount equals 0.5, the value countTotalAmount sets while
            // the tag is selected; any other value, including the 0 set on loading a member, sends
            // 0.
            data.birthdaydiscount = (discount == 0.5 ? 1 : 0);
        }
        data.detailedlist = new ArrayList<>();
        List<ShopCarBean> cars = ShopCarUtil_v2.getInstance().getShopCarList();
        ShopCarVo.DetailedlistBean dto;
        ShopCarBean item;
        for (int i = 0, length = cars.size(); i < length; i++) {
            item = cars.get(i);
            dto = new ShopCarVo.DetailedlistBean(item.itemtype, item.picode, item.number);
            // 绑定耗材
            if (ShopCarUtil_v2.getInstance().isBindChild(item.consumelist)) {
                dto.consumelist = new ArrayList<>();
                for (Integer itemid : item.consumelist.keySet()) {
                    ShopCarBean.ConsumelistBean consumeBean = item.consumelist.get(itemid);
                    dto.consumelist.add(new ShopCarVo.DetailedlistBean.ConsumelistBean(consumeBean.consumetype, consumeBean.vipcodeorvipitemid, consumeBean.consumenum));
                }
            }
            // 支付方式
            if (ShopCarUtil_v2.getInstance().isBindStore(item.storedCardOrderUseSituations)) {
                // firstKey() means the map is sorted, and only the entry with the lowest key is
                // sent as the payment source for this line.
                ShopCarBean.StoredBean storedBean = item.storedCardOrderUseSituations.get(item.storedCardOrderUseSituations.firstKey());
                dto.storedCardOrderUseSituations = new ShopCarVo.DetailedlistBean.StoredCardBean(storedBean.type, storedBean.vipcode, storedBean.num);
            }
            data.detailedlist.add(dto);
        }
        // The confirm screen is opened only now that the order number has arrived, not when the
        // order button is tapped.
        startActivityForResult(ConfirmOrderActivity.getIntent(mActivity, data,vo.ischeckpaypassword), TYPE_REQUEST_ORDER);//完成一单消费
        // Closes the cart sheet if it is open, so it is not left showing behind the confirm
        // screen.
        hideShopCarDialog();
    }


    @OnClick({R.id.tv_change_member, R.id.iv_back, R.id.tv_order, R.id.ll_choose_member, R.id.iv_shop, R.id.tv_discount,
            R.id.layout_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_order:
                /*下单*/
                requestGetOrderNo();
                // Logs the cart as JSON when the order is placed.
                LogUtils.i("car data===>", JSON.toJSONString(ShopCarUtil_v2.getInstance().getShopCarList()));
                break;
            case R.id.tv_change_member:/*改变会员*/
            case R.id.ll_choose_member:
                startActivityForResult(MemberListActivity.getIntent(mActivity), TYPE_REQUEST_SELECT_MEMBER);
                break;
            case R.id.layout_member:
                // The guard ensures member.baseinfo is read only while a member is loaded.
                if (isMemberMode())/*以会员订单身份进入会员界面*/
                    startActivityForResult(MemberCenterActivity.getIntent(mActivity, member.baseinfo.customercode, member.baseinfo.customername, 1), TYPE_REQUEST_MEMBER);
                break;
            case R.id.tv_discount:/*折上折标签点击*/
                // Flips the tag first, because countTotalAmount picks the discount from the
                // selected state.
                tvDiscount.setSelected(!tvDiscount.isSelected());
                countTotalAmount();
                break;
            case R.id.iv_shop:
                // The same icon both opens and closes the sheet.
                showShopCarDialog();
                break;
        }

    }

    private void initPager() {
        List<WrapperCarFragment> fragments = new ArrayList<>();
        // The page order here must stay aligned with the titles in setPageMenu, and index 3 must
        // stay the use-card page for notifyChildCartChanged(3).
        if (OperateUtil.getInstance().isRetailRole()) {
            fragments.add(BuyGoodsFragment_v2.newInstance());
        } else {
            fragments.add(BuyProjectFragment_v2.newInstance());
            fragments.add(BuyGoodsFragment_v2.newInstance());
            fragments.add(BuyPackageFragment_v2.newInstance());
            fragments.add(UseCardFragment_v2.newInstance());
            fragments.add(UseTicketFragment_v2.newInstance());
        }

        homeAdapter = new HomeAdapter_v2(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the page count, so every fragment stays attached and can take
        // onCartChanged calls.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(homeAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes; the null checks cover an
                // indicator that is not yet set up.
                if (indicator != null && indicator.getIndicatorHelper() != null)
                    indicator.getIndicatorHelper().handlePageSelected(position);
            }
        });
    }


    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode is decided once, from the initial two titles, and is not revisited when
        // setPageMenu swaps the titles.
        commonNavigator.setAdjustMode(titles.length == 2);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the titles field on each call, so the array that setPageMenu assigns shows
                // up after notifyDataSetChanged.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[position]);
                int dp15 = AutoUtils.getPercentWidthSize(30);
                simplePagerTitleView.setPadding(dp15, 0, dp15, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.textMinor));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.colorState));
                // A tab tap jumps to its page without animation, going through the bounds check in
                // toggleItem.
                simplePagerTitleView.setOnClickListener(v -> toggleItem(position));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; only the title colours mark the selected tab.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);

    }

    final void toggleItem(int position) {
        // Titles and pages can differ in count (two visitor titles against five non-retail pages),
        // so out-of-range positions are ignored.
        if (position >= 0 && position < homeAdapter.getCount()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * 设置信息框信息
     */
    private void setMemberInfo() {
        if (member != null) {
            if (OperateUtil.getInstance().isRetailRole()) {
                // Discounts are stored as fractions and shown times ten with two decimals: 0.85
                // displays as 8.50 followed by the discount label.
                tvShop.setText(String.format("%1$s%2$s%3$s%4$.2f%5$s", "所属门店：", member.baseinfo.deptname, ";商品", member.baseinfo.discounted * 10, "折"));
            } else {
                tvShop.setText(String.format("%1$s%2$s%3$s%4$.2f%5$s%6$.2f%7$s", "所属门店：", member.baseinfo.deptname, "; 项目", member.baseinfo.itemdiscounted * 10, "折/商品", member.baseinfo.discounted * 10, "折"));
            }
            tvPhone.setText(CommonTools.getEncryptTel(member.baseinfo.tel));
            ImageManager.load(mActivity, ivHeader, member.baseinfo.icourl, R.drawable.default_head, R.drawable.default_head);
            tvMember.setVisibility(TextUtils.isEmpty(member.baseinfo.gradename) ? View.GONE : View.VISIBLE);
            tvMember.setText(TextUtils.isEmpty(member.baseinfo.gradename) ? "" : member.baseinfo.gradename);
            // A sex value of 1 selects order6; any other value selects order5.
            ivSex.setImageResource(member.baseinfo.sex == 1 ? R.drawable.order6 : R.drawable.order5);
            tvDiscount.setSelected(false);
            // Each member load unselects the discount tag and resets discount to 0; the tag is
            // shown only when birthdaydiscount is 1.
            discount = 0;
            tvDiscount.setVisibility(member.baseinfo.birthdaydiscount == 1 ? View.VISIBLE : View.GONE);
        }
        // Visitor mode leaves an empty phone, so returning from the member centre fetches nothing.
        mTel = member != null ? member.baseinfo.tel : "";
        tvTitle.setText(member == null ? getString(R.string.f_visitor_order) : member.baseinfo.nickname);
        layoutMember.setVisibility(member == null ? View.GONE : View.VISIBLE);
        llChooseMember.setVisibility(member == null ? View.VISIBLE : View.GONE);
        tvChangeMember.setVisibility(member != null ? View.VISIBLE : View.GONE);
        // Every member change, including the initial switch to visitor mode, empties the cart.
        clearCar();
    }

    /**
     * 设置框内的菜单
     */
    private void setPageMenu(boolean isMember) {
        // The retail role always gets the single goods title, whether or not a member is loaded.
        if (OperateUtil.getInstance().isRetailRole()) {
            titles = new String[]{"买商品"};
        } else {
            if (isMember) {
                titles = new String[]{"买项目", "买商品", "买套餐", "使用卡", "使用券"};
            } else {
                titles = new String[]{"买项目", "买商品"};
            }
        }
        // Rebuilds the tab views from the new titles array, then returns to the first page.
        indicator.getNavigator().notifyDataSetChanged();
        toggleItem(0);
        // In member mode the pages are told about the cart that setMemberInfo() has just cleared.
        if (isMember) {
            // 更新购物车
            notifyChildCartChanged();
        }
    }

    private void setMemberInfo(MemberVo member) {
        // The order matters: the field and the Helper copy are set before the panel and tabs read
        // them, and the MemberChanged event goes out last.
        this.member = member;
        Helper.saveMemberInfo(member);
        setMemberInfo();
        setPageMenu(member != null);
        EventBus.getDefault().post(new MemberChanged());
    }


    private void hideShopCarDialog() {
        // Closes the sheet only if it is open; callers use this whenever the cart is emptied or an
        // order starts.
        if (mBottomSheetLayout.isSheetShowing()) {
            mBottomSheetLayout.dismissSheet();
        }
    }

    /*显示购物车对话框*/
    private void showShopCarDialog() {
        // Toggles the sheet: it closes it if open, and opens it only when the cart holds data, at
        // a height of 800 width-scaled units.
        if (mBottomSheetLayout.isSheetShowing()) {
            mBottomSheetLayout.dismissSheet();
        } else if (ShopCarUtil_v2.getInstance().isHaveData()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View contentView = getBottomSheetView();
            layoutParams.height = AutoUtils.getPercentWidthSize(800);
            contentView.setLayoutParams(layoutParams);
            mBottomSheetLayout.showWithSheetView(contentView);
        }
    }

    private View getBottomSheetView() {
        // Inflates a new cart list and adapter each time the sheet opens.
        return getHelperView((ViewGroup) getWindow().getDecorView(), R.layout.dialog_shop_car, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) helper.getView(R.id.mRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(mActivity, R.color.colorGray)));
                ShopCarAdapter carAdapter = new ShopCarAdapter();
                // 设置滑动菜单
                SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
                    int width = AutoUtils.getPercentWidthSize(206);
                    SwipeMenuItem mDeleteItem = new SwipeMenuItem(mActivity).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorRed)).setText("删除").setTextColor(ContextCompat.getColor(mActivity, R.color.colorFore)).setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(mDeleteItem);
                };
                recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
                // Closes the swipe menu, removes the row through the adapter, then refreshes the
                // pages and totals.
                recyclerView.setSwipeMenuItemClickListener(menuBridge -> {
                    menuBridge.closeMenu();
                    carAdapter.removeData(carAdapter.getItem(menuBridge.getAdapterPosition()));
                    notifyChildCartChanged();
                });
                recyclerView.setAdapter(carAdapter);
                // Adds a footer view below the cart rows.
                carAdapter.addFooterView(getHelperView(recyclerView, R.layout.view_foot, null));
                // 绑定购物车点击事件
                onCarClick(carAdapter, helper);
            }
        });
    }


    final void onCarClick(ShopCarAdapter carAdapter, ViewHelper helper) {
        // Clearing empties the cart, refreshes the pages and totals, then closes the sheet.
        helper.setOnClickListener(R.id.tv_clear, v -> {
            clearCar();
            notifyChildCartChanged();
            hideShopCarDialog();
        });
        // Plus and minus buttons change the quantity through the adapter; any child click then
        // refreshes the pages and totals.
        carAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            ShopCarBean carBean = carAdapter.getItem(position);
            if (view.getId() == R.id.iv_add) {
                carAdapter.addItem(carBean);
            } else if (view.getId() == R.id.iv_reduce) {
                carAdapter.reduceItem(carBean);
            }
            notifyChildCartChanged();
        });
        // Hides the sheet once the adapter reports that the cart is empty.
        carAdapter.setCarDataEmptyListener(() -> hideShopCarDialog());
    }

    public void updateCartChanged() {
        // Sums quantity and price times quantity with DoubleUtil, skipping null entries. For
        // example, 2 at 12.5 and 1 at 3 give a count of 3 and a bar showing ¥28.00.
        int number = 0;
        double total = 0d, forward = 0d;
        List<ShopCarBean> carBeans = ShopCarUtil_v2.getInstance().getShopCarList();
        for (int i = 0; i < carBeans.size(); i++) {
            ShopCarBean carBean = carBeans.get(i);
            if (carBean != null) {
                //总数量
                number = number + carBean.number;
                //累计总额
                total = DoubleUtil.sum(total, DoubleUtil.mul(carBean.carPrice, carBean.number));
            }
        }
        setBottomInfo(number, total, forward);
    }


    /*通知所有页面购物车变化*/
    final void notifyChildCartChanged() {
        // Refreshes the pages first and then the bottom bar, so both reflect the same cart state.
        List<WrapperCarFragment> list = homeAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onCartChanged();
        }
        updateCartChanged();
    }

    /*通知指定页面，失败时通知全部*/
    private void notifyChildCartChanged(int index) {
        // Any exception, such as an index beyond the page list, falls back to refreshing every
        // page.
        try {
            WrapperCarFragment carFragment = (WrapperCarFragment) homeAdapter.getList().get(index);
            carFragment.onCartChanged();
            updateCartChanged();
        } catch (Exception e) {
            notifyChildCartChanged();
        }
    }

    private void clearCar() {
        // Resets only the sheet, the bar and the singleton; callers must notify the pages
        // themselves.
        hideShopCarDialog();
        setBottomInfo(0, 0d, 0d);
        ShopCarUtil_v2.getInstance().init();
    }

    private void setBottomInfo(int number, double total, double forward) {
        // A zero count disables ordering and the cart icon and hides the badge.
        tvOrder.setEnabled(number > 0);
        ivShop.setEnabled(number > 0);
        tvShopNumber.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        tvShopNumber.setText(String.valueOf(number));
        tvPrice.setText(String.format("%1$s%2$.2f", "¥", total));
    }

    //是否会员订单模式
    private boolean isMemberMode() {
        return member != null;
    }


    @Subscribe
    public void orderChanged(AccountChanged event) {
        // Only events with sign 10020 trigger a recompute of the totals; all other signs are
        // ignored.
        switch (event.sign) {
            case 10020:
                updateCartChanged();
                break;
        }
    }

    private int getCustomerCode() {
        // Returns 0 when no member or no baseinfo is loaded.
        if (member != null && member.baseinfo != null) {
            return member.baseinfo.customercode;
        }
        return 0;
    }


    /*会员折扣*/
    private void countTotalAmount() {
        // A selected tag sets discount to 0.5; otherwise it takes the member's discounted value,
        // or 0 with no member.
        if (tvDiscount.isSelected()) {
            discount = .5d;
        } else {
            discount = member != null ? member.baseinfo.discounted : 0;
        }
        // Values of 1 or more display as 0. For example, a selected tag gives 0.5, shown as 5.00.
        tvShop.setText(String.format("%1$s%2$s%3$s%4$.2f%5$s", "所属门店：", member.baseinfo.deptname, "; 会员折扣", discount < 1 ? discount * 10 : 0, "折"));
        updateCartChanged();
    }

}
