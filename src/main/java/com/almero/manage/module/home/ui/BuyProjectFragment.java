/*
 * Lists purchasable projects by category and lets the user add them to a cart held by the project
 * adapter. Categories are fetched first; the first one is selected and its projects are then
 * fetched ten rows per page, with non-search results cached per group code in the adapter so
 * revisiting or paging a group can skip the network. A keyword typed or read from a scanned code
 * switches to search mode, which always goes to the server and keeps its own page count, and
 * clearing the text returns to the selected group. Server replies arrive in showContentView keyed
 * by URL, and cart changes are pushed to a HomeActivity host.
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
import com.almero.manage.module.home.adapter.ClassifyAdapter;
import com.almero.manage.module.home.adapter.ProjectAdapter;
import com.almero.manage.module.home.vo.CartHolder;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.ProjectCartHolder;
import com.almero.manage.module.home.vo.ProjectClassifyVo;
import com.almero.manage.module.home.vo.ProjectVo;
import com.almero.manage.module.member.ZXingActivity;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.ShopCarUtil;
import com.almero.manage.widget.SimpleTextWatcher;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 *
 * description 购买项目
 */
@Deprecated
public class BuyProjectFragment extends WrapperItemFragment<CommonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    /**
     * Holds the categories and the selected one, whose group code is reloaded when the search text
     * is cleared.
     */
    private ClassifyAdapter classifyAdapter;
    /**
     * Holds the visible project rows, the per-group cache and page totals, and the items added to
     * the cart.
     */
    private ProjectAdapter projectAdapter;
    /**
     * page is the last page requested and is advanced before each load-more request; mTotalPage is
     * written only by network search replies and read only in search mode.
     */
    private int page, mTotalPage;
    /**
     * Parameters of the latest project request, set in getProjectData; a non-empty keyWord means
     * search mode for paging and reply handling.
     */
    private String groupcode, keyWord;
    @BindView(R.id.rv_classify)
    RecyclerView rvClassify;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.layout_container)
    RelativeLayout layoutContainer;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_buy_project;
    }

    public static BuyProjectFragment newInstance() {
        return new BuyProjectFragment();
    }

    /**
     * Lazy loading defers the first request to onLazyInitView, so loadData has nothing to do.
     */
    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initAdapter();
        initInput();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Replies are routed by endpoint substring; project totals are turned into a page count
        // with the same size of 10 that requestProjectData sends as rows.
        if (url.contains("meiyi-web/api/getprojectgroup.ed")) {
            processClassifyData((ProjectClassifyVo) baseVo);
        } else if (url.contains("meiyi-web/api/getserviceitem.ed")) {
            ProjectVo vo = (ProjectVo) baseVo;
            int totalPage = CommonTools.getTotalPage(vo.total, 10);
            processProjectData(vo.data, totalPage, false);
        }
        super.showContentView(url, baseVo);
        // The refresh spinner stops only once the presenter's request count has dropped to zero.
        if (presenter.getRequestCount() <= 0) {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first visible load takes the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onLoadMoreRequested() {
        // In search mode the last search reply bounds paging, e.g. mTotalPage 3 with page 3 ends
        // loading instead of asking for page 4.
        if (!TextUtils.isEmpty(keyWord)) {
            if (mTotalPage > page) {
                getProjectData(groupcode, keyWord, ++page);
            } else {
                projectAdapter.loadMoreEnd();
            }
            return;
        }
        // Outside search the bound is the group's cached total; with no cached total (null)
        // loading ends.
        Integer totalPage = projectAdapter.getTotalPage(groupcode);
        if (totalPage != null && totalPage > page) {
            getProjectData(groupcode, keyWord, ++page);
        } else {
            projectAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cache first makes every group refetch from page 1 instead of replaying old
        // rows.
        projectAdapter.clearCache();
        requestClassifyData();
    }

    @Override
    public void onCartChanged(boolean isChecked, int check, OrderIml iml) {
        // Only check 20001 with cart sign 1001 applies a change to this list and notifies the
        // host; 20002 empties the cart contents when isChecked is false, and 20003 empties them in
        // every case.
        switch (check) {
            case 20001:
                if (iml != null && iml instanceof CartIml) {
                    CartIml cartIml = (CartIml) iml;
                    if (cartIml.getCartSign() == 1001) {
                        projectAdapter.setCartChanged(cartIml);
                        notifyCartChanged();
                    }
                }
                break;
            case 20002:
                if (!isChecked && projectAdapter != null) {
                    projectAdapter.clearContained();
                }
                break;
            case 20003:
                if (projectAdapter != null) {
                    projectAdapter.clearContained();
                }
                break;
        }
    }

    @Override
    public CartHolder getCartData() {
        // Wraps the adapter's cart contents in a ProjectCartHolder for the host.
        return new ProjectCartHolder(projectAdapter.getContained());
    }

    @Override
    public void notifyCartChanged() {
        // Hosts other than HomeActivity are not told about cart changes.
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
                // A device scanner is tried first through the CAMERA_SCAN_DECODE action with
                // request 10001; if starting it throws, for example when no activity handles that
                // action, ZXingActivity is started with request 1.
                try {
                    Intent intent = new Intent("android.intent.action.CAMERA_SCAN_DECODE");
                    startActivityForResult(intent, 10001);
                } catch (Exception e) {
                    startActivityForResult(ZXingActivity.getIntent(_mActivity), 1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored; each request code reads the extra its scanner sets,
        // SCAN_RESULT for 10001 and result for 1.
        if (data == null) return;
        switch (requestCode) {
            case 10001:
                String scanResult = data.getStringExtra("SCAN_RESULT");
                setEtSearchQr(scanResult);
                break;
            case 1:
                String result = data.getStringExtra("result");
                setEtSearchQr(result);
                break;
        }
    }

    private void setEtSearchQr(String QrResult) {
        // A scanned value acts as a typed keyword: it fills the box and starts a page-1 search
        // with an empty group code.
        if (!TextUtils.isEmpty(QrResult)) {
            etSearch.setText(QrResult);
            getProjectData("", QrResult, 1);
        }
    }

    private void initInput() {
        etSearch.setHint(R.string.f_search_project_keyword);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either a hardware Enter key or the keyboard search action submits; both are
                // consumed by returning true even when the text is empty, but only the search
                // action shows the empty-keyword toast.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        if (v.getId() == R.id.et_search) {
                            getProjectData("", content, 1);
                        }
                        hideSoftInput();
                    } else {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH)
                            showToast(getString(R.string.f_please_input_keyword));
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Clearing the box leaves search mode: categories reappear and the selected group
                // reloads from page 1, possibly from cache; INVISIBLE keeps the clear button's
                // space in the layout.
                if (s.length() <= 0) {
                    rvClassify.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.INVISIBLE);
                    if (classifyAdapter.getSelectedData() != null) {
                        getProjectData(classifyAdapter.getSelectedData().groupcode, null, page = 1);
                    }
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initAdapter() {
        classifyAdapter = new ClassifyAdapter();
        rvClassify.setAdapter(classifyAdapter);
        rvClassify.setLayoutManager(new LinearLayoutManager(_mActivity));

        projectAdapter = new ProjectAdapter();
        rvGoods.setAdapter(projectAdapter);
        // Load-more is attached to rvGoods, which calls onLoadMoreRequested as the list nears its
        // end.
        projectAdapter.setOnLoadMoreListener(this, rvGoods);
        rvGoods.setLayoutManager(new LinearLayoutManager(_mActivity));
        // With no item animator, quantity changes rebind rows without the default change
        // animation.
        rvGoods.setItemAnimator(null);
        mNestedRefreshLayout.setOnRefreshListener(this);

        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectClassifyVo.DataBean dataBean = (ProjectClassifyVo.DataBean) adapter.getItem(position);
                // Picking a category resets paging; the assignment page = 1 updates the field
                // before it is passed on.
                classifyAdapter.setItemSelected(position);
                getProjectData(dataBean.groupcode, null, page = 1);
            }
        });

        projectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectVo.DataBean dataBean = (ProjectVo.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        // addContainedNum returning false shows the limit toast; on success the
                        // row animates, an icon flies from the button to the cart location and the
                        // host is notified.
                        if (projectAdapter.addContainedNum(dataBean)) {
                            projectAdapter.addAnim(position);
                            ShopCarUtil.getInstance().addGoods2CartAnim(view, _mActivity, layoutContainer, getCarLocation((ImageView) view));
                            notifyCartChanged();
                        } else {
                            showToast(getString(R.string.f_limit_count));
                        }
                        break;
                    case R.id.iv_reduce:
                        // Reducing has no failure branch here; the host is notified after every
                        // tap.
                        projectAdapter.reduceContainedNum(dataBean);
                        projectAdapter.reduceAnim();
                        notifyCartChanged();
                        break;
                }
            }
        });
    }

    private void processProjectData(List<ProjectVo.DataBean> data, int totalPage) {
    }

    private void requestClassifyData() {
        // Category loads run without the progress dialog; project loads set their own dialog
        // choice.
        presenter.setNeedDialog(false);
        RequestParams params = new RequestParams();
        ((CommonPresenter) presenter).postData("meiyi-web/api/getprojectgroup.ed", params.putSid().get(), ProjectClassifyVo.class);
    }

    /**
     * Records the request parameters, then picks the source: searches always go to the server,
     * while browsing a group uses the adapter cache when that group has cached data.
     */
    private void getProjectData(String groupcode, String querycondition, int page) {
        this.groupcode = groupcode;
        this.keyWord = querycondition;
        this.page = page;
        boolean isSearch = !TextUtils.isEmpty(querycondition);
        if (!isSearch) {
            boolean hasCache = projectAdapter.isContainCache(groupcode);
            if (hasCache) {
                getCacheData(groupcode, querycondition, page);
            } else {
                requestProjectData(groupcode, querycondition, page, true);
            }
        } else {
            requestProjectData(groupcode, querycondition, page, true);
        }
    }

    /**
     * rows is fixed at 10, the page size used for totals and cache checks; deptcode comes from the
     * logged-in employee in WrapperApplication.
     */
    private void requestProjectData(String groupCode, String querycondition, int page, boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        RequestParams params = new RequestParams();
        ((CommonPresenter) presenter).postData("meiyi-web/api/getserviceitem.ed", params.putSid()
                .putWithoutEmpty("querycondition", querycondition)
                .putWithoutEmpty("groupcode", groupCode)
                .put("deptcode", WrapperApplication.getEmployeeVo().employee.deptcode)
                .put("page", page)
                .put("rows", 10).get(), ProjectVo.class);
    }

    private void processClassifyData(ProjectClassifyVo classifyVo) {
        // Only a positive total fills the categories, selects the first and loads its first page;
        // otherwise the project list shows the empty view and the category list is hidden.
        if (classifyVo != null && classifyVo.total > 0) {
            classifyAdapter.setNewData(classifyVo.data);
            classifyAdapter.setItemSelected(0);

            if (classifyVo.data != null && classifyVo.data.size() > 0) {
                String groupcode = classifyVo.data.get(0).groupcode;
                getProjectData(groupcode, null, page = 1);
            }
        } else {
            projectAdapter.setEmptyView(getEmptyView());
        }
        rvClassify.setVisibility(classifyVo != null && classifyVo.total > 0 ? View.VISIBLE : View.GONE);
    }

    private void processProjectData(List<ProjectVo.DataBean> data, int totalPage, boolean isCache) {
        // Category visibility follows the text in the box rather than keyWord, so it matches what
        // the user sees.
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            rvClassify.setVisibility(View.GONE);
        } else {
            rvClassify.setVisibility(View.VISIBLE);
        }

        boolean isSearch = !TextUtils.isEmpty(keyWord);
        // Network search replies are shown directly without caching, and their page count is kept
        // in mTotalPage for onLoadMoreRequested.
        if (!isCache && isSearch) {
            mTotalPage = totalPage;
            if (page == 1) {
                // An empty first search page clears the rows and returns before loadMoreComplete.
                if (totalPage <= 0 || data == null) {
                    projectAdapter.getData().clear();
                    projectAdapter.setEmptyView(getEmptyView());
                    return;
                }
                projectAdapter.setNewData(data);
            } else {
                projectAdapter.addData(data);
            }
            projectAdapter.loadMoreComplete();
        } else {
            // Browse and cached replies: a network page 1 stores the group's total and rows in the
            // cache, and the list is then rebuilt from the cache in either case.
            if (page == 1) {
                if (!isCache) {
                    projectAdapter.saveCachePage(groupcode, totalPage);
                    projectAdapter.saveCacheData(groupcode, data);
                }
                List<ProjectVo.DataBean> list = projectAdapter.getCacheData(groupcode);
                projectAdapter.setNewData(list);
                if (projectAdapter.getData().size() == 0) {
                    projectAdapter.setEmptyView(getEmptyView());
                }
                // With one page (page 1 >= totalPage 1) load-more ends at once.
                if (page >= totalPage) {
                    projectAdapter.loadMoreEnd();
                }
            } else {
                // A later network page is added to the cache and the whole cached list replaces
                // the rows; a later cached page is shown as given.
                if (!isCache) {
                    projectAdapter.saveCacheData(groupcode, data);
                    List<ProjectVo.DataBean> cacheData = projectAdapter.getCacheData(groupcode);
                    projectAdapter.setNewData(cacheData);
                } else {
                    projectAdapter.setNewData(data);
                }
                projectAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Page 1 always comes from cache; a later page only if the cache holds that many full pages of
     * 10, e.g. 25 cached rows give 25 / 10 = 2, so page 3 is fetched from the server without a
     * dialog.
     */
    private void getCacheData(String groupCode, String querycondition, int page) {
        if (page == 1) {
            processProjectData(projectAdapter.getCacheData(groupCode), projectAdapter.getTotalPage(groupCode), true);
        } else {
            // Reads the groupcode field, which getProjectData has just set to the same value as
            // groupCode.
            int cacheLength = projectAdapter.getCacheLength(groupcode);
            if (cacheLength > 0 && cacheLength / 10 >= page) {
                processProjectData(projectAdapter.getCacheData(groupCode),
                        projectAdapter.getTotalPage(groupCode), true);
            } else {
                requestProjectData(groupCode, querycondition, page, false);
            }
        }
    }

    private int[] getCarLocation(ImageView imageView) {
        // The host's cart position is the target of the add animation; without a HomeActivity host
        // the tapped button's own window position is used.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            return ((HomeActivity) getActivity()).getCarLocation();
        }
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        return location;
    }

    private View getEmptyView() {
        // Empty state for the project list, with an add button that opens goods management.
        return getHelperView(rvGoods, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setTextVisible(R.id.tv_add, "添加项目");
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
