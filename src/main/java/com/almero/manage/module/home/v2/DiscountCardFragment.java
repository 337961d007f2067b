/*
 * Shows a dialog that lists stored-value card purchases for one customer and card, lets the user
 * pick quantities, and writes the chosen ones into the shared cart in ShopCarUtil_v2. The list
 * loads ten rows per page through the presenter, and showContentView sends each reply, by its URL,
 * to processList or processCalculatePrice. On confirm, the selection is turned into JSON and
 * posted for calculation. If the cart already holds card-bound items, coverCalculate strips them
 * first, after a confirmation dialog when the first of them belongs to another card. The
 * calculation reply updates the cart, posts an AccountChanged event and closes the dialog.
 */
package com.almero.manage.module.home.v2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperDialogFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.event.AccountChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.adapter.DiscountCardAdapter;
import com.almero.manage.module.home.vo.CalculateDiscountVo;
import com.almero.manage.module.home.vo.DiscountCardVo;
import com.almero.manage.module.home.vo.ShopCarBean;
import com.almero.manage.module.home.vo.TempDiscountParam;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.ShopCarUtil_v2;

import java.util.List;
import java.util.TreeMap;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 储值卡抵扣dialog
 */
public class DiscountCardFragment extends WrapperDialogFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_total_discount)
    TextView tvTotalDiscount;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * page is the page most recently requested. totalPage is set only from the first page's total
     * and then limits load-more.
     */
    private int page;
    private int totalPage;
    private DiscountCardAdapter cardAdapter;

    private double balance;
    /**
     * customercode and vipcode are read back from the arguments, with -1 when a key is absent, and
     * are sent with every request.
     */
    private int customercode;
    private int vipcode;
    /**
     * Search keyword from the text box. It stays null until the first search and is kept for later
     * pages and refreshes.
     */
    private String piname;

    /**
     * Values go into the arguments Bundle so they survive fragment recreation. initView reads them
     * back under the same keys.
     */
    public static DiscountCardFragment newInstance(int customercode, int vipcode, String cardName, double balance) {
        DiscountCardFragment cardFragment = new DiscountCardFragment();
        Bundle args = new Bundle();
        args.putInt("customercode", customercode);
        args.putInt("vipcode", vipcode);
        args.putString("cardName", cardName);
        args.putDouble("balance", balance);
        cardFragment.setArguments(args);
        return cardFragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.dialog_discount_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        balance = getArguments().getDouble("balance");
        customercode = getArguments().getInt("customercode", -1);
        vipcode = getArguments().getInt("vipcode", -1);

        String balAnd = "余额：￥";

        tvName.setText(getArguments().getString("cardName"));
        // Prints the prefix followed by the balance to two decimals, so 12.5 shows as 12.50.
        tvBalance.setText(String.format("%1$s%2$.2f", balAnd, balance));
        // Must run after vipcode is read, because the adapter is built with it.
        initAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog's window is available here, so the fixed size scaled by AutoUtils is
            // applied on every start.
            dialog.getWindow().setLayout(AutoUtils.getPercentWidthSize(650), AutoUtils.getPercentHeightSize(1000));
            dialog.getWindow().setGravity(Gravity.CENTER);
            // A colour value of 0 is fully transparent, so the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            //点击周边不消失
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first load reuses the refresh path, which starts at page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes processList replace the list and recompute totalPage instead of
        // appending.
        page = 1;
        getCardList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // The pre-increment records the new page before the request, so processList sees page
        // greater than 1 and appends. Once the last page is reached, the adapter is told there is
        // no more to load.
        if (page < totalPage) {
            getCardList(++page);
        } else {
            cardAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {

        // Replies are matched by URL substring, and a reply whose URL matches neither endpoint is
        // ignored.
        if (url.contains("meiyi-web/api/selectCustomerStoredCardPurchaseForPad.ed")) {
            DiscountCardVo resultVo = (DiscountCardVo) baseVo;
            processList(resultVo);
        } else if (url.contains("meiyi-web/api/calcCustomerStoredCardPurchaseForPad.ed")) {
            CalculateDiscountVo resultVo = (CalculateDiscountVo) baseVo;
            processCalculatePrice(resultVo);
        }
    }

    /**
     * 储值卡抵扣计算购物车
     */
    private void calculatePrice(String paramsDetails) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/calcCustomerStoredCardPurchaseForPad.ed",
                new RequestParams()
                        .put("detailedlist", paramsDetails)
                        .put("customercode", this.customercode)
                        .put("vipcode", this.vipcode)
                        .putSid().get(),
                CalculateDiscountVo.class);

    }

    private void getCardList(int mpage) {
        presenter.setNeedDialog(false);
        // The rows value of 10 must match the page size passed to getTotalPage in processList.
        presenter.postData("meiyi-web/api/selectCustomerStoredCardPurchaseForPad.ed",
                new RequestParams().putSid()
                        .put("page", mpage)
                        .put("rows", 10)
                        .put("customercode", customercode)
                        .put("vipcode", vipcode)
                        .putWithoutEmpty("piname", piname)
                        .get(),
                DiscountCardVo.class);
    }

    /**
     * Each returned line is matched to a cart item by picode, and each line is saved to the cart
     * on its own.
     */
    private void processCalculatePrice(CalculateDiscountVo resultVo) {
        if (resultVo != null && resultVo.detailedlist != null) {
            for (int i = 0; i < resultVo.detailedlist.size(); i++) {
                CalculateDiscountVo.DetailedlistBean detailedlistBean = resultVo.detailedlist.get(i);
                //购物车中对应的商品
                ShopCarBean mShopCarBean = ShopCarUtil_v2.getInstance().getCarItem(detailedlistBean.picode);
                // If the item is not yet in the cart, it is created bound to this card with the
                // returned number as both its quantity and its card units.
                if (mShopCarBean == null) {
                    mShopCarBean = new ShopCarBean(detailedlistBean.itemtype, detailedlistBean.picode, detailedlistBean.number, detailedlistBean.piname);
                    mShopCarBean.stocknum = detailedlistBean.stocknum;
                    mShopCarBean.carPrice = detailedlistBean.saleprice;
                    mShopCarBean.image = detailedlistBean.imgurl;
                    mShopCarBean.storedCardOrderUseSituations = new TreeMap<>();
                    mShopCarBean.storedCardOrderUseSituations.put(vipcode, new ShopCarBean.StoredBean(vipcode, detailedlistBean.number));

                } else {
                    //判断数量
                    if (isBindChild(mShopCarBean.storedCardOrderUseSituations)) {
                        // When already bound, the old card units are swapped for the returned
                        // ones. For example, cart number 5 with bound num 2 and returned 3 gives 5
                        // - 2 + 3 = 6.
                        ShopCarBean.StoredBean storedBean = mShopCarBean.storedCardOrderUseSituations.get(vipcode);
                        mShopCarBean.number -= storedBean.num;
                        storedBean.num = detailedlistBean.number;
                        mShopCarBean.number += storedBean.num;
                    } else {
                        if (mShopCarBean.storedCardOrderUseSituations == null) {
                            mShopCarBean.storedCardOrderUseSituations = new TreeMap<>();
                        }
                        // For an unbound item, a binding is added and the returned units are added
                        // on top of its existing quantity.
                        mShopCarBean.storedCardOrderUseSituations.put(vipcode, new ShopCarBean.StoredBean(vipcode, detailedlistBean.number));
                        mShopCarBean.number += detailedlistBean.number;
                    }
                }
                ShopCarUtil_v2.getInstance().updateCartChanged(mShopCarBean);
            }
        }
        // The event is posted and the dialog closed even when the reply is null or has no lines.
        EventBus.getDefault().post(new AccountChanged(10020));
        dismissAllowingStateLoss();
    }

    private void processList(DiscountCardVo resultVo) {
        // The first page sets totalPage, then either clears the list and shows the empty view or
        // replaces the data, and ends the pull-to-refresh. Later pages append and only end the
        // load-more footer.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(resultVo.total, 10);

            if (resultVo.total <= 0) {
                cardAdapter.getData().clear();
                cardAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                cardAdapter.notifyDataSetChanged();
            } else {
                cardAdapter.operateData(true, resultVo.list);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            cardAdapter.operateData(false, resultVo.list);
            cardAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.tv_search, R.id.tv_return, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The trimmed keyword is stored before the forced refresh, so the next request
                // carries it. An empty box stores an empty string.
                piname = etKeyword.getText().toString().trim();
                mNestedRefreshLayout.froceRefreshToState(true);
                break;
            case R.id.tv_return:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                handleConfirm();
                break;
        }
    }

    private void initAdapter() {
        cardAdapter = new DiscountCardAdapter(vipcode);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(cardAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        cardAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The add and reduce buttons change the selected count through the adapter, which returns
        // the new total. Any other child id leaves the total at 0, and 0.00 is shown.
        cardAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DiscountCardVo.ListBean listBean = cardAdapter.getItem(position);
            double totalPayAmount = 0;
            switch (view.getId()) {
                case R.id.iv_add:
                    totalPayAmount = cardAdapter.addContainedNum(listBean, position);
                    break;
                case R.id.iv_reduce:
                    totalPayAmount = cardAdapter.reduceContainedNum(listBean, position);
                    break;
            }
            refreshDiscount(totalPayAmount);
        });
    }

    /**
     * 刷新总抵扣显示
     */
    private void refreshDiscount(double totalPayAmount) {
        tvTotalDiscount.setText(String.format("%1$s%2$.2f", "合计抵扣：￥", totalPayAmount));
    }

    /**
     * 处理储值卡抵扣确认逻辑
     */
    private void handleConfirm() {
        List<TempDiscountParam> selectList = cardAdapter.getSelectList();
        // With nothing selected, confirm does nothing and the dialog stays open.
        if (selectList.size() <= 0) {
            return;
        }
        List<ShopCarBean> storeCardList = ShopCarUtil_v2.getInstance().isStoreCard();
        if (storeCardList.size() > 0) {
            // Only the first card-bound item's first binding is compared with this card. firstKey
            // needs that map to be non-null and non-empty.
            Integer key = storeCardList.get(0).storedCardOrderUseSituations.firstKey();

            if (storeCardList.get(0).storedCardOrderUseSituations.get(key).vipcode != vipcode) {
                showConfirmDialog(selectList, storeCardList);
            } else {
                coverCalculate(selectList, storeCardList);
            }
        } else {
            calculatePrice(JSON.toJSONString(selectList));
        }
    }

    private boolean isBindChild(TreeMap<Integer, ShopCarBean.StoredBean> storedMap) {
        return storedMap != null && storedMap.size() > 0;
    }

    /**
     * 储值卡选择确认
     */
    private void showConfirmDialog(final List<TempDiscountParam> selectList, final List<ShopCarBean> storeCardList) {

        // The confirm button runs coverCalculate. All three buttons then dismiss this small
        // dialog, and cancel or close leaves the cart unchanged.
        WrapperDialog dialog = new WrapperDialog(getActivity()) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 486, 286, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper viewHelper) {
                viewHelper.setOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.btn_confirm:
                            coverCalculate(selectList, storeCardList);
                            break;
                    }

                    dismiss();

                }, R.id.btn_confirm, R.id.btn_cancel, R.id.iv_close);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_confirm;
            }
        };
        dialog.show();
    }

    /**
     * Must run before calculatePrice. After it, each formerly bound item is either gone from the
     * cart or has a null binding map, so processCalculatePrice creates or re-binds it for the
     * current card.
     */
    void coverCalculate(List<TempDiscountParam> selectList, List<ShopCarBean> storeCardList) {
        for (int i = 0; i < storeCardList.size(); i++) {
            //从购物车全部移出,如果数量为全额，全部移出
            ShopCarBean shopCarBean = storeCardList.get(i);

            Integer key = shopCarBean.storedCardOrderUseSituations.firstKey();

            ShopCarBean.StoredBean storedBean = shopCarBean.storedCardOrderUseSituations.get(key);

            // An item whose whole quantity came from the card is removed. Otherwise its card units
            // and binding are dropped and the item stays in the cart.
            if (storedBean != null && storedBean.num == shopCarBean.number) {
                ShopCarUtil_v2.getInstance().removeCarItem(shopCarBean.picode);
            } else {
                if (storedBean != null) {
                    // For example, number 5 with bound num 2 leaves 3 units in the cart, while
                    // number 2 with num 2 takes the removal branch instead.
                    shopCarBean.number -= storedBean.num;
                }
                shopCarBean.storedCardOrderUseSituations = null;
                ShopCarUtil_v2.getInstance().updateCartChanged(shopCarBean);
            }
        }
        calculatePrice(JSON.toJSONString(selectList));
    }
}
