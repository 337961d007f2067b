/*
 * Drives a goods-buying screen: a category list on one side and a paged goods list fed by category
 * selection, typed keyword search or a barcode scan. Every goods load goes through getGoodsData,
 * which records the query in the groupcode, keyWord and page fields and then serves category pages
 * from the adapter's per-group cache or posts a request. Responses come back through
 * showContentView, matched by URL, and processGoodsData reads the recorded fields to choose
 * between replacing, appending and caching. Categories load first on lazy init, and the first
 * category's goods are then requested automatically. Add and reduce clicks change the adapter's
 * cart contents and then tell HomeActivity.
 */
package com.almero.manage.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.event.OrderIml;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.GoodsManageActivity;
import com.almero.manage.module.home.HomeActivity;
import com.almero.manage.module.home.adapter.GoodsAdapter;
import com.almero.manage.module.home.adapter.GoodsClassifyAdapter;
import com.almero.manage.module.home.vo.CartHolder;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.GoodsCartHolder;
import com.almero.manage.module.home.vo.GoodsClassifyVo;
import com.almero.manage.module.home.vo.GoodsVo;
import com.almero.manage.module.member.ZXingActivity;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.ShopCarUtil;
import com.almero.manage.widget.SimpleTextWatcher;

import java.util.List;

/**
 * The fields below hold the last query, and both the response handler and load-more read them, so
 * they must match the request in flight.
 */
@Deprecated
public class BuyGoodsFragment extends WrapperItemFragment<CommonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_classify)
    RecyclerView ryClassify;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.layout_container)
    RelativeLayout layoutContainer;

    private GoodsClassifyAdapter classifyAdapter;
    private GoodsAdapter goodsAdapter;
    /**
     * Set from every goods response, but onLoadMoreRequested only consults it when a keyword
     * search is active.
     */
    private int mTotalPage;
    /**
     * Current page, starting at 1; load-more pre-increments it before requesting.
     */
    private int page;
    /**
     * Category code of the current query; it is null during a keyword search, which searches
     * across all categories.
     */
    private String groupcode;
    private String keyWord;

    public static BuyGoodsFragment newInstance() {
        return new BuyGoodsFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initAdapter();
        initInput();
    }

    @Override
    public void showContentView(String url, BaseVo bean) {

        // Responses are told apart by a substring of the request URL, so these strings must match
        // the ones passed to postData below.
        if (url.contains("meiyi-web/api/getproductgroup.ed")) {
            //分类返回
            processClassifyData((GoodsClassifyVo) bean);
        } else if (url.contains("meiyi-web/api/getproduct.ed")) {
            //获取商品列表返回
            GoodsVo goodsVo = (GoodsVo) bean;
            // Page size 10 matches the "rows" value sent in requestGoodsData; the two must change
            // together.
            mTotalPage = CommonTools.getTotalPage(goodsVo.total, 10);
            processGoodsData(goodsVo.data, mTotalPage, false);
        }
        // The base handler runs only after the list has been updated.
        super.showContentView(url, bean);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Only the category request is made here; the first goods load follows from
        // processClassifyData once categories arrive.
        requestClassifyData();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_buy_project;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Left empty because loading starts from onLazyInitView instead.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Keyword paging relies on the page count from the last response, while category paging
        // uses the count the adapter cached for that group on its first page.
        if (!TextUtils.isEmpty(keyWord)) {
            if (mTotalPage > page) {
                getGoodsData(groupcode, keyWord, ++page);
            } else {
                goodsAdapter.loadMoreEnd();
            }
        } else {
            Integer pages = goodsAdapter.getTotalPage(groupcode);
            // A null count means the group's first page was never cached, so paging stops.
            if (pages != null && pages > page) {
                getGoodsData(groupcode, keyWord, ++page);
            } else {
                goodsAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onCartChanged(boolean isSuccess, int type, OrderIml orderIml) {
        // Only three event types are handled, and any other type is ignored.
        switch (type) {
            case 20001:
                // The instanceof test also rejects null, so only CartIml events whose cart sign
                // equals 1002 update the adapter; all others are dropped.
                if (orderIml != null && orderIml instanceof CartIml) {
                    if (((CartIml) orderIml).getCartSign() != 1002) {
                        break;
                    }
                    goodsAdapter.setCartChanged((CartIml) orderIml);
                    notifyCartChanged();
                }
                break;
            case 20002:
                // Type 20002 clears the adapter's contained items only when the operation failed,
                // whereas type 20003 clears them unconditionally.
                if (!isSuccess && goodsAdapter != null) {
                    goodsAdapter.clearContained();
                }
                break;
            case 20003:
                if (goodsAdapter != null) {
                    goodsAdapter.clearContained();
                }
                break;
        }
    }

    @Override
    public CartHolder getCartData() {
        // Requires initAdapter to have run already, because goodsAdapter is dereferenced without a
        // null check.
        return new GoodsCartHolder(goodsAdapter.getContained());
    }

    @Override
    public void notifyCartChanged() {
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateCartChanged();
        }
    }

    @OnClick({R.id.iv_clear, R.id.iv_sweep_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etSearch.setText(null);
                break;
            case R.id.iv_sweep_code:
                // The device's own scan action is tried first with request code 10001; if starting
                // it throws, for example because no activity handles that action, ZXingActivity is
                // launched with request code 1 instead.
                try {
                    //优先调用设备自带的扫码
                    Intent intent1 = new Intent("android.intent.action.CAMERA_SCAN_DECODE");
                    startActivityForResult(intent1, 10001);
                } catch (Exception e) {
                    //没有则使用zxing
                    Intent intent = ZXingActivity.getIntent(_mActivity);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored; resultCode is not checked, so any returned extras are
        // used.
        if (data != null)
            switch (requestCode) {
                case 1:
                    // ZXingActivity returns its text under "result", while the device scanner uses
                    // "SCAN_RESULT".
                    String result = data.getStringExtra("result");
                    setEtSearchQr(result);
                    break;
                case 10001:
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    setEtSearchQr(scanResult);
                    break;
            }
    }

    /**
     * Setting the text fires afterTextChanged, but because the text is non-empty that only shows
     * the clear icon; the search itself runs across all categories (null groupcode) from page 1.
     */
    private void setEtSearchQr(String result) {
        if (!TextUtils.isEmpty(result)) {
            etSearch.setText(result);
            page = 1;
            getGoodsData(null, result, page);
        }

    }

    private void initInput() {
        etSearch.setHint(R.string.f_search_goods_keyword);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts either to a hardware Enter key or to the IME search action, and returns
                // true to consume the event in both cases.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        switch (v.getId()) {
                            case R.id.et_search:
                                page = 1;
                                getGoodsData(null, searchKey, page);
                                break;
                        }
                        hideSoftInput();
                    } else {
                        // An empty keyword shows a toast only for the IME search action; a blank
                        // Enter press is consumed silently.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            showToast(getString(R.string.f_please_input_keyword));
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
                // Clearing the box brings back the category list and reloads the selected category
                // from page 1, which is usually served from the adapter cache.
                if (editable.length() <= 0) {
                    ryClassify.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.INVISIBLE);
                    if (classifyAdapter.getSelectedData() != null) {
                        page = 1;
                        getGoodsData(classifyAdapter.getSelectedData().groupcode, null, page);
                    }
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initAdapter() {
        classifyAdapter = new GoodsClassifyAdapter();
        ryClassify.setAdapter(classifyAdapter);
        ryClassify.setLayoutManager(new LinearLayoutManager(_mActivity));

        goodsAdapter = new GoodsAdapter();
        goodsAdapter.setOnLoadMoreListener(this, rvGoods);
        rvGoods.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvGoods.setAdapter(goodsAdapter);

        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsClassifyVo.DataBean data = (GoodsClassifyVo.DataBean) adapter.getItem(position);
                // The selection is marked before loading so that the list highlight and the
                // request stay in step.
                classifyAdapter.setItemSelected(position);
                page = 1;
                getGoodsData(data.groupcode, null, page);
            }
        });

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsVo.DataBean data = (GoodsVo.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_reduce:
                        goodsAdapter.reduceContainedNum(data);
                        goodsAdapter.reduceAnim();
                        notifyCartChanged();
                        break;
                    case R.id.iv_add:
                        // addContainedNum returns false when the limit is reached; in that case no
                        // animation or cart notification happens.
                        boolean add = goodsAdapter.addContainedNum(data);
                        if (add) {
                            goodsAdapter.addAnim(position);
                            //加入购物车动画
                            ShopCarUtil.getInstance().addGoods2CartAnim(view, _mActivity, layoutContainer, getCarLocation((ImageView) view));
                            notifyCartChanged();
                        } else {
                            showToast(getString(R.string.f_limit_count));
                        }
                        break;
                }
            }
        });
    }

    private void requestClassifyData() {
        // The category list loads without a progress dialog.
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/getproductgroup.ed", new RequestParams().putSid().get(), GoodsClassifyVo.class);
    }

    /**
     * The query is stored before dispatching so that processGoodsData and load-more interpret the
     * response against it. A keyword search always goes to the network, while a category query
     * uses the cache when one exists for the group.
     */
    private void getGoodsData(String groupcode, String keyword, int page) {
        this.groupcode = groupcode;
        this.keyWord = keyword;
        this.page = page;
        if (TextUtils.isEmpty(keyword)) {
            if (goodsAdapter.isContainCache(groupcode)) {
                getCacheData(groupcode, keyword, page);
            } else {
                requestGoodsData(groupcode, keyword, page, true);
            }
        } else {
            requestGoodsData(groupcode, keyword, page, true);
        }
    }

    private void requestGoodsData(String groupcode, String keyword, int page, boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        // putWithoutEmpty leaves out a null or empty keyword or group code, so a category query
        // sends no querycondition and a keyword search sends no groupcode.
        presenter.postData("meiyi-web/api/getproduct.ed", new RequestParams().putSid()
                        .putWithoutEmpty("querycondition", keyword)//商品搜索词
                        .putWithoutEmpty("groupcode", groupcode)
                        .put("deptcode", WrapperApplication.getEmployeeVo().employee.deptcode)
                        .put("page", page)
                        .put("rows", 10)
                        .get()
                , GoodsVo.class);
    }

    private void processClassifyData(GoodsClassifyVo bean) {
        // When categories exist, the first one is selected and its page 1 requested; otherwise the
        // goods list shows the empty view and the category list is hidden.
        if (bean != null && bean.total > 0) {
            classifyAdapter.setNewData(bean.data);
            classifyAdapter.setItemSelected(0);
            if (bean.data != null && bean.data.size() > 0)
                getGoodsData(bean.data.get(0).groupcode, null, 1);
        } else {
            goodsAdapter.setEmptyView(getEmptyView(rvGoods));
        }
        ryClassify.setVisibility(bean != null && bean.total > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * cache is true when data came from the adapter's cache rather than from a network response.
     */
    private void processGoodsData(List<GoodsVo.DataBean> data, int totalPage, boolean cache) {
        // The category list stays hidden while the search box holds text.
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            ryClassify.setVisibility(View.GONE);
        } else {
            ryClassify.setVisibility(View.VISIBLE);
        }

        // Network keyword results never touch the cache: page 1 replaces the list and later pages
        // are appended. A page 1 with no pages or null data shows the empty view and returns
        // before loadMoreComplete.
        if (!cache && !TextUtils.isEmpty(keyWord)) {
            if (page == 1) {
                if (totalPage <= 0 || data == null) {
                    goodsAdapter.setNewData(null);
                    goodsAdapter.setEmptyView(getEmptyView(rvGoods));
                    return;
                }
                goodsAdapter.setNewData(data);
            } else {
                goodsAdapter.addData(data);
            }
            goodsAdapter.loadMoreComplete();
            return;
        }

        // For a category page 1, a network result first stores the group's page count and data;
        // the list then shows the group's cached data in both paths.
        if (page == 1) {
            if (!cache) {
                //第一页，保存，保存页码和数据
                goodsAdapter.saveCachePage(groupcode, totalPage);
                goodsAdapter.saveCacheData(groupcode, data);
            }
            goodsAdapter.setNewData(goodsAdapter.getCacheData(groupcode));
            if (goodsAdapter.getData().size() == 0) {
                goodsAdapter.getData().clear();
                goodsAdapter.setEmptyView(getEmptyView(rvGoods));
            }

            // When the first page is also the last, for example page 1 with totalPage 1, load-more
            // is ended at once.
            if (page >= totalPage)
                goodsAdapter.loadMoreEnd(); //第一页已加载完毕

        } else {
            goodsAdapter.loadMoreComplete();
            // A network page is passed to saveCacheData, and the list is then reset to whatever
            // getCacheData returns for the group.
            if (!cache) {
                //保存数据
                goodsAdapter.saveCacheData(groupcode, data);
                goodsAdapter.setNewData(goodsAdapter.getCacheData(groupcode));
            } else {
                goodsAdapter.setNewData(data);
            }
            goodsAdapter.loadMoreComplete();
        }
    }

    /**
     * Page 1 is always served from cache here. For a later page, the cache is used only if it
     * holds at least page × 10 items: with 20 cached items, page 2 gives 20/10 = 2 and is served
     * locally, while page 3 gives 2 < 3 and is requested without a dialog.
     */
    private void getCacheData(String groupcode, String keyword, int page) {
        if (page == 1) {
            processGoodsData(goodsAdapter.getCacheData(groupcode), goodsAdapter.getTotalPage(groupcode), true);
        } else {
            int length = goodsAdapter.getCacheLength(this.groupcode);
            if (length <= 0 || length / 10 < page) {
                //请求下一页
                requestGoodsData(groupcode, keyword, page, false);
            } else {
                processGoodsData(goodsAdapter.getCacheData(groupcode), goodsAdapter.getTotalPage(groupcode), true);
            }
        }
    }

    /**
     * 获取本地购物车位置
     */
    private int[] getCarLocation(ImageView ivAdd) {
        // HomeActivity's cart icon position is preferred; otherwise the button's own window
        // position is used, so the animation still has an end point.
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivity) {
                return ((HomeActivity) getActivity()).getCarLocation();
            }
        }
        int[] loc = new int[2];
        ivAdd.getLocationInWindow(loc);
        return loc;
    }

    /**
     * The empty view offers an "添加商品" link that opens GoodsManageActivity.
     */
    private View getEmptyView(ViewGroup parent) {
        return getHelperView(parent, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setTextVisible(R.id.tv_add, "添加商品");
                helper.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GoodsManageActivity.getIntent(_mActivity));
                    }
                });
            }
        });
    }
}
