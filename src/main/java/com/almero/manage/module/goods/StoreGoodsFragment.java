/*
 * Lists a store's products for one group type, with a tab for each product group, keyword search,
 * paging and an online toggle per product. Loading starts with a group request for the signed-in
 * employee's masterid. The reply builds the tabs and selects the first one, which stores its
 * groupcode and asks the refresh layout to refresh through onRefresh. All replies come back
 * through showContentView, which routes them by URL substring. A page-1 list reply replaces the
 * adapter data and sets totalPage, and a later page appends to it. Every list request reads the
 * shared fields page, groupcode and productname, so searches, tab taps, toggles and matching
 * events reset page to 1 first.
 */
package com.almero.manage.module.goods;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.event.AccountChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.adapter.StoreGoodsAdapter;
import com.almero.manage.module.goods.vo.KindVo;
import com.almero.manage.module.goods.vo.StoreGoodsVo;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.SampleTextChangedListener;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 商品管理
 */
public class StoreGoodsFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, TextView.OnEditorActionListener {

    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Type passed in through newInstance under "kind" and sent as groupType with the group
     * request.
     */
    private String groupType;
    /**
     * Code of the selected tab's group, kept as a string for the request; null until the first
     * group reply selects a tab.
     */
    private String groupcode;
    /**
     * 1-based page last requested; onRefresh resets it to 1 and onLoadMoreRequested advances it.
     */
    private int page;
    private String productname;//搜索
    /**
     * Page count taken from the total of the latest page-1 reply; replies for later pages leave it
     * unchanged.
     */
    private int totalPage;
    private StoreGoodsAdapter goodsAdapter;

    public static StoreGoodsFragment newInstance(String type){
        StoreGoodsFragment fragment = new StoreGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kind", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_goods_mange;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Requires the fragment to come from newInstance, since getArguments() is null otherwise.
        groupType = getArguments().getString("kind");
        initAdapter();
        etKeyword.setOnEditorActionListener(this);
        etKeyword.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        // Every edit, clearing the box included, stores the trimmed text and reloads page 1, so
        // the search follows typing; an empty box searches with an empty name.
        etKeyword.addTextChangedListener(new SampleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                productname = editable.toString().trim();
                onRefresh();
            }
        });
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Without a signed-in employee no group request is sent, so no tabs are built and no group
        // is chosen.
        EmployeeVo employeeVo = WrapperApplication.getEmployeeVo();
        if (employeeVo != null && employeeVo.employee != null) getKind(employeeVo.employee.masterid);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example with totalPage 3: the calls after pages 1 and 2 fetch pages 2 and 3, and the
        // next call, with page equal to 3, ends load-more instead of sending a request.
        if (page < totalPage) {
            page = page + 1;
            getGoodsList(page);
        } else {
            goodsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Only page is reset; the current group and keyword stay, and processGoodsList replaces
        // the list because page is 1.
        page = 1;
        getGoodsList(page);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Replies are told apart by a substring of the request URL, so these paths must match the
        // ones posted by getKind, getGoodsList and setOnline.
        if (url.contains("meiyi-web/api/getProductOrProjectGroup.ed")) {
            KindVo kindVo = (KindVo) vo;
            initTitleIndicator(kindVo);
        } else if (url.contains("meiyi-web/api/productlist.ed")) {
            StoreGoodsVo storeGoodsVo = (StoreGoodsVo) vo;
            processGoodsList(storeGoodsVo);
        } else if (url.contains("meiyi-web/api/batchonlineproduct.ed")) {
            // After an online change succeeds, the list is reloaded from page 1 so the rows show
            // the server's state.
            onRefresh();
        }
    }

    private void getKind(String masterid) {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/getProductOrProjectGroup.ed", new RequestParams()
                .putSid()
                .put("masterid", masterid)
                .put("groupType",groupType)
                .get(), KindVo.class);

    }

    /**
     * Asks for one page of 10 rows for the current group and keyword; processGoodsList counts
     * pages with the same 10, so the two must change together.
     */
    private void getGoodsList(int page) {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/productlist.ed", new RequestParams()
                .putWithoutEmpty("groupcode", groupcode)
                .putWithoutEmpty("productname", productname)
                .put("page", page)
                .put("rows", 10)
                .putSid()
                .get(), StoreGoodsVo.class);
    }

    /**
     * Sends one product code with its new online flag, which the item toggle sets to 1 or 0, and
     * shows a dialog while waiting; the reply triggers a reload.
     */
    private void setOnline(String code, int tag) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/batchonlineproduct.ed", new RequestParams()
                .putSid()
                .put("codes", code)
                .put("isonline", tag)
                .get(), BaseVo.class);

    }

    private void initAdapter() {
        goodsAdapter = new StoreGoodsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(goodsAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        goodsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Tapping a row opens the detail screen, passing 11 and the row's product code.
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoreGoodsVo.RowsBean rowsBean = goodsAdapter.getItem(position);
            startActivity(ManageDetailActivity.getIntent(_mActivity, 11, rowsBean.productcode));
        });
        goodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            StoreGoodsVo.RowsBean rowsBean = goodsAdapter.getItem(position);
            // The flag is flipped on the row object before the request, so the new value is what
            // gets sent: a row at 0 is sent as 1, and any other value is sent as 0.
            rowsBean.online = rowsBean.online == 0 ? 1 : 0;
            setOnline(rowsBean.productcode, rowsBean.online);
        });
    }

    private void initTitleIndicator(KindVo kindVo) {
        // A missing or empty group list hides the tab bar, and no list request is sent from here.
        if (kindVo.data!=null&&kindVo.data.size()>0){
            mIndicator.setVisibility(View.VISIBLE);
            CommonNavigator titleNavigator = new CommonNavigator(_mActivity);
            // Up to four groups share the bar's width; with more than four the titles keep their
            // own widths.
            titleNavigator.setAdjustMode(kindVo.data.size() <= 4 ? true : false);
            titleNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return kindVo.data.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    KindVo.DataBean dataBean = kindVo.data.get(index);
                    // Narrow side padding when four or fewer titles share the width, wide padding
                    // when there are more.
                    int px = AutoUtils.getPercentWidthSize(kindVo.data.size() <= 4 ? 5 : 40);
                    simplePagerTitleView.setPadding(px, 0, px, 0);
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMain));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                    simplePagerTitleView.setText(dataBean.groupname);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIndicator.onPageSelected(index);
                            mIndicator.onPageScrolled(index, 0, 0);
                            titleNavigator.onPageSelected(index);
                            setCurrentIndex(kindVo.data.get(index).groupcode);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // No indicator is drawn under these tabs; only the title colours show the
                    // selection.
                    return null;
                }
            });

            // The first group is selected and loaded as soon as the tabs are built.
            titleNavigator.onPageSelected(0);
            setCurrentIndex(kindVo.data.get(0).groupcode);
            mIndicator.setNavigator(titleNavigator);
        }else {
            mIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the code as a string for getGoodsList and asks the refresh layout to show refreshing,
     * whose listener, set in initAdapter, is onRefresh.
     */
    private void setCurrentIndex(int groupcode) {
        this.groupcode = groupcode + "";
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    private void processGoodsList(StoreGoodsVo storeGoodsVo) {
        // Only a page-1 reply sets totalPage and ends the pull-to-refresh state; later pages
        // append their rows and close the load-more footer.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(storeGoodsVo.total, 10);
            // With no products the list is cleared and replaced by the empty view, which has its
            // own add button, so the floating add button is hidden.
            if (storeGoodsVo.total <= 0) {
                goodsAdapter.getData().clear();
                goodsAdapter.setEmptyView(getEmptyView());
                goodsAdapter.notifyDataSetChanged();
                ivAdd.setVisibility(View.GONE);
            } else {
                ivAdd.setVisibility(View.VISIBLE);
                goodsAdapter.setNewData(storeGoodsVo.rows);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            goodsAdapter.addData(storeGoodsVo.rows);
            goodsAdapter.loadMoreComplete();
        }
    }

    /**
     * Builds the empty state over mRecyclerView, showing its add button, which opens
     * GoodsAddActivity directly.
     */
    private View getEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty, helper -> {
            helper.setViewVisible(R.id.tv_add);
            helper.setBackgroundColor(R.id.linear_empty, UIUtils.getColor(R.color.colorBack));
            helper.setText(R.id.tv_add, "添加商品");
            helper.setOnClickListener(R.id.tv_add, view -> {
                startActivity(GoodsAddActivity.getIntent(_mActivity));
            });
        });
    }

    @OnClick({R.id.iv_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                showAddDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog offers goods, project and card choices; a choice is marked by showing its check
     * image, and confirm opens the add screen whose image is visible.
     */
    private void showAddDialog() {
        new WrapperDialog(_mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(694), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // Retail roles see only the goods choice.
                if (OperateUtil.getInstance().isRetailRole()) {
                    helper.setViewGone(R.id.ll_project);
                    helper.setViewGone(R.id.ll_card);
                }
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ll_goods:
                                setAllGone(helper);
                                helper.setViewVisible(R.id.iv_goods);
                                break;
                            case R.id.ll_project:
                                setAllGone(helper);
                                helper.setViewVisible(R.id.iv_project);
                                break;
                            case R.id.ll_card:
                                setAllGone(helper);
                                helper.setViewVisible(R.id.iv_card);
                                break;
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.btn_confirm:
                                // Confirm checks the marks in the order goods, project, card; with
                                // none visible it does nothing and the dialog stays open.
                                if (helper.getView(R.id.iv_goods).getVisibility() == View.VISIBLE) {
                                    startActivity(GoodsAddActivity.getIntent(_mActivity));
                                    dismiss();
                                } else if (helper.getView(R.id.iv_project).getVisibility() == View.VISIBLE) {
                                    startActivity(ProjectAddActivity.getIntent(_mActivity));
                                    dismiss();
                                } else if (helper.getView(R.id.iv_card).getVisibility() == View.VISIBLE) {
                                    startActivity(CardAddActivity.getIntent(_mActivity));
                                    dismiss();
                                }
                                break;
                        }
                    }
                }, R.id.ll_goods, R.id.ll_project, R.id.ll_card, R.id.iv_close, R.id.btn_confirm);
            }

            // Hides all three marks, so after a choice only the chosen one is visible.
            private void setAllGone(ViewHelper viewHelper) {
                viewHelper.setViewGone(R.id.iv_goods);
                viewHelper.setViewGone(R.id.iv_project);
                viewHelper.setViewGone(R.id.iv_card);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_add_goods;
            }
        }.show();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles Enter or the search action; blank text still consumes the event but starts no
        // search and leaves the keyboard open.
        if ((event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                || actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = v.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                // The keyword is taken only when the view's id is et_keyword. For other views only
                // the keyboard is hidden.
                switch (v.getId()) {
                    case R.id.et_keyword:
                        productname = content;
                        onRefresh();
                        break;
                }
                CommonTools.hideKeyboard(v);
            }
            return true;
        }
        return false;
    }

    /**
     * Reloads page 1 when an AccountChanged event carries sign 10013, 10014 or 10016; any other
     * sign is ignored.
     */
    @Subscribe
    public void orderChanged(AccountChanged accountChanged) {
        switch (accountChanged.sign) {
            case 10013:
            case 10014:
            case 10016:
                onRefresh();
                break;
            default:
                break;
        }
    }
}
