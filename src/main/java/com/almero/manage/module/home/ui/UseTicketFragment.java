/*
 * Lists the stored member's customer items and lets the user tap them into or out of the home
 * screen's cart. Unlike the card list, it sends no request: onLazyInitView and each MemberChanged
 * event read the member already kept by Helper and refill the adapter. A tap toggles the item in
 * the adapter, tells the host through notifyCartChanged and, when the item ends up checked, plays
 * an animation of the check mark flying toward the cart. The host clears picks or pushes changes
 * through onCartChanged and reads the picks through getCartData.
 */
package com.almero.manage.module.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.Helper;
import com.almero.manage.R;
import com.almero.manage.module.basic.event.MemberChanged;
import com.almero.manage.module.basic.event.OrderIml;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.GoodsManageActivity;
import com.almero.manage.module.home.HomeActivity;
import com.almero.manage.module.home.adapter.UseTicketAdapter;
import com.almero.manage.module.home.vo.CartHolder;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.home.vo.TicketCartHolder;
import com.almero.manage.module.home.vo.TicketCartImlHolder;
import com.almero.manage.utils.ShopCarUtil;

import org.greenrobot.eventbus.Subscribe;

public class UseTicketFragment extends WrapperItemFragment<CommonPresenter> {
    public static UseTicketFragment newInstance() {
        return new UseTicketFragment();
    }

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Passed to the add-to-cart animation as its container.
     */
    @BindView(R.id.lay_anim)
    FrameLayout frameLayout;

    /**
     * Created in initView, so it is null until the view exists. It holds both the rows and the
     * picked items.
     */
    private UseTicketAdapter mAdapter;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new UseTicketAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The tapped row's item. toggleContained changes its membership in the picks
                // before the host is told.
                MemberVo.CustomeritemBean model = (MemberVo.CustomeritemBean) adapter.getItem(i);
                mAdapter.toggleContained(model);
                notifyCartChanged();
                // Animates only when the item is now checked, so removing a pick plays nothing.
                if (model.checked) {
                    ShopCarUtil.getInstance().addGoods2CartAnim(view.findViewById(R.id.iv_check), _mActivity, frameLayout, getCarLocation(view));
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String url, BaseVo response) {

    }

    @Subscribe
    public void onMemberChanged(MemberChanged even) {
        // Re-reads the stored member through the lazy-init path and sends no request.
        onLazyInitView(null);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        MemberVo data = Helper.getMemberInfo();
        // With no stored member, the list is left as it was.
        if (data != null) {
            if (data.customeritem != null && data.customeritem.size() > 0) {
                mAdapter.setNewData(data.customeritem);
            } else {
                // A null or empty item list clears the rows and shows a plain empty view with no
                // helper set.
                mAdapter.getData().clear();
                mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCartChanged(boolean isChecked, int tag, OrderIml orderIml) {
        switch (tag) {
            case 20001:
                // Only cart items with sign 1004 are taken. They are cast to TicketCartImlHolder,
                // so any CartIml with that sign arriving here must be of that type.
                if (orderIml != null && (orderIml instanceof CartIml) && (((CartIml) orderIml).getCartSign() == 1004)) {
                    TicketCartImlHolder holder = (TicketCartImlHolder) orderIml;
                    mAdapter.setCartChanged(holder);
                    notifyCartChanged();
                }
                break;
            case 20002:
                // Clears the picks only when the flag is false; tag 20003 below clears them
                // regardless.
                if (!isChecked && mAdapter != null) {
                    mAdapter.clearContained();
                }
                break;
            case 20003:
                if (mAdapter != null) {
                    mAdapter.clearContained();
                }
                break;
        }
    }

    @Override
    public CartHolder getCartData() {
        // Wraps the adapter's current picks; mAdapter must already exist.
        return new TicketCartHolder(mAdapter.getContained());
    }

    @Override
    public void notifyCartChanged() {
        // Does nothing when the fragment is detached or hosted by any activity other than
        // HomeActivity.
        if (getActivity() != null && (getActivity() instanceof HomeActivity)) {
            ((HomeActivity) getActivity()).updateCartChanged();
        }
    }

    private int[] getCarLocation(View view) {
        // Uses the cart position from HomeActivity when available. Otherwise it falls back to the
        // tapped view's window position as x and y.
        if (getActivity() != null && (getActivity() instanceof HomeActivity)) {
            return ((HomeActivity) getActivity()).getCarLocation();
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);// 获取组件当前位置
        return location;
    }

    private View getEmptyView() {
        // Empty-list view whose add button opens goods management.
        return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setTextVisible(R.id.tv_add,"添加券");
                helper.setOnClickListener(R.id.tv_add,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UseTicketFragment.this.startActivity(GoodsManageActivity.getIntent(_mActivity));
                    }
                });
            }
        });
    }

}
