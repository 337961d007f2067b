/*
 * Lists a customer's cards in pages of 10, with pull-to-refresh, load-more and a usable/unusable
 * filter. Arguments from newInstance fix the customer and the card type. The selected tab sets
 * type, which is sent as the state parameter and also passed to the adapter. onRefresh restarts at
 * page 1, onLoadMoreRequested moves page forward until totalPage, and processList uses page to
 * decide whether to replace the list or append to it. Tapping a row opens the stored-value detail
 * screen for stored cards and the member card detail screen for all others.
 */
package com.almero.manage.module.member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.CardListAdapter;
import com.almero.manage.module.member.vo.CardListVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/*会员卡列表*/
public class MemberCardFragment extends WrapperMvpFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_can_use)
    TextView tvCanUse;
    @BindView(R.id.tv_not_use)
    TextView tvNotUse;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    /**
     * 1 when the usable tab is selected, otherwise 0; it is still 0 when the adapter is built, and
     * setState updates both the field and the adapter right after.
     */
    private int type;
    /**
     * The page last requested; processList treats page 1 as a fresh list.
     */
    private int page;
    private int totalPage;
    private CardListAdapter listAdapter;
    private int customercode;
    private String cardType;


    public static MemberCardFragment newInstance(int cusCode, String cardType) {
        MemberCardFragment fragment = new MemberCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardType", cardType);
        bundle.putInt("customercode", cusCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_member_card;
    }

    @Override
    protected void initView(Bundle instanceState) {
        customercode = getArguments().getInt("customercode");
        cardType = getArguments().getString("cardType");
        listAdapter = new CardListAdapter(type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(listAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        listAdapter.setOnLoadMoreListener(this, mRecyclerView);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CardListVo.CustomerCardsBean item = (CardListVo.CustomerCardsBean) listAdapter.getItem(position);
                // Stored cards need the whole item for their detail screen; any other type passes
                // only the code and the remaining days.
                if (item.cardtype.equals("stored")) {
                    startActivity(DiscountCardDetailActivity.getIntent(_mActivity, item,
                            item.vipcode, item.endDay));
                } else {
                    startActivity(MemberCardDetailActivity.getIntent(_mActivity, item.vipcode, item.endDay));
                }
            }
        });
        // Starting on the usable tab sets type to 1 before loadData sends the first request.
        setState(tvCanUse);
    }

    @Override
    protected void loadData(Bundle instanceState) {
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with totalPage 3, two load-more calls request pages 2 and 3, and the next
        // call ends loading instead of sending a request.
        if (page < totalPage) {
            getList(++page);
        } else {
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getList(1);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("meiyi-web/api/getCustomerCardList.ed")) {
            processList((CardListVo) vo);
        }
    }

    private void getList(int mPage) {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/getCustomerCardList.ed", new RequestParams().putSid().put("customercode", customercode)
                .putWithoutEmpty("cardtype", cardType)
                .put("state", type)
                .put("page", mPage).put("rows", 10).get(), CardListVo.class);
    }

    private void processList(CardListVo cardListVo) {
        if (page == 1) {
            // Total pages are recomputed only from a first-page response, using the same page size
            // of 10 that is sent as rows.
            totalPage = CommonTools.getTotalPage(cardListVo.total, 10);
            listAdapter.setNewData(cardListVo.customerCards);
            // The empty view is set only when the first page comes back empty.
            if (listAdapter.getData().size() == 0) {
                listAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                listAdapter.notifyDataSetChanged();
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            // Later pages are appended and end the load-more spinner; the refresh indicator is
            // finished only on the first-page path.
            listAdapter.addData(cardListVo.customerCards);
            listAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.tv_can_use, R.id.tv_not_use})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_can_use:
            case R.id.tv_not_use:
                // Tapping either tab, even the one already selected, resets to page 1 and reloads
                // with the new state.
                setState(v);
                onRefresh();
                break;
        }
    }

    private void setState(View v) {
        // The filter menu is hidden for stored cards, yet type is still set and sent with each
        // request.
        llMenu.setVisibility(TextUtils.equals(cardType, "stored") ?View.GONE:View.VISIBLE);
        tvCanUse.setSelected(tvCanUse == v);
        tvNotUse.setSelected(tvNotUse == v);
        if (tvCanUse.isSelected()) {
            type = 1;
        } else {
            type = 0;
        }
        listAdapter.setType(type);
    }
}
