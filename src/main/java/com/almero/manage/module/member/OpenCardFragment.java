/*
 * Lists the cards of one card type for a customer, with a search box above the list, and keeps the
 * user's selected cards in the adapter. A refresh or a search posts the card-info request with the
 * customer code, the card type and any search keyword. The reply fills the adapter from four card
 * lists, or shows an empty view with an add-card action. Tapping an item's child view toggles its
 * selection and asks the host OpenCardActivity to recompute the price. The activity later reads
 * the selection through getSelect.
 */
package com.almero.manage.module.member;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.CardAddActivity;
import com.almero.manage.module.member.adapter.OpenCardAdapter;
import com.almero.manage.module.member.vo.OpenCardVo;
import com.almero.manage.utils.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Describe:开卡信息
 */
public class OpenCardFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private OpenCardAdapter mAdapter;
    private int customerCode;
    private String cardtype;//卡的类型（number、times、general、stored）
    /**
     * Stays null until the first search, and after that every refresh reuses the last keyword.
     */
    private String keyWord;

    public static OpenCardFragment newInstance(int cusCode, String cardType) {
        OpenCardFragment sellFragment = new OpenCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("customercode", cusCode);
        bundle.putString("cardtype", cardType);
        sellFragment.setArguments(bundle);
        return sellFragment;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        customerCode = getArguments().getInt("customercode", 0);
        cardtype = getArguments().getString("cardtype");
        initAdapter();
    }

    @Override
    protected void loadData(Bundle bundle) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the current search without the progress dialog that a search
        // button press shows.
        getList(false);
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        mNestedRefreshLayout.refreshFinish();
        // A failed request clears the rows and shows the add-card empty view. Any selection the
        // adapter holds apart from its rows is not cleared here.
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.setEmptyView(getEmptyView());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        if (url.contains("meiyi-web/api/getnewcardinfo.ed")) {
            OpenCardVo cardVo = (OpenCardVo) result;
            processData(cardVo);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    private void getList(boolean isNeedProgress) {
        presenter.setNeedDialog(isNeedProgress);
        presenter.postData("meiyi-web/api/getnewcardinfo.ed", new RequestParams().put("customercode", customerCode)
                .put("cardtype", cardtype).putWithoutEmpty("cardname", keyWord).putSid().get(), OpenCardVo.class);
    }

    private void processData(OpenCardVo cardVo) {
        // Each of the four lists in the reply is expected to be non-null, and the empty view is
        // shown only when all four are empty.
        if (cardVo.generalcard.size() <= 0 && cardVo.numcard.size() <= 0 && cardVo.othercard.size() <= 0 && cardVo.storedcard.size() <= 0) {
            mAdapter.getData().clear();
            mAdapter.setEmptyView(getEmptyView());
            mAdapter.notifyDataSetChanged();
        } else {
            //全部加起来批量添加
            mAdapter.setNewsCardData(cardVo.generalcard, cardVo.numcard, cardVo.othercard, cardVo.storedcard);
        }
        // With this flag the search header stays visible next to the empty view, so the user can
        // still search after a query finds nothing.
        mAdapter.setHeaderAndEmpty(true);
        mNestedRefreshLayout.refreshFinish();
    }

    private void initAdapter() {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter = new OpenCardAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.colorFore));

        //子项点击
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A plain tap on the row opens the card detail, while selection is changed only
            // through child-view clicks below.
            OpenCardVo.NumCardBean item = mAdapter.getItem(position);
            startActivity(CardDetailActivity.getIntent(_mActivity,item,customerCode));
        });

        //头部搜索框
        mAdapter.setHeaderView(getHeaderView());
        // Toggling then calling refreshPrice keeps the activity's price, saving and card codes in
        // step with the selections on all pages.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OpenCardVo.NumCardBean item = mAdapter.getItem(position);
            mAdapter.toggleSelection(item);
            // Hosted in any other activity, the selection still changes but no total is updated.
            if(getActivity() instanceof OpenCardActivity){
                ((OpenCardActivity)getActivity()).refreshPrice();
            }
        });
    }

    private View getHeaderView() {
        return getHelperView(mRecyclerView, R.layout.header_search, helper -> {
            EditText et_content = (EditText) helper.getView(R.id.et_content);
            helper.setOnClickListener(R.id.tv_search, v -> {
                String keyWord_s = et_content.getText().toString().trim();
                // An empty entry shows a message and changes nothing, so the search box cannot be
                // used to clear an earlier keyword.
                if (TextUtils.isEmpty(keyWord_s)) {
                    showToast("请输入搜索内容");
                    return;
                }
                keyWord = keyWord_s;
                getList(true);
            });
        });
    }

    public List<OpenCardVo.NumCardBean> getSelect() {
        // Returns an empty list until initView has created the adapter, so OpenCardActivity can
        // ask before a page is built.
        if (mAdapter != null) {
            return mAdapter.getSelection();
        } else {
            return new ArrayList<>();
        }
    }

    private View getEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                // The empty layout gets an "添加卡" button that opens CardAddActivity.
                helper.setTextVisible(R.id.tv_add, "添加卡");
                helper.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(CardAddActivity.getIntent(_mActivity));
                    }
                });
            }
        });
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
