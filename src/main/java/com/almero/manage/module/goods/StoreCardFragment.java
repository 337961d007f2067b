/*
 * Lists store cards page by page, with a type tab bar, a name search box and an online/offline
 * toggle on each card. Tab clicks set cardtype and search input sets cardname, and both end in
 * onRefresh, which resets page to 1 and posts the card-list request. Load-more asks for the next
 * page until totalPage is reached. Responses come back through showContentView, which routes by
 * URL: list results replace or append adapter data depending on page, and a toggle result triggers
 * a fresh reload. Add actions open AddOptionDialog or, from the empty view, the card add screen
 * directly.
 */
package com.almero.manage.module.goods;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.event.AccountChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.adapter.StoreCardAdapter;
import com.almero.manage.module.goods.vo.TempCardBean;
import com.almero.manage.module.setting.vo.CardSettingVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.SampleTextChangedListener;

import java.util.List;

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

public class StoreCardFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, TextView.OnEditorActionListener {
    /**
     * Name filter, set on every text change and on the search action. Every list request reads it,
     * load-more pages included.
     */
    private String cardname;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private StoreCardAdapter cardAdapter;
    /**
     * Card type taken from the selected tab's param, or initially from the first getCardTitle()
     * entry.
     */
    private String cardtype;
    private int totalPage;
    /**
     * The page currently loaded or being requested. processCardList reads it to choose between
     * replacing and appending, so it must be updated before each request is sent.
     */
    private int page;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    public static StoreCardFragment newInstance() {
        return new StoreCardFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_goods_mange;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initAdapter();
        etKeyword.setOnEditorActionListener(this);
        etKeyword.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        // Fires after every edit, so each keystroke starts a new first-page request with the
        // trimmed text. Emptying the box clears the name filter the same way.
        etKeyword.addTextChangedListener(new SampleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                cardname= s.toString().trim();
                onRefresh();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        cardAdapter = new StoreCardAdapter();
        mRecyclerView.setAdapter(cardAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        cardAdapter.setOnLoadMoreListener(this, mRecyclerView);
        cardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CardSettingVo.RowsBean rowsBean = cardAdapter.getItem(position);
                // The state is flipped on the row object before the request: 0 becomes 1 and any
                // other value becomes 0. The flipped value is sent as isonline, and the list is
                // reloaded only once the server answers.
                rowsBean.state=rowsBean.state==0?1:0;
                setOnline(rowsBean.cardcode, rowsBean.state);
            }
        });
        cardAdapter.setOnItemClickListener((adapter, view, position) -> {
            CardSettingVo.RowsBean rowsBean = cardAdapter.getItem(position);
            startActivity(StoreCardDetailActivity.getIntent(_mActivity,rowsBean.cardcode));
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Building the tab bar also selects the first tab, which sets cardtype and forces the
        // first refresh, so no separate initial request is made here.
        initTitleIndicator();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, pages 2 and 3 are fetched, and when page is already 3 the
        // adapter is told there is nothing more.
        if (page < totalPage) {
            getCardList(++page);
        } else {
            cardAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getCardList(page);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Matched by URL substring; any other URL gets only the superclass handling.
        if (url.contains("meiyi-web/api/cardlist.ed")) {
            processCardList((CardSettingVo) vo);
        } else if (url.contains("meiyi-web/api/batchonlinecard.ed")) {
            onRefresh();
        }
    }

    private void getCardList(int pageNum) {
        // List loads run without a progress dialog, unlike the toggle request below.
        presenter.setNeedDialog(false);
        // Ten rows per page. This 10 must match the page size passed in processCardList when
        // totalPage is computed.
        presenter.postData("meiyi-web/api/cardlist.ed", new RequestParams().putSid().put("page", pageNum).put("rows", 10)
                .putWithoutEmpty("cardtype", cardtype).putWithoutEmpty("cardname",cardname).get(), CardSettingVo.class);
    }

    private void setOnline(int codes, int isOnline) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/batchonlinecard.ed", new RequestParams().putSid().put("codes", codes)
                .put("isonline", isOnline).get(), CardSettingVo.class);
    }

    private void processCardList(CardSettingVo vo) {
        // Page 1 replaces the data and ends the pull-to-refresh. Later pages append and end the
        // load-more footer.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            // With no cards, the list is emptied and the empty view with its own add button is
            // shown. The add icon is hidden, so only the empty view offers adding.
            if (vo.total <= 0) {
                cardAdapter.getData().clear();
                cardAdapter.setEmptyView(getEmptyView());
                cardAdapter.notifyDataSetChanged();
                ivAdd.setVisibility(View.GONE);
            } else {
                ivAdd.setVisibility(View.VISIBLE);
                cardAdapter.setNewData(vo.rows);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            cardAdapter.addData(vo.rows);
            cardAdapter.loadMoreComplete();
        }
    }

    private void initTitleIndicator() {
        // The tabs are hidden when WrapperApplication.isRegister() is true, but the first tab's
        // type is still applied below.
        mIndicator.setVisibility(WrapperApplication.isRegister() ? View.GONE:View.VISIBLE);
        final List<TempCardBean> titles = OperateUtil.getInstance().getCardTitle(false);
        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        // Up to four titles use adjust mode with padding 5; more titles use padding 40, both
        // scaled by AutoUtils to screen width.
        commonNavigator.setAdjustMode(titles.size() <= 4);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                int padding = AutoUtils.getPercentWidthSize(titles.size()<=4? 5:40);
                simplePagerTitleView.setPadding(padding,0,padding,0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMain));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                final TempCardBean bean = titles.get(index);
                simplePagerTitleView.setText(bean.name);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no pager here, so the indicator and navigator are told about
                        // the selection by hand before the type filter is applied.
                        mIndicator.onPageSelected(index);
                        mIndicator.onPageScrolled(index, 0, 0);
                        commonNavigator.onPageSelected(index);
                        setCurrentIndex(bean.param);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        commonNavigator.onPageSelected(0);
        // The initial type comes from getCardTitle() without the false argument, so it is read
        // from that call's list rather than from titles. Index 0 must exist in both lists.
        setCurrentIndex(((TempCardBean) OperateUtil.getInstance().getCardTitle().get(0)).param);
        mIndicator.setNavigator(commonNavigator);
    }

    private void setCurrentIndex(String type) {
        cardtype = type;
        // Requests no data itself. The reload relies on the layout's forced refresh state reaching
        // onRefresh through its listener.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    private View getEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty, helper -> {
            helper.setViewVisible(R.id.tv_add);
            helper.setBackgroundColor(R.id.linear_empty, UIUtils.getColor(R.color.colorBack));
            helper.setText(R.id.tv_add,"添加卡");
            helper.setOnClickListener(R.id.tv_add, view1 -> {
                startActivity(CardAddActivity.getIntent(_mActivity));
            });
        });
    }

    @OnClick({R.id.iv_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                showAddDialog();
                break;
        }
    }

    private void showAddDialog() {
        new AddOptionDialog(this,_mActivity).show();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Triggers on an Enter key event or the search IME action, and returning true consumes the
        // event.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
            String content = v.getText().toString().trim();
            // An empty search is consumed without reloading or hiding the keyboard. Clearing the
            // text has already reloaded through the text watcher.
            if (TextUtils.isEmpty(content)) {
                return true;
            }
            switch (v.getId()) {
                case R.id.et_keyword:
                    cardname = content;
                    onRefresh();
                    break;
            }
            CommonTools.hideKeyboard(v);
            return true;
        }
        return false;
    }


    @Subscribe
    public void orderChanged(AccountChanged event) {
        // Reloads from page 1 for the three listed signs only; any other sign is ignored.
        switch (event.sign) {
            case 10015:
            case 10018:
            case 10019:
                onRefresh();
                break;
        }

    }
}
