/*
 * Shows a two-pane picker for buying service projects: a category list on one side and a paged,
 * searchable project list on the other. Loading starts with the category request; its response
 * selects the first category and requests page 1 of projects. Category clicks, the search box, the
 * clear icon and a code scan all store new filters in the shared groupcode/keyword fields and
 * restart from page 1. Both responses come back through showContentView. The page field decides
 * whether a project response replaces the list or appends to it. Quantity changes on a project row
 * are reported to the hosting activity as cart changes.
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
import com.almero.manage.module.home.adapter.ClassifyAdapter;
import com.almero.manage.module.home.adapter.ProjectAdapter_v2;
import com.almero.manage.module.home.vo.ProjectClassifyVo;
import com.almero.manage.module.home.vo.ProjectVo;
import com.almero.manage.module.member.ZXingActivity;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.SimpleTextWatcher;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class BuyProjectFragment_v2 extends WrapperCarFragment<CommonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.classifyRecyclerView)
    RecyclerView classifyRecyclerView;
    @BindView(R.id.projectRecyclerView)
    RecyclerView projectRecyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private ClassifyAdapter classifyAdapter;
    private ProjectAdapter_v2 projectAdapter;

    /**
     * Current category filter; the leading category entry carries an empty value.
     */
    private String groupcode;
    /**
     * Last submitted search text, not the live text of the search box.
     */
    private String keyword;
    /**
     * Page most recently requested; processProject reads it to tell a first page from an appended
     * one.
     */
    private int page;
    private int totalPage;

    public static BuyProjectFragment_v2 newInstance() {
        return new BuyProjectFragment_v2();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_buy_project_v2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initAdapter();
        initInput();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        getClassify();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Pull-to-refresh and forced refreshes both restart paging here with the filters already
     * stored in the fields.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getProjectData(page);
    }

    /**
     * With totalPage 3, calls at page 1 and 2 fetch pages 2 and 3; the call at page 3 only ends
     * load-more.
     */
    @Override
    public void onLoadMoreRequested() {
        if (page < totalPage) {
            getProjectData(page += 1);
        } else {
            projectAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are routed by URL substring, so these strings must match the ones used in
        // getClassify and getProjectData.
        if (url.contains("meiyi-web/api/getprojectgroup.ed")) {
            processClassify((ProjectClassifyVo) vo);
        } else if (url.contains("meiyi-web/api/getserviceitem.ed")) {
            processProject((ProjectVo) vo);
        }
    }

    private void processClassify(ProjectClassifyVo vo) {
        if (vo == null || vo.total <= 0) {
            projectAdapter.setEmptyView(getEmptyView());
        } else {
            // An extra entry with an empty groupcode is put at index 0, so the initial selection
            // and the first request use no category value.
            vo.data.add(0, new ProjectClassifyVo.DataBean("", "全部分类"));
            classifyAdapter.setNewData(vo.data);
            classifyAdapter.setItemSelected(0);
            if (vo.data != null && vo.data.size() > 0) {
                groupcode = vo.data.get(0).groupcode;
                page = 1;
                getProjectData(page);
            }
        }
        // The category list is hidden whenever there is no response or it reports no categories.
        classifyRecyclerView.setVisibility(vo != null && vo.total > 0 ? View.VISIBLE : View.GONE);
    }

    private void processProject(ProjectVo vo) {
        // Page 1 replaces the list and ends the pull-to-refresh; any later page is appended and
        // ends the load-more footer.
        if (page == 1) {
            // The page size 10 must match the rows value sent in getProjectData.
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            if (vo.total <= 0) {
                // The list is cleared in place before notifying, so an empty result removes rows
                // left from the previous filter.
                projectAdapter.getData().clear();
                projectAdapter.setEmptyView(getEmptyView());
                projectAdapter.notifyDataSetChanged();
            } else {
                projectAdapter.setNewData(vo.data);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            projectAdapter.addData(vo.data);
            projectAdapter.loadMoreComplete();
        }
    }

    private void getClassify() {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/getprojectgroup.ed", new RequestParams().putSid().get(), ProjectClassifyVo.class);
    }

    /**
     * The keyword and groupcode go through putWithoutEmpty, while deptcode comes from the
     * logged-in employee.
     */
    private void getProjectData(int pageNo) {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/getserviceitem.ed", new RequestParams().putSid()
                .putWithoutEmpty("querycondition", keyword)
                .putWithoutEmpty("groupcode", groupcode)
                .put("deptcode", WrapperApplication.getEmployeeVo().employee.deptcode)
                .put("page", pageNo)
                .put("rows", 10).get(), ProjectVo.class);
    }

    /**
     * Only stores the filters and puts the refresh layout into its refreshing state; the request
     * itself goes out through onRefresh.
     */
    private void refreshProject(String groupcode, String keyword) {
        this.groupcode = groupcode;
        this.keyword = keyword;
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @OnClick({R.id.iv_clear, R.id.ll_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etSearch.setText(null);
                // Keeps the current category and clears only the keyword.
                refreshProject(groupcode, "");
                break;
            case R.id.ll_code:
                try {
                    // Tries an external scanner through an implicit intent; if starting it throws,
                    // for example when no activity handles the action, the built-in ZXingActivity
                    // is used under request code 1.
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
        // Each request code reads its own extra key, and the result is applied whenever data is
        // non-null, whatever the result code.
        if (data != null) {
            switch (requestCode) {
                case 10001:
                    setEtSearchQr(data.getStringExtra("SCAN_RESULT"));
                    break;
                case 1:
                    setEtSearchQr(data.getStringExtra("result"));
                    break;
            }
        }
    }

    private void setEtSearchQr(String keyword) {
        // An empty or null scan result leaves both the search box and the filters unchanged.
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            refreshProject(groupcode, keyword);
        }
    }

    private void initAdapter() {
        classifyRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        classifyAdapter = new ClassifyAdapter();
        classifyRecyclerView.setAdapter(classifyAdapter);

        projectAdapter = new ProjectAdapter_v2();
        projectRecyclerView.setAdapter(projectAdapter);
        projectAdapter.setOnLoadMoreListener(this, projectRecyclerView);

        projectRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Removing the item animator means rows refreshed after a quantity change are redrawn
        // without animation.
        projectRecyclerView.setItemAnimator(null);

        mNestedRefreshLayout.setOnRefreshListener(this);
        // A category click keeps the last submitted keyword, so text typed but not yet submitted
        // is not applied.
        classifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProjectClassifyVo.DataBean bean = classifyAdapter.getItem(position);
            classifyAdapter.setItemSelected(position);
            refreshProject(bean.groupcode, keyword);
        });
        projectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectVo.DataBean containedBean = projectAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        // Both quantity buttons change the count held by the adapter and then tell
                        // the host activity that the cart changed.
                        projectAdapter.addContainedNum(containedBean);
                        notifyCartChanged();
                        break;
                    case R.id.iv_reduce:
                        projectAdapter.reduceContainedNum(containedBean);
                        notifyCartChanged();
                        break;
                }
            }
        });
    }

    private void initInput() {
        etSearch.setHint(R.string.f_search_project_keyword);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to a hardware Enter key or the IME search action, and consumes the event
                // so the editor does nothing further.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString().trim();
                    if (v.getId() == R.id.et_search) {
                        refreshProject(groupcode, keyword);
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
                // INVISIBLE rather than GONE keeps the clear icon's space, so the search row does
                // not shift as text comes and goes.
                if (s.length() <= 0) {
                    ivClear.setVisibility(View.INVISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the empty state for the project list, with an add button that opens goods management.
     */
    private View getEmptyView() {
        return getHelperView(projectRecyclerView, R.layout.common_empty, helper -> {
            helper.setTextVisible(R.id.tv_add, "添加项目");
            helper.setOnClickListener(R.id.tv_add, view -> startActivity(GoodsManageActivity.getIntent(_mActivity)));
        });
    }

    @Override
    public void onCartChanged() {
        // A cart change elsewhere reloads the first project page so quantities shown match the
        // cart.
        onRefresh();
    }

    @Override
    public void notifyCartChanged() {
        // Only forwarded when the fragment is attached to a HomeActivity_v2; otherwise the change
        // is not reported.
        if (getActivity() != null && getActivity() instanceof HomeActivity_v2)
            ((HomeActivity_v2) getActivity()).updateCartChanged();
    }
}
