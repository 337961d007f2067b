/*
 * Shows a pull-to-refresh, paged list of packages, 10 per page, that can be added to the cart.
 * Refresh resets to page 1, and load-more advances mPage until it reaches mPageCount; both go
 * through getData, and setData either replaces or appends the list depending on mPage. Add and cut
 * taps change the adapter's contained items, animate toward the cart and notify HomeActivity. Cart
 * events from outside are ignored.
 */
package com.almero.manage.module.home.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.event.OrderIml;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.HomeActivity;
import com.almero.manage.module.home.adapter.BuyPackageAdapter;
import com.almero.manage.module.home.ui.task.vo.BuyPackageCartHolder;
import com.almero.manage.module.home.vo.CartHolder;
import com.almero.manage.module.home.vo.PackageVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.ShopCarUtil;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * mPage and mPageCount are shared between refresh, load-more and the response handler.
 */
public class BuyPackageFragment extends WrapperItemFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.lay_anim)
    FrameLayout layAnim;

    private BuyPackageAdapter adapter;
    private int mPage = 1;
    /**
     * Stays 0 until a first page reports a non-zero total, and load-more ends until then.
     */
    private int mPageCount;
    public static WrapperItemFragment newInstance() {
        return new BuyPackageFragment();
    }

    @Override
    public CartHolder getCartData() {
        return new BuyPackageCartHolder(adapter.getContained());
    }

    /**
     * Cart events are deliberately left unhandled, so the package list does not react to external
     * cart clears.
     */
    @Override
    public void onCartChanged(boolean isSuccess, int type, OrderIml orderIml) {

    }

    @Override
    public void notifyCartChanged() {
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateCartChanged();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new BuyPackageAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The field is used because the callback's adapter parameter shadows it.
                PackageVo.RowsBean data = (PackageVo.RowsBean) BuyPackageFragment.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        // A false return means the limit was reached, so only a toast is shown.
                        boolean add = BuyPackageFragment.this.adapter.addContainedNum(data);

                        if (add) {
                            BuyPackageFragment.this.adapter.addAnim(position);
                            //加入购物车动画
                            ShopCarUtil.getInstance().addGoods2CartAnim(view, _mActivity, mNestedRefreshLayout, getCarLocation((ImageView) view));
                            notifyCartChanged();
                        } else {
                            showToast(getString(R.string.f_limit_count));
                        }
                        break;
                    case R.id.iv_cut:
                        BuyPackageFragment.this.adapter.reduceContainedNum(data);
                        BuyPackageFragment.this.adapter.reduceAnim();
                        notifyCartChanged();
                        break;
                }
            }
        });

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Because loading is lazy, the first page is fetched through the same path as a
        // pull-to-refresh.
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo bean) {
        // Unlike BuyGoodsFragment, the base handler runs before the list is updated.
        super.showContentView(url, bean);
        if (url.contains("meiyi-web/api/cashierListPackageGroup.ed")) {
            setData((PackageVo) bean);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: a total of 25 gives mPageCount from getTotalPage(25, 10); mPage then increases
        // while it stays below that count, and after that load-more is ended.
        if (mPage < mPageCount) {
            mPage++;
            getData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void getData() {
        presenter.setNeedDialog(false);
        // "pagesize" must stay in step with the 10 passed to getTotalPage in setData.
        presenter.postData("meiyi-web/api/cashierListPackageGroup.ed", new RequestParams().put("page", mPage)
                .put("pagesize", 10)
                .putSid()
                .get(), PackageVo.class);
    }

    private void setData(PackageVo bean) {
        // A total of 0 shows the empty view and leaves mPageCount at its previous value, while
        // rows are still set.
        if (mPage == 1) {
            if (bean.total == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                mPageCount = CommonTools.getTotalPage(bean.total, 10);
            }
            adapter.setNewData(bean.rows);
            // The refresh spinner is stopped only for page 1, because later pages end through
            // loadMoreComplete.
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addData(bean.rows);
            adapter.loadMoreComplete();
        }
    }

    private View getEmptyView() {
        // Inflated with a null parent, so the height is set explicitly below.
        return getHelperView(null, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                RelativeLayout rlEmpty = helper.getView(R.id.linear_empty);
                // Height is a width-relative size of 510 computed by AutoUtils.
                rlEmpty.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AutoUtils.getPercentWidthSize(510)));

            }
        });
    }

    /**
     * 获取本地购物车位置
     */
    private int[] getCarLocation(ImageView ivAdd) {
        // Falls back to the add button's own window position when the host is not HomeActivity.
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivity) {
                return ((HomeActivity) getActivity()).getCarLocation();
            }
        }
        int[] loc = new int[2];
        ivAdd.getLocationInWindow(loc);
        return loc;
    }
}
