/*
 * Shows a category column beside a paged goods list. Picking a category, typing a search or
 * scanning a code reloads the goods list from page one. Startup requests only the categories; when
 * they arrive, an all-categories entry with an empty group code is prepended and selected, and
 * then the first goods page is requested. Responses come back through showContentView, which
 * routes each one by request URL to the category handler or the goods handler. keyword, groupcode,
 * page and totalPage form the shared query state: every goods request reads them, and each filter
 * change writes them before forcing a refresh. Adding or removing goods in a row reports a cart
 * change to the hosting activity.
 */
package com.almero.manage.module.home.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.GoodsManageActivity;
import com.almero.manage.module.home.adapter.GoodsAdapter_v2;
import com.almero.manage.module.home.adapter.GoodsClassifyAdapter_v2;
import com.almero.manage.module.home.vo.GoodsClassifyVo;
import com.almero.manage.module.home.vo.GoodsVo;
import com.almero.manage.module.member.ZXingActivity;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.SimpleTextWatcher;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class BuyGoodsFragment_v2 extends WrapperCarFragment<CommonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.classifyRecyclerView)
    RecyclerView classifyRecyclerView;
    @BindView(R.id.goodsRecyclerView)
    RecyclerView goodsRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private GoodsClassifyAdapter_v2 classifyAdapter;
    private GoodsAdapter_v2 goodsAdapter;

    //请求数据条件
    private String keyword;
    /**
     * Selected category code, sent through putWithoutEmpty; processClassify sets it to the empty
     * code of the prepended all-categories entry.
     */
    private String groupcode;
    /**
     * Set only when page one arrives, and compared with page to decide whether load-more may ask
     * for another page.
     */
    private int totalPage;
    /**
     * Page most recently requested, starting at 1. processProject reads it to tell a fresh first
     * page from an appended one, so it must be set before each request goes out.
     */
    private int page;

    public static BuyGoodsFragment_v2 newInstance() {
        return new BuyGoodsFragment_v2();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_buy_goods_v2;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The response handlers call into both adapters, so the adapters and their listeners are
        // set up here before any response can arrive.
        initAdapter();
        initInput();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Only categories are fetched here. The first goods page follows from processClassify, and
        // only when categories are returned; otherwise the goods list shows the empty view.
        getClassify();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and forced refreshes restart from page one with the current keyword and
        // groupcode.
        page = 1;
        getGoodsData(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, calls made at page 1 and page 2 fetch pages 2 and 3; at page
        // 3 the adapter is told there is no more data.
        if (page < totalPage) {
            page++;
            getGoodsData(page);
        } else {
            goodsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        // Responses are matched by a substring of the request URL, so each handler receives only
        // its own endpoint's data type to cast.
        if (url.contains("meiyi-web/api/getproductgroup.ed")) {
            processClassify((GoodsClassifyVo) data);
        } else if (url.contains("meiyi-web/api/getproduct.ed")) {
            processProject((GoodsVo) data);
        }
    }

    /*商品分类*/
    private void processClassify(GoodsClassifyVo vo) {
        // A null response or a zero total skips loading goods and puts the empty view on the goods
        // list instead.
        if (vo != null && vo.total > 0) {
            // Prepends an entry with an empty group code, labelled all categories, so index 0
            // stands for no category filter.
            vo.data.add(0, new GoodsClassifyVo.DataBean("", "全部分类"));
            classifyAdapter.setNewData(vo.data);
            classifyAdapter.setItemSelected(0);
            if (vo.data != null && vo.data.size() > 0) {
                // Taking the group code of the selected index 0 keeps the highlighted entry and
                // the query state in step.
                groupcode = vo.data.get(0).groupcode;
                page = 1;
                // The first goods page is requested directly here, not through a forced refresh.
                getGoodsData(page);
            }
        } else {
            goodsAdapter.setEmptyView(getEmptyView());
        }
        // The category column is hidden whenever no categories were returned.
        classifyRecyclerView.setVisibility(vo != null && vo.total > 0 ? View.VISIBLE : View.GONE);
    }

    /*商品列表*/
    private void processProject(GoodsVo rows) {
        // Page one replaces the list and ends the pull indicator; later pages append and end the
        // load-more spinner.
        if (page == 1) {
            // The 10 here must match the rows value sent in getGoodsData, or the page count will
            // drift from what the server returns.
            totalPage = CommonTools.getTotalPage(rows.total, 10);
            if (rows.total <= 0) {
                // Clearing the adapter's own list and notifying it lets the empty view show
                // without swapping in a new list.
                goodsAdapter.getData().clear();
                goodsAdapter.setEmptyView(getEmptyView());
                goodsAdapter.notifyDataSetChanged();
            } else {
                goodsAdapter.setNewData(rows.data);
            }
            // Called for every first page, including the one requested from processClassify
            // without a pull gesture.
            mNestedRefreshLayout.refreshFinish();
        } else {
            goodsAdapter.addData(rows.data);
            goodsAdapter.loadMoreComplete();
        }
    }

    /*获取商品分类*/
    private void getClassify() {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/getproductgroup.ed", new RequestParams().putSid().get(), GoodsClassifyVo.class);
    }

    /*商品列表*/
    private void getGoodsData(int page) {
        presenter.setNeedDialog(false);
        // The query combines keyword, groupcode and the employee's deptcode at 10 rows per page.
        // The page parameter shadows the field, and callers pass the field so the two agree.
        presenter.postData("meiyi-web/api/getproduct.ed", new RequestParams().putSid()
                .putWithoutEmpty("querycondition", keyword)
                .putWithoutEmpty("groupcode", groupcode)
                .put("deptcode", WrapperApplication.getEmployeeVo().employee.deptcode)
                .put("page", page)
                .put("rows", 10)
                .get(), GoodsVo.class);
    }

    /**
     * Stores the new filter values, then forces the refresh layout into its refreshing state so
     * the list reloads from page one.
     */
    private void refreshProject(String groupcode, String keyword) {
        this.groupcode = groupcode;
        this.keyword = keyword;
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @OnClick({R.id.iv_clear, R.id.ll_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_code:
                try {
                    // Tries a scanner activity by action string first, with request code 10001. If
                    // starting it throws, for example when no activity handles the intent, it
                    // falls back to ZXingActivity with request code 1.
                    startActivityForResult(new Intent("android.intent.action.CAMERA_SCAN_DECODE"), 10001);
                } catch (Exception e) {
                    startActivityForResult(ZXingActivity.getIntent(_mActivity), 1);
                }
                break;
            case R.id.iv_clear:
                // Clearing the text also drops the keyword filter and reloads with the current
                // category.
                etSearch.setText(null);
                refreshProject(groupcode, "");
                break;
        }
    }

    @Override
    public void onCartChanged() {
        // A cart change reported back to this fragment reloads the goods from page one.
        onRefresh();
    }

    @Override
    public void notifyCartChanged() {
        // Only a HomeActivity_v2 host is told of cart changes; any other host gets nothing.
        if (getActivity() != null && getActivity() instanceof HomeActivity_v2) {
            ((HomeActivity_v2) getActivity()).updateCartChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored. Each request code reads its scan result from its own extra
        // key.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    String result = data.getStringExtra("result");
                    setEtSearchQr(result);
                    break;
                case 10001:
                    result = data.getStringExtra("SCAN_RESULT");
                    setEtSearchQr(result);
                    break;
            }
        }
    }

    /*扫码结果*/
    private void setEtSearchQr(String result) {
        // Empty results are dropped. Otherwise the code is put in the search box and used as the
        // keyword, keeping the current category.
        if (!TextUtils.isEmpty(result)) {
            etSearch.setText(result);
            refreshProject(groupcode, result);
        }
    }

    /*初始化Adapter*/
    private void initAdapter() {
        classifyRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        classifyAdapter = new GoodsClassifyAdapter_v2();
        classifyRecyclerView.setAdapter(classifyAdapter);

        goodsAdapter = new GoodsAdapter_v2();
        goodsRecyclerView.setAdapter(goodsAdapter);
        // Load-more is tied to goodsRecyclerView, which calls onLoadMoreRequested as the list
        // nears its end.
        goodsAdapter.setOnLoadMoreListener(this, goodsRecyclerView);

        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        goodsRecyclerView.setItemAnimator(null);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // A category click moves the highlight and reloads goods with that group code, keeping the
        // current keyword.
        classifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsClassifyVo.DataBean item = classifyAdapter.getItem(position);
            classifyAdapter.setItemSelected(position);
            refreshProject(item.groupcode, keyword);
        });
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Add and reduce change the item's count through the adapter, then notify the host
                // so the cart can update.
                GoodsVo.DataBean item = (GoodsVo.DataBean) goodsAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        goodsAdapter.addContainedNum(item);
                        notifyCartChanged();
                        break;
                    case R.id.iv_reduce:
                        goodsAdapter.reduceContainedNum(item);
                        notifyCartChanged();
                        break;
                }
            }
        });
    }

    /*初始化搜索输入框*/
    private void initInput() {
        etSearch.setHint(R.string.f_search_project_keyword);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Enter key or the IME search action runs a search with the trimmed text.
                // Other actions return false so default handling continues.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = v.getText().toString().trim();
                    switch (v.getId()) {
                        case R.id.et_search:
                            refreshProject(groupcode, content);
                            break;
                    }
                    hideSoftInput();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The clear icon uses INVISIBLE rather than GONE while the box is empty, so it
                // keeps its space.
                if (s.length() <= 0) {
                    ivClear.setVisibility(View.INVISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private View getEmptyView() {
        // The empty view offers an add button that opens GoodsManageActivity.
        return getHelperView(goodsRecyclerView, R.layout.common_empty, helper -> {
            helper.setTextVisible(R.id.tv_add, "添加商品");
            helper.setOnClickListener(R.id.tv_add, v -> startActivity(GoodsManageActivity.getIntent(_mActivity)));
        });
    }
}
