/*
 * Lists members from a paged server query and works in three ways chosen by the "type" extra. The
 * default 0 shows a managing list whose title button adds members and whose rows open a member
 * center. Types 1 and 3 hand the tapped member's name and code, or phone number, back to the
 * caller and finish; type 3 is shown as a sized dialog with no title bar. Refresh, search and
 * returned results all restart at page 1 through onRefresh, while load-more walks forward until
 * totalPage; responses arrive in showContentView and are merged by processData. A letter side bar
 * scrolls the list to the first member whose pinyin starts with the touched letter.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.MemberAdapter;
import com.almero.manage.module.member.vo.MemberManageVo;
import com.almero.manage.testing.widget.SlideBar;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class MemberManagerActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.mSlideBar)
    SlideBar mSlideBar;
    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    private MemberAdapter mAdapter;
    /**
     * Set when a jump target lies below the visible rows. The scroll listener then re-runs
     * smoothMoveToPosition with mToPosition once scrolling goes idle, clearing the flag first so
     * this happens once.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * Last page requested. onRefresh resets it to 1 before the request is sent, and processData
     * reads it to tell a first page from an appended one.
     */
    private int page;
    /**
     * Page count derived from the first page's total at 200 rows per page; load-more stops once
     * page reaches it.
     */
    private int totalPage;
    /**
     * Used only as the request code when opening a member center, never as a value of mType, which
     * holds 0 for the default managing list, TYPE_ADD_MEMBER (1) or TYPE_SELECT_MEMBER (3).
     */
    private static final int TYPE_EDIT_MEMBER = 2;
    public static final int TYPE_ADD_MEMBER = 1;
    public static final int TYPE_SELECT_MEMBER = 3;
    private int mType;

    /**
     * The search text is put in the search box only in select mode, before the first request, so
     * that list opens already filtered.
     */
    public static Intent getIntent(Context context, int type, String searchText) {
        return new Intent(context, MemberManagerActivity.class).putExtra("type", type).putExtra("searchText", searchText);
    }

    public static Intent getIntent(Context context, int type) {
        return new Intent(context, MemberManagerActivity.class).putExtra("type", type);
    }

    @Override
    protected void beforeOnCreate() {
        // The type is read and the dialog theme applied before the superclass sets up the window,
        // because a theme set after views are inflated does not restyle them.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == TYPE_SELECT_MEMBER) setTheme(R.style.AlertTipsDialogTheme);
        super.beforeOnCreate();
    }

    @Override
    protected boolean isUseTitle() {
        return mType != TYPE_SELECT_MEMBER;
    }

    @Override
    protected void initView(Bundle bundle, TitleView titleView, Intent intent) {
        super.initView(bundle, titleView, intent);
        if (mType == TYPE_SELECT_MEMBER) {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Select mode runs under a dialog theme, so the window height is set explicitly to a
            // screen-scaled size.
            lp.height = AutoUtils.getPercentHeightSize(1000);
            dialogWindow.setAttributes(lp);
            tvDialogTitle.setVisibility(View.VISIBLE);
            etSearch.setText(getIntent().getStringExtra("searchText"));
        }
        setMultiTitle(titleView, mActivity.getString(R.string.a_member_manage), mType);
        initInput();
        initAdapter();
        initSlideBar();
    }

    @Override
    protected void loadData(Bundle bundle, Intent intent) {
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful child result, whether from adding or editing a member, reloads the list
        // from page 1; the request code is not checked.
        if (resultCode == RESULT_OK) onRefresh();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_member_manager;
    }

    @Override
    public void onRefresh() {
        // page is reset before the request so that processData, which reads the field, treats the
        // response as a first page.
        page = 1;
        getList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3 and page 1, successive load-more calls request pages 2 and 3,
        // and the next call ends the footer without a request.
        if (totalPage > page) {
            getList(++page);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String s, BaseVo vo) {
        super.showContentView(s, vo);
        // Only the member-list response is processed here; other URLs get just the base handling.
        if (s.contains("meiyi-web/api/customers.ed")) {
            processData((MemberManageVo) vo);
        }
    }

    /**
     * The parameter only picks which page to ask for, while processData still reads the page
     * field, so callers keep the two equal. Each request asks for 200 rows sorted by customer
     * name, with the trimmed search text as the query condition.
     */
    private void getList(int page) {
        String searchText = etSearch.getText().toString().trim();
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/customers.ed", new RequestParams().putSid().put("rows", 200).put("page", page).putWithoutEmpty("querycondition", searchText).put("ctype", "all").put("sort", "customername").get(), MemberManageVo.class);
    }

    private void processData(MemberManageVo vo) {
        // The first page passes true to operateData and sets the page count, the empty view and
        // the end of pull-to-refresh; later pages pass false and close the load-more footer. The
        // empty view is set only when the first page leaves the adapter with no rows.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(vo.total, 200);
            mAdapter.operateData(vo.data, true);
            if (mAdapter.getData().size() == 0) {
                mAdapter.setEmptyView(getEmptyView());
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.operateData(vo.data, false);
            mAdapter.loadMoreComplete();
        }
    }

    private void setMultiTitle(TitleView titleView, String s, int type) {
        titleView.setTitle(s);
        titleView.setBackgoundResource(R.id.tv_title_right, R.drawable.shape_write_border);
        titleView.setText(R.id.tv_title_right, mActivity.getString(R.string.f_member_add_mark));
        // Only the default managing mode (0) gets a colored, clickable add button that opens
        // AddMemberActivity for a result; other modes still show its text and border, but tapping
        // it does nothing.
        if (type == 0) {
            titleView.setTextColor(R.id.tv_title_right, ContextCompat.getColor(this, R.color.colorFore));
            titleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(AddMemberActivity.getIntent(mActivity), TYPE_ADD_MEMBER);
                }
            });
        }
    }

    private void initAdapter() {
        mAdapter = new MemberAdapter(mType);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberManageVo.DataBean data = mAdapter.getItem(position);
                switch (mType) {
                    case 0:
                        // The member center is opened for a result; on RESULT_OK, onActivityResult
                        // reloads the list.
                        startActivityForResult(MemberCenterActivity.getIntent(mActivity, data.customercode, data.customername, TYPE_ADD_MEMBER), TYPE_EDIT_MEMBER);
                        break;
                    case 1:
                        // The activity's own launch intent is reused as the result, so the caller
                        // gets back the extras it sent along with the name and code.
                        getIntent().putExtra("name", data.customername);
                        getIntent().putExtra("code", data.customercode);
                        setResult(RESULT_OK, getIntent());
                        finish();
                        break;
                    case TYPE_SELECT_MEMBER:
                        // Select mode hands back only the phone number.
                        getIntent().putExtra("tel", data.tel);
                        setResult(RESULT_OK, getIntent());
                        finish();
                        break;
                }
            }
        });
    }

    private void initInput() {
        etSearch.setHint(R.string.f_search_hint);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both an Enter key event and the keyboard's search action. Empty text
                // does not search: the reminder toast appears only for the search action, but the
                // event is consumed in both cases. Non-empty text restarts the list at page 1 and
                // hides the keyboard.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(v.getText().toString().trim())) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            showToast(getString(R.string.f_please_input_keyword));
                        }
                    } else {
                        onRefresh();
                        hideKeyboard(v);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private View getEmptyView() {
        return getHelperView(null, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                RelativeLayout layout = (RelativeLayout) helper.getView(R.id.linear_empty);
                // The placeholder's height is scaled from the screen width, so it keeps the same
                // proportion on every device.
                layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentWidthSize(510)));
            }
        });
    }

    private void initSlideBar() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second half of a jump below the view: once the first smooth scroll stops, the
                // target is on screen and smoothMoveToPosition can align it to the top.
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
            }
        });
        mSlideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, boolean isTouchDown) {
                // While isTouchDown is true, the letter label is hidden and the list does not
                // move; otherwise the label shows the letter and the list jumps to it.
                if (isTouchDown) {
                    tvKeyword.setVisibility(View.GONE);
                    return;
                }
                tvKeyword.setVisibility(View.VISIBLE);
                updatePosition(s);
                tvKeyword.setText(s);
            }
        });
    }

    private void updatePosition(String s) {
        // Linear scan from the top for the first row whose pinyin begins with the letter. Rows
        // without pinyin are skipped, and no match leaves the list where it is. The comparison
        // uses equals, so it is case-sensitive.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            MemberManageVo.DataBean data = mAdapter.getItem(i);
            if (data != null && !TextUtils.isEmpty(data.getPinyin()) && data.getPinyin().substring(0, 1).equals(s)) {
                smoothMoveToPosition(mRecyclerView, i);
                break;
            }
        }
    }

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int toPosition) {
        // Compares the target with the adapter positions of the first and last attached children.
        // Example with rows 10 to 17 showing: target 5 scrolls up until row 5 is visible; target
        // 13 gives movePosition 3 and scrolls by that child's top so it lands at the top; target
        // 30 scrolls down and is aligned later by the scroll listener.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (toPosition < firstItem) {
            mRecyclerView.smoothScrollToPosition(toPosition);
        } else if (toPosition <= lastItem) {
            int movePosition = toPosition - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // Target is below the visible range: scroll there first, finish alignment once scrolling stops
            mRecyclerView.smoothScrollToPosition(toPosition);
            mToPosition = toPosition;
            mShouldScroll = true;
        }
    }
}
