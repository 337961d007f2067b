/*
 * Shows a paged, searchable list of members and returns the one the user taps to the calling
 * screen. Every refresh resets to page 1: the initial load, pull-to-refresh, the search key and a
 * RESULT_OK from the add-member screen. Load-more then requests the next page until totalPage is
 * reached. Responses arrive in showContentView, and processData replaces the list for page 1 or
 * appends to it otherwise. Tapping an item puts its name, code and tel on this activity's intent
 * and finishes with RESULT_OK.
 */
package com.almero.manage.module.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.AddMemberActivity;
import com.almero.manage.module.member.adapter.MemberListAdapter;
import com.almero.manage.module.member.vo.MemberManageVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class MemberListActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;

    private MemberListAdapter listAdapter;

    /**
     * totalPage is computed only from a page-1 response; page is the last page requested and is
     * advanced before the request is sent.
     */
    private int totalPage;
    private int page;

    /**
     * Request code for the add-member screen. onActivityResult refreshes on any RESULT_OK without
     * checking which request it answers.
     */
    public static final int TYPE_ADD_MEMBER = 16;

    public static Intent getIntent(Context context) {
        return new Intent(context, MemberListActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        setMultiTitle(titleView, getString(R.string.a_member_manage));

        initInput();
        initAdapter();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getList(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3 and page 2, page becomes 3 and is fetched; on the next call 3 > 3 is
        // false, so load-more ends.
        if (totalPage > page) {
            page++;
            getList(page);
        } else {
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("meiyi-web/api/customers.ed")) {
            processData((MemberManageVo) vo);
        }
    }

    private void getList(int pageNum) {
        // The keyword is read at request time, so later pages use whatever text is in the box when
        // they are requested.
        String paramKeyword = etSearch.getText().toString().trim();

        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/customers.ed", new RequestParams()
                .putSid()
                .put("rows", 10)
                .put("page", pageNum)
                .putWithoutEmpty("querycondition", paramKeyword)
                .put("ctype", "all")
                .get(), MemberManageVo.class);
    }

    private void processData(MemberManageVo vo) {
        if (page == 1) {
            // The page size 10 must match rows in getList, or totalPage will not line up with the
            // pages the server returns.
            totalPage = CommonTools.getTotalPage(vo.total, 10);

            // A total of zero or less clears the old rows and shows the common empty layout
            // instead of calling setNewData.
            if (vo.total <= 0) {
                listAdapter.getData().clear();
                listAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setNewData(vo.data);
            }
            // Only page-1 responses end the pull-to-refresh spinner; later pages end the adapter's
            // load-more state instead.
            mNestedRefreshLayout.refreshFinish();
        } else {
            listAdapter.addData(vo.data);
            listAdapter.loadMoreComplete();
        }
    }

    private void initAdapter() {
        listAdapter = new MemberListAdapter();
        listAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(listAdapter);

        mNestedRefreshLayout.setOnRefreshListener(this);
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            MemberManageVo.DataBean bean = listAdapter.getItem(position);
            // The extras go on the intent that started this activity, which is then handed back as
            // the result, so the caller reads name, code and tel from it.
            getIntent().putExtra("name", bean.customername);
            getIntent().putExtra("code", bean.customercode);
            getIntent().putExtra("tel", bean.tel);

            setResult(RESULT_OK, getIntent());
            finish();
        });
    }

    private void initInput() {
        etSearch.setHint(R.string.f_search_hint);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either a hardware Enter key event or the IME search action.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank text does not refresh. A toast appears only for the IME search action,
                    // so Enter on an empty box is consumed silently.
                    if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                        onRefresh();
                        hideKeyboard(v);
                    } else {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH)
                            showToast(getString(R.string.f_please_input_keyword));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void setMultiTitle(TitleView titleView, String title) {
        titleView.setTitle(title);
        titleView.setBackgoundResource(R.id.tv_title_right, R.drawable.shape_write_border);
        titleView.setText(R.id.tv_title_right, mActivity.getString(R.string.f_member_add_mark));
        titleView.setTextColor(R.id.tv_title_right, ContextCompat.getColor(this, R.color.colorFore));
        // Opening add-member for a result lets onActivityResult reload the list when that screen
        // returns RESULT_OK.
        titleView.setChildClickListener(R.id.tv_title_right, v ->
                startActivityForResult(AddMemberActivity.getIntent(mActivity), TYPE_ADD_MEMBER));
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_member_list;
    }

}
