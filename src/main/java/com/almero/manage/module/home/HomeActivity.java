/*
 * Runs a checkout screen where items are added through five pager fragments: project, goods,
 * package, card and ticket. A customer can optionally be looked up by phone. The member lookup
 * reply arrives in showContentView, which stores the member, switches between a two-tab visitor
 * mode and a four-tab member mode, and resets the cart. Each fragment keeps its own CartHolder.
 * This activity sums those holders for the bottom bar, lists them in a bottom-sheet cart with
 * swipe delete and quantity buttons, and pushes every change back to all fragments through
 * onCartChanged. Ordering first requests an order number, then builds the detail list on a
 * background thread and opens ConfirmOrderActivity.
 */
package com.almero.manage.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.scheduler.TaskScheduler;
import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.LogUtils;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.almero.manage.Helper;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.event.MemberChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.MemberListActivity;
import com.almero.manage.module.home.adapter.CarAdapter;
import com.almero.manage.module.home.adapter.HomeAdapter;
import com.almero.manage.module.home.ui.BuyGoodsFragment;
import com.almero.manage.module.home.ui.BuyPackageFragment;
import com.almero.manage.module.home.ui.BuyProjectFragment;
import com.almero.manage.module.home.ui.UseCardFragment;
import com.almero.manage.module.home.ui.UseTicketFragment;
import com.almero.manage.module.home.ui.WrapperItemFragment;
import com.almero.manage.module.home.v2.HomeActivity_v2;
import com.almero.manage.module.home.vo.CartHolder;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.GoodsVo;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.home.vo.OrderNoVo;
import com.almero.manage.module.home.vo.ShopCarVo;
import com.almero.manage.module.home.vo.TicketCartImlHolder;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.order.ConfirmOrderActivity;
import com.almero.manage.utils.DoubleUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.ShopCarUtil;
import com.almero.manage.widget.CompatMagicIndicator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class HomeActivity extends WrapperMvpActivity<CommonPresenter> {
    /**
     * Request codes for startActivityForResult; onActivityResult matches them only when the result
     * is RESULT_OK.
     */
    public static final int TYPE_REQUEST_MEMBER = 1003;
    public static final int TYPE_REQUEST_ORDER = 1004;
    public static final int TYPE_REQUEST_SELECT_MEMBER = 1005;
    /**
     * setMemberMode writes these values into mode, but isMemberMode decides from whether member is
     * null, not from mode.
     */
    public static final int MODE_VISITOR = 1001;//游客模式
    public static final int MODE_MEMBER = 1002;//会员模式
    @BindView(R.id.ll_choose_member)
    LinearLayout llChooseMember;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    CompatMagicIndicator indicator;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop_number)
    TextView tvShopNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.layout_container)
    RelativeLayout layoutContainer;
    @BindView(R.id.layout_member)
    RelativeLayout layoutMember;
    @BindView(R.id.mBottomSheetLayout)
    BottomSheetLayout mBottomSheetLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.tv_reduce_price)
    TextView tvReducePrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_change_member)
    TextView tvChangeMember;
    HomeAdapter adapter;
    int mode = MODE_VISITOR;
    private String mTel;
    MemberVo member;
    /**
     * Tab labels for the indicator; its getCount returns this array's length, so replacing the
     * array in setMemberMode changes the number of tabs.
     */
    String[] titles = new String[]{"买项目", "买商品"};
    /**
     * Index of the last selected pager page, kept by the page listener and used to pick which
     * fragment receives scan results.
     */
    private int positions;
    /**
     * Set to 0 on every member change, to 0.5 while the birthday toggle is selected, and otherwise
     * to the member's discounted value; covertData compares it with 0.5.
     */
    double discount;

    /**
     * Both overloads build an Intent for HomeActivity_v2; the second adds the phone under the same
     * "tel" key that initView reads here.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, HomeActivity_v2.class);
    }

    public static Intent getIntent(Context context, String tel) {
        Intent intent = new Intent(context, HomeActivity_v2.class);
        intent.putExtra("tel", tel);
        return intent;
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
        // Clears any member saved in Helper, so covertData cannot attach a previous customer
        // before a new lookup finishes.
        mTel = intent.getStringExtra("tel");
        Helper.saveMemberInfo(null);

        initPager();
        initIndicator();

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // With no phone extra, no lookup is made and the screen stays in visitor mode with the two
        // default tabs.
        if (!TextUtils.isEmpty(mTel)) {
            getMember(mTel);
        }
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Routes by URL substring; the two paths match the requests sent by getMember and
        // requestGetOrderNo.
        if (url.contains("meiyi-web/api/customerdetail.ed")) {
            processMember((MemberVo) data);
        } else if (url.contains("meiyi-web/api/createsaleorderno.ed")) {
            processOrderNo((OrderNoVo) data);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_change_member, R.id.layout_member, R.id.tv_order, R.id.ll_choose_member, R.id.iv_shop, R.id.tv_discount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_order:
                requestGetOrderNo();
                break;
            case R.id.ll_choose_member:
            case R.id.tv_change_member:
                startActivityForResult(MemberListActivity.getIntent(mActivity), TYPE_REQUEST_SELECT_MEMBER);
                break;
            case R.id.iv_shop:
                showShopCarDialog();
                break;
            case R.id.layout_member:
                // Does nothing in visitor mode; a RESULT_OK return from the member center reloads
                // the member by mTel.
                if (isMemberMode())
                    startActivityForResult(MemberCenterActivity.getIntent(mActivity, this.member.baseinfo.customercode, this.member.baseinfo.customername, 1), TYPE_REQUEST_MEMBER);//进入会员中心
                break;
            case R.id.tv_discount:
                // Flips the birthday discount toggle, and countTotalAmount then recomputes
                // discount and the store line from the new state.
                tvDiscount.setSelected(!tvDiscount.isSelected());
                countTotalAmount();
                break;
        }
    }

    private void countTotalAmount() {
        // Example: selected gives 0.5, shown as "5.00折"; unselected with discounted 0.85 shows
        // "8.50折"; a value of 1 or more shows "0.00". getMember() is read here, and the toggle is
        // made visible only for loaded members with birthdaydiscount 1.
        if (tvDiscount.isSelected())
            discount = 0.5;
        else
            discount = getMember().baseinfo.discounted;
        updateCartChanged();
        // Overwrites the project/goods discount text that fillMemberInfo wrote into tvShop.
        tvShop.setText(String.format("%1$s%2$s%3$s%4$.2f%5$s", "所属门店：", member.baseinfo.deptname, "; 会员折扣",
                discount >= 1 ? 0 : (discount * 10), "折"));
        updateCartChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TYPE_REQUEST_MEMBER://刷新会员信息
                    if (!TextUtils.isEmpty(mTel)) {
                        getMember(mTel);
                    }
                    break;
                case TYPE_REQUEST_ORDER://下单成功,清空购物车
                    clearCar();
                    break;
                case TYPE_REQUEST_SELECT_MEMBER://会员选择成功,刷新会员信息
                    // Takes the phone returned by MemberListActivity; setMemberInfo later replaces
                    // mTel with the loaded member's own tel.
                    mTel = data.getStringExtra("tel");
                    if (!TextUtils.isEmpty(mTel)) {
                        getMember(mTel);
                    }
                    break;
            }
        } else {
            // Non-OK results with code 10001 carry scan extras and are passed to the fragment at
            // positions, the last selected page.
            if (requestCode == 10001) {
                String result = data.getStringExtra("SCAN_RESULT");
                String resultType = data.getStringExtra("SCAN_RESULT_FORMAT");
                //扫码结果交给当前页处理
                WrapperItemFragment currentFragment = adapter.getItemFragment(positions);
                if (currentFragment != null)
                    currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //<editor-fold desc="viewpager">
    private void initPager() {
        // Adapter order fixes what each index means: 0 project, 1 goods, 2 package, 3 card, 4
        // ticket. The cart loops that stop at 2 in visitor mode rely on this order.
        adapter = new HomeAdapter(getSupportFragmentManager(), BuyProjectFragment.newInstance(), BuyGoodsFragment.newInstance()
                , BuyPackageFragment.newInstance(), UseCardFragment.newInstance(), UseTicketFragment.newInstance());
        // Keeps three pages on each side of the current one alive, so their fragments and cart
        // holders are not rebuilt while paging.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int poition) {
                // Records the page for scan routing and forwards the selection to the indicator,
                // skipping it if the indicator or its helper is not yet available.
                positions = poition;
                if (indicator != null && indicator.getIndicatorHelper() != null)
                    indicator.getIndicatorHelper().handlePageSelected(poition);
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="indicator">
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // Unit 0 is pixels, so the size is 30 design units scaled by AutoUtils to the
                // screen height.
                simplePagerTitleView.setTextSize(0, AutoUtils.getPercentHeightSize(30));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.textMinor));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.colorState));
                // A tab tap jumps the pager without animation; toggleItem rejects indexes outside
                // the adapter.
                simplePagerTitleView.setOnClickListener(v -> toggleItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline indicator is drawn; only the title colours
                // show the selection.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
    }
    //</editor-fold>

    private boolean isMemberMode() {
        return member != null;
    }

    /**
     * Titles are replaced before notifyDataSetChanged so the tab count changes. The screen then
     * returns to page 0, and the fragments are told of the mode change with sign 20002.
     */
    private void setMemberMode(boolean isMemberMode) {
        if (isMemberMode) {
            mode = MODE_MEMBER;
            titles = new String[]{"买项目", "买商品", "使用卡", "使用券"};
        } else {
            mode = MODE_VISITOR;
            titles = new String[]{"买项目", "买商品"};
        }
        indicator.getNavigator().notifyDataSetChanged();
        toggleItem(0);
        notifyChildModeChanged();
    }

    /**
     * 切换项目/商品/卡/券
     */
    final void toggleItem(int position) {
        // Bounds come from the adapter's five fragments, not from titles, so tab indexes are
        // always in range.
        if (position >= 0 && position < adapter.getCount()) {
            pager.setCurrentItem(position, false);
        }
    }

    //<editor-fold desc="shop car">
    private void notifyChildModeChanged() {
        notifyChildCartChanged(20002, null);
    }

    private void setCartChanged(CartIml cartIml) {
        notifyChildCartChanged(20001, cartIml);
    }

    /**
     * Sign values seen in this class: 20001 when one item changed, 20002 when the mode changed,
     * 20003 when the cart is cleared. Every fragment is notified, with the current member mode,
     * including those outside the visitor range.
     */
    private void notifyChildCartChanged(int cart_sign, CartIml cartIml) {
        List<WrapperItemFragment> fragments = adapter.getList();
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onCartChanged(isMemberMode(), cart_sign, cartIml);
        }
    }

    /**
     * Sums every fragment's holder in member mode but only indexes 0 and 1 in visitor mode.
     * Example: holders with 2 items totalling 60.00 and 1 item at 99.50 give a count of 3 and a
     * total of 159.50 via DoubleUtil.sum. Null holders are skipped.
     */
    public void updateCartChanged() {
        int goodsNum = 0;
        double amountTotal = 0, privilegeAmount = 0;
        List<WrapperItemFragment> fragments = adapter.getList();
        for (int i = 0; i < (isMemberMode() ? fragments.size() : 2); i++) {
            CartHolder cartData = fragments.get(i).getCartData();
            if (cartData != null) {
                goodsNum += cartData.getGoodsNum();
                amountTotal = DoubleUtil.sum(amountTotal, cartData.getTotalAmount());
                privilegeAmount = DoubleUtil.sum(privilegeAmount, cartData.getPrivilegeAmount());
            }
        }
        fillBottomInfo(goodsNum, amountTotal, privilegeAmount);
    }

    /**
     * Uses the same index range as updateCartChanged and adds whatever getCartData returns, so the
     * list lines up with the pager order.
     */
    private List<CartHolder> getShopCarData() {
        List<CartHolder> dataList = new ArrayList<>();
        List<WrapperItemFragment> fragments = adapter.getList();
        for (int i = 0; i < (isMemberMode() ? fragments.size() : 2); i++) {
            dataList.add(fragments.get(i).getCartData());
        }
        return dataList;
    }

    /**
     * Returns true at the first in-range holder with at least one line; showShopCarDialog opens
     * the sheet only then.
     */
    private boolean isHaveCarData() {
        List<WrapperItemFragment> fragments = adapter.getList();
        for (int i = 0; i < (isMemberMode() ? fragments.size() : 2); i++) {
            CartHolder data = fragments.get(i).getCartData();
            if (data.getList() != null && data.getList().size() > 0)
                return true;
        }
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="get member info">
    private void getMember(String tel) {
        // Shows the presenter's loading dialog; the reply comes back through showContentView to
        // processMember.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/customerdetail.ed",
                new RequestParams().putSid().put("tel", tel).get(), MemberVo.class);
    }
    //</editor-fold>

    //<editor-fold desc="order">
    private void requestGetOrderNo() {
        presenter.setNeedDialog(true);
        // Sends only the sid; the returned OrderNoVo reaches processOrderNo through
        // showContentView.
        presenter.getData("meiyi-web/api/createsaleorderno.ed",
                new RequestParams().putSid().get(), OrderNoVo.class);
    }

    private void processMember(MemberVo data) {
        setMemberInfo(data);
    }

    private void processOrderNo(final OrderNoVo orderNoVo) {
        // Converts the carts to detail lines on a TaskScheduler thread, then returns to the UI
        // thread because covertData starts an activity and hides the sheet.
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                //获取订单数据
                final List<ShopCarVo.DetailedlistBean> shopList = ShopCarUtil.getInstance().getCarData(getShopCarData());
                //回到主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The order number and whether a pay password is needed both come from the
                        // order-number reply.
                        covertData(orderNoVo.orderno, shopList, orderNoVo.ischeckpaypassword);
                    }
                });
            }
        });
    }

    private void covertData(String orderno, List<ShopCarVo.DetailedlistBean> shopList, boolean payPassword) {
        ShopCarVo carVo = new ShopCarVo();
        carVo.orderno = orderno;
        // deptcode falls back to 0 when no employee is stored in WrapperApplication.
        carVo.deptcode = WrapperApplication.getEmployeeVo() == null ? 0 : WrapperApplication.getEmployeeVo().employee.deptcode;
        // Customer fields are filled only when setMemberInfo has saved a member in Helper; visitor
        // orders leave them unset.
        if (Helper.getMemberInfo() != null) {
            carVo.customercode = Helper.getMemberInfo().baseinfo.customercode;
            // Sends 1 only when discount is exactly 0.5, the value set by the birthday toggle, and
            // 0 otherwise.
            carVo.birthdaydiscount = discount == 0.5 ? 1 : 0;
        }
        carVo.detailedlist = shopList;
        LogUtils.i("syk--------" + JSON.toJSONString(carVo));
        // A RESULT_OK return with TYPE_REQUEST_ORDER makes onActivityResult clear the cart.
        startActivityForResult(ConfirmOrderActivity.getIntent(mActivity, carVo, payPassword), TYPE_REQUEST_ORDER);
        hideShopCarDialog();
    }
    //</editor-fold>

    private void fillMemberInfo() {
        MemberVo member = getMember();
        if (member == null) {
            layoutMember.setVisibility(View.GONE);
            tvTitle.setText("收银台");
        } else {
            layoutMember.setVisibility(View.VISIBLE);
            // Example: itemdiscounted 0.8 and discounted 0.9 give "项目8.00折/商品9.00折" after the
            // store name.
            tvShop.setText(String.format("%1$s%2$s%3$s%4$.2f%5$s%6$.2f%7$s", "所属门店：", member.baseinfo.deptname, "; 项目",
                    member.baseinfo.itemdiscounted * 10, "折/商品", member.baseinfo.discounted * 10, "折"));
            tvPhone.setText(CommonTools.getEncryptTel(member.baseinfo.tel));
            tvTitle.setText(member.baseinfo.nickname);
            ImageManager.load(mActivity, ivHeader, member.baseinfo.icourl, R.drawable.default_head, R.drawable.default_head);
            if (TextUtils.isEmpty(member.baseinfo.gradename)) {
                tvMember.setVisibility(View.GONE);
            } else {
                tvMember.setVisibility(View.VISIBLE);
                tvMember.setText(member.baseinfo.gradename);
            }
            // Sex 1 shows order6; any other value, including unknown, shows order5.
            if (member.baseinfo.sex == 1) {
                ivSex.setImageResource(R.drawable.order6);
            } else {
                ivSex.setImageResource(R.drawable.order5);
            }
        }
        // Runs for both loaded and cleared members, so any member change empties every fragment's
        // cart and zeroes the bottom bar.
        clearCar();//清空购物车
    }

    private void fillBottomInfo(int goodsNum, double amountTotal, double privilegeAmount) {
        // With no items, the order button is disabled and greyed and the badge is hidden; the
        // price still shows, for example "¥0.00".
        if (goodsNum <= 0) {
            tvOrder.setEnabled(false);
            tvOrder.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.textLesser));
            ivShop.setImageResource(R.drawable.order4e);
            tvShopNumber.setVisibility(View.GONE);
            tvPrice.setText(String.format("%1$s%2$.2f", "¥", amountTotal));
        } else {
            tvOrder.setEnabled(true);
            tvOrder.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorRed));
            ivShop.setImageResource(R.drawable.order4d);
            tvShopNumber.setVisibility(View.VISIBLE);
            tvShopNumber.setText(String.valueOf(goodsNum));
            tvPrice.setText(String.format("%1$s%2$.2f", "¥", amountTotal));
        }
    }

    private void setMemberInfo(MemberVo member) {
        // The field is set first so that isMemberMode in setMemberMode and getMember in
        // fillMemberInfo see the new member. Helper is saved so that covertData can read the
        // customer code later.
        this.member = member;
        if (member != null) {
            // Keeps mTel matching the loaded member, so a refresh after the member center reloads
            // the same customer.
            mTel = member.baseinfo.tel;
            tvChangeMember.setVisibility(View.VISIBLE);
            llChooseMember.setVisibility(View.GONE);
        } else {
            tvChangeMember.setVisibility(View.GONE);
            llChooseMember.setVisibility(View.VISIBLE);
        }
        Helper.saveMemberInfo(member);
        setMemberMode(member != null);
        fillMemberInfo();

        // The birthday toggle starts deselected and discount starts at 0 after every member
        // change, until the toggle is tapped.
        tvDiscount.setSelected(false);
        discount = 0;
        if (member != null && member.baseinfo.birthdaydiscount == 1) {
            tvDiscount.setVisibility(View.VISIBLE);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
        // Posts MemberChanged on the default EventBus after all local UI and fragment updates are
        // done.
        EventBus.getDefault().post(new MemberChanged());
    }

    public MemberVo getMember() {
        return member;
    }

    //<editor-fold desc="shop car">
    private void hideShopCarDialog() {
        // Dismisses only when the sheet is showing, so it can be called freely after ordering or
        // clearing.
        if (mBottomSheetLayout.isSheetShowing()) {
            mBottomSheetLayout.dismissSheet();
        }
    }

    private void showShopCarDialog() {
        if (mBottomSheetLayout.isSheetShowing()) {//如果正在显示，立即隐藏
            mBottomSheetLayout.dismissSheet();
        } else {//如果没有在显示,创建显示视图、显示
            if (isHaveCarData()) {//如果有购物项才显示视图
                // -1 is MATCH_PARENT; the height is then replaced by 800 design units scaled to
                // the screen width.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                // A new sheet view is built on every open from the fragments' current holders, so
                // it never shows stale lines.
                View bottomSheetView = getBottomSheetView(getShopCarData());
                layoutParams.height = AutoUtils.getPercentWidthSize(800);//根据需求设置高度
                bottomSheetView.setLayoutParams(layoutParams);
                mBottomSheetLayout.showWithSheetView(bottomSheetView);
            }
        }
    }

    private View getBottomSheetView(final List<CartHolder> cartList) {
        return getHelperView((ViewGroup) getWindow().getDecorView(), R.layout.dialog_shop_car, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                SwipeMenuRecyclerView mRecyclerView = (SwipeMenuRecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(mActivity, R.color.colorGray)));// 添加分割线。
                final CarAdapter carAdapter = new CarAdapter();
                // Every row gets one red delete button on its right, 206 design units wide.
                mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
                    @Override
                    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                        int width = AutoUtils.getPercentWidthSize(206);
                        // 各种文字和图标属性设置。
                        SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorRed))
                                .setText("删除")
                                .setTextColor(Color.WHITE)
                                .setTextSize(16)
                                .setWidth(width)
                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        rightMenu.addMenuItem(deleteItem);
                    }
                });
                mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
                    @Override
                    public void onItemClick(SwipeMenuBridge menuBridge) {
                        // The menu is closed before the item is changed or removed, so the swiped
                        // row does not stay open.
                        menuBridge.closeMenu();
                        //获取选中项目并更新状态
                        int position = menuBridge.getAdapterPosition();
                        final CartIml item = (CartIml) carAdapter.getItem(position);
                        //如果是券，数量满足时取消勾选
                        if (item.getCartSign() == 1004) {
                            TicketCartImlHolder iml = ((TicketCartImlHolder) item);
                            // Example: num 2 with 3 checked tickets unchecks all 3; num 2 with 1
                            // ticket leaves it checked.
                            if (iml.num > 0 && iml.list.size() >= iml.num) {
                                for (MemberVo.CustomeritemBean itemBean : iml.list) {
                                    itemBean.checked = false;
                                }
                            }
                        }
                        //如果是绑卡消费，清空绑定的卡
                        if (item.getCartSign() == 1003) {
                            List<CartIml> list;
                            MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean cardBindItems = ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) item);
                            // For bound-sale card lines, every line that bindDeleteCard returns
                            // for the same vipcode is zeroed, reported to the fragments and
                            // removed. The method then returns before the single-item path runs.
                            if (cardBindItems.bindsale == 1) {
                                list = carAdapter.bindDeleteCard(cardBindItems.vipcode);
                                for (CartIml cart : list) {
                                    cart.num = 0;
                                    setCartChanged(cart);
                                    carAdapter.removeData(cart);
                                }
                                return;
                            }
                        }
                        // num is zeroed before setCartChanged, so the fragments see the line as
                        // removed before the adapter drops it.
                        item.num = 0;
                        setCartChanged(item);
                        carAdapter.removeData(item);
                    }
                });
                mRecyclerView.setAdapter(carAdapter);
                carAdapter.setAdapterNewData(cartList);
                // The footer is added after the data is set, and the click handlers are attached
                // last through onCarClick.
                carAdapter.addFooterView(getHelperView(mRecyclerView, R.layout.view_foot, null));
                onCarClick(carAdapter, helper);
            }
        });
    }

    private void onCarClick(final CarAdapter carAdapter, ViewHelper helper) {
        // Unlike clearCar, this also empties the sheet's own adapter list before notifying the
        // fragments with 20003 and zeroing the bar.
        helper.setOnClickListener(R.id.tv_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空购物车，隐藏弹窗
                carAdapter.getData().clear();
                carAdapter.notifyDataSetChanged();
                notifyChildCartChanged(20003, null);
                fillBottomInfo(0, 0, 0);
                hideShopCarDialog();
            }
        });
        carAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CartIml item = (CartIml) adapter.getItem(position);
                if (view.getId() == R.id.iv_add) {
                    addItemCheck(item, carAdapter, view);
                } else if (view.getId() == R.id.iv_reduce) {
                    reduceItemCheck(item, carAdapter);
                }
                // After add or reduce, the sheet list is rebuilt from the fragments' holders, so
                // it shows their state after setCartChanged.
                carAdapter.setAdapterNewData(getShopCarData());
            }
        });
        // The sheet is showing when the cart empties, so calling showShopCarDialog here dismisses
        // it.
        carAdapter.setCarDataEmptyListener(new CarAdapter.CarDataEmptyListener() {
            @Override
            public void onCarDataEmpty() {
                showShopCarDialog();
            }
        });
    }

    /**
     * Window coordinates of the count badge, used as the end point of the add-to-cart animation.
     */
    public int[] getCarLocation() {
        int[] location = new int[2];
        tvShopNumber.getLocationInWindow(location);
        return location;
    }

    /**
     * Used after a successful order and on every member change: hides the sheet, tells all
     * fragments with 20003, and zeroes the bar.
     */
    private void clearCar() {
        hideShopCarDialog();
        notifyChildCartChanged(20003, null);
        fillBottomInfo(0, 0, 0);
    }

    private void addItemCheck(CartIml cartIml, CarAdapter adapter, View view) {
        // Sign 1002 caps goods at stocknum, 1003 caps count-type cards at countnum, and 1004 caps
        // tickets at getLastNum(); other signs have no cap. Example: stocknum 5 with num 5 shows
        // the toast and adds nothing.
        switch (cartIml.getCartSign()) {
            case 1002:
                GoodsVo.DataBean dataBean = ((GoodsVo.DataBean) cartIml);
                if (dataBean.num >= dataBean.stocknum) {
                    showToast("超出库存了");
                    return;
                }
                break;
            case 1003:
                MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean cardBindItems
                        = ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) cartIml);
                if (cardBindItems.cardtype.equals("number")) {
                    if (cardBindItems.num >= cardBindItems.countnum) {
                        showToast("超出库存了");
                        return;
                    }
                }
                break;
            case 1004:
                TicketCartImlHolder iml = ((TicketCartImlHolder) cartIml);
                // isAdd is set before the cap check and stays true even when the add is rejected.
                iml.isAdd = true;
                if (iml.num >= iml.getLastNum()) {
                    showToast("超出库存了");
                    return;
                }
                break;
        }

        // Increments the quantity, animates from the tapped view to the badge, then notifies the
        // fragments with sign 20001.
        adapter.addNumber(cartIml);
        ShopCarUtil.getInstance().addGoods2CartAnim(view, mActivity, layoutContainer, getCarLocation());
        setCartChanged(cartIml);
    }

    private void reduceItemCheck(CartIml cartIml, CarAdapter adapter) {
        // The quantity is never lowered below 1 here; at num 1 the user is told to remove the line
        // by swiping instead.
        if (cartIml.num <= 1) {
            showToast("请左滑删除！");
            return;
        }
        adapter.reduceNumber(cartIml);
        setCartChanged(cartIml);
    }
    //</editor-fold>

    @Override
    protected int getViewLayout() {
        return R.layout.activity_home;
    }
}
