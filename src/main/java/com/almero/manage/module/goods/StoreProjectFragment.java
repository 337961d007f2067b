/*
 * Shows a paged, searchable list of store items, filtered by a category bar built from a server
 * response. loadData requests the categories, and showContentView routes each reply by URL: the
 * category reply builds the indicator and selects the first category, while list replies replace
 * or extend the rows in processGoodsList. The fields page, totalPage, groupcode and itemname are
 * shared state, since every list request reads the current filter and page decides whether a reply
 * replaces or appends. Search input, successful online toggles and event-bus notices all end in
 * onRefresh, which restarts from page one.
 */
package com.almero.manage.module.goods;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.event.AccountChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.adapter.StoreProjectAdapter;
import com.almero.manage.module.goods.vo.KindVo;
import com.almero.manage.module.goods.vo.StoreProjectVo;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.SampleTextChangedListener;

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

/**
 * 描述 门店 项目|产品 列表 fragment
 */
public class StoreProjectFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, TextView.OnEditorActionListener {

  @BindView(R.id.mIndicator)
  MagicIndicator mIndicator;
  @BindView(R.id.et_keyword)
  EditText etKeyword;
  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.mNestedRefreshLayout)
  NestedRefreshLayout mNestedRefreshLayout;
  @BindView(R.id.iv_add)
  ImageView ivAdd;

  /**
   * Page of the last list request; 1 means the next reply replaces the list, anything higher means
   * it is appended.
   */
  private int page; //当前页

  /**
   * Value of the "kind" argument, sent as groupType when fetching categories.
   */
  private String groupType;
  /**
   * Code of the selected category, set in setCurrentIndex and sent with every list request.
   */
  private String groupcode;
  /**
   * Trimmed search text, updated both on every text change and on the search key.
   */
  private String itemname;
  private StoreProjectAdapter storeProjectAdapter;
  /**
   * Page count computed from the first page's total; onLoadMoreRequested stops once page reaches
   * it.
   */
  private int totalPage;

  /**
   * initView reads "kind" back from the arguments, so the fragment must be created here or be
   * given the same argument.
   */
  public static StoreProjectFragment newInstance(String kind) {
    StoreProjectFragment storeProjectFragment = new StoreProjectFragment();
    Bundle bundle = new Bundle();
    bundle.putString("kind", kind);
    storeProjectFragment.setArguments(bundle);
    return storeProjectFragment;
  }

  @Override
  protected boolean isLazyLoad() {
    return false;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    // getArguments must hold "kind"; a fragment built without arguments would throw here.
    groupType = getArguments().getString("kind");
    initAdapter();
    etKeyword.setOnEditorActionListener(this);
    etKeyword.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
    // Every edit, including clearing the field, resets itemname and reloads page one, so typing
    // sends one request per change.
    etKeyword.addTextChangedListener(new SampleTextChangedListener() {
      @Override
      public void afterTextChanged(Editable s) {
        itemname = s.toString().trim();
        onRefresh();
      }
    });
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    EmployeeVo employeeVo = WrapperApplication.getEmployeeVo();
    // Categories are requested only when a logged-in employee with an employee record is
    // available; otherwise nothing loads.
    if (employeeVo != null && employeeVo.employee != null) {
      getKind(employeeVo.employee.masterid);
    }
  }

  @Override
  public void onLoadMoreRequested() {
    // Example: with totalPage 3 and page 2, page becomes 3 before the request, so processGoodsList
    // appends; on the next call page equals totalPage and the adapter is told there is no more
    // data.
    if (page < totalPage) {
      getProjectList(++page);
    } else {
      storeProjectAdapter.loadMoreEnd();
    }
  }

  @Override
  public void onRefresh() {
    // Resetting page to 1 makes processGoodsList replace the list and recompute totalPage.
    page = 1;
    getProjectList(page);
  }

  @Override
  public int getViewLayout() {
    return R.layout.activity_goods_mange;
  }

  /**
   * 网络获取 分类
   */
  private void getKind(String masterid) {
    // Category and list requests run without the blocking dialog; only the online toggle shows
    // one.
    presenter.setNeedDialog(false);
    presenter.postData("meiyi-web/api/getProductOrProjectGroup.ed",
        new RequestParams().putSid().put("masterid", masterid).put("groupType", groupType).get(),
        KindVo.class
    );
  }

  /**
   * 网络获取 产品|项目 列表
   */
  private void getProjectList(int page) {
    presenter.setNeedDialog(false);
    presenter.postData("meiyi-web/api/serviceitemlist.ed",
        new RequestParams()
            .putWithoutEmpty("groupcode", groupcode)
            .putWithoutEmpty("itemname", itemname)
            .put("page", page)
            .put("rows", 10)
            .putSid()
            .get(),
        StoreProjectVo.class
    );
  }

  /**
   * 网络启用&禁用 上&下架
   */
  private void setOnline(String itemcode, int isonline) {
    presenter.setNeedDialog(true);
    presenter.postData("meiyi-web/api/batchonlineserviceitem.ed",
        new RequestParams().putSid().put("codes", itemcode).put("isonline", isonline).get(),
        BaseVo.class
    );
  }

  /**
   * 初始化 adapter ，设置监听
   */
  private void initAdapter() {
    storeProjectAdapter = new StoreProjectAdapter();
    mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
    mRecyclerView.setAdapter(storeProjectAdapter);
    mNestedRefreshLayout.setOnRefreshListener(this);
    // Load-more is bound to the recycler so scrolling to the end calls onLoadMoreRequested.
    storeProjectAdapter.setOnLoadMoreListener(this, mRecyclerView);
    storeProjectAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
      StoreProjectVo.RowsBean rowsBean = storeProjectAdapter.getItem(position);
      startActivity(ManageDetailActivity.getIntent(_mActivity, 10, rowsBean.itemcode));
    });

    //启用&禁用
    storeProjectAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
      StoreProjectVo.RowsBean item = storeProjectAdapter.getItem(position);
      // The row's state is flipped locally first (0 becomes 1, anything else becomes 0) and the
      // new value is sent; a successful reply reloads the list from page one via showContentView.
      item.state = item.state == 0 ? 1 : 0;
      setOnline(item.itemcode, item.state);
    });

  }

  /**
   * 模块描述：初始化小标题选择栏
   */
  private void initTitleIndicator(KindVo kindVo) {
    // With no categories the bar is hidden and no category is selected, so no list request follows
    // from here.
    if (kindVo.data == null || kindVo.data.size() <= 0) {
      mIndicator.setVisibility(View.GONE);
      return;
    }
    mIndicator.setVisibility(View.VISIBLE);
    CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
    // Four or fewer categories share the width evenly; with more, titles scroll and get wider
    // padding (40 instead of 5 percent units) in getTitleView.
    commonNavigator.setAdjustMode(kindVo.data.size() <= 4); //  ->  分类数量不超过 4 ，平分屏幕
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return kindVo.data.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        final KindVo.DataBean kindBean = kindVo.data.get(index);
        int padding = AutoUtils.getPercentWidthSize(kindVo.data.size() <= 4 ? 5 : 40);
        colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
        colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.textMain));
        colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
        colorTransitionPagerTitleView.setText(kindBean.groupname);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Indicator and navigator selection are updated directly on tap before the category
            // filter is switched.
            mIndicator.onPageSelected(index);
            mIndicator.onPageScrolled(index, 0, 0);
            commonNavigator.onPageSelected(index);
            setCurrentIndex(kindVo.data.get(index).groupcode);
          }
        });
        return colorTransitionPagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        // No underline indicator is drawn; only the title colours mark the selection.
        return null;
      }

    });
    // The first category is selected before the navigator is attached, so the first list load uses
    // its code.
    commonNavigator.onPageSelected(0);
    setCurrentIndex(kindVo.data.get(0).groupcode);
    mIndicator.setNavigator(commonNavigator);
  }

  /**
   * 设置当前分类
   *
   * @param index 分类编码
   */
  private void setCurrentIndex(int index) {
    // groupcode is kept as the string form of the numeric code.
    groupcode = index + "";
    // The filter is stored before the refresh is forced, so the next page-one request carries the
    // new code.
    mNestedRefreshLayout.froceRefreshToState(true);
  }

  private void processGoodsList(StoreProjectVo storeProjectVo) {
    // Only the first page sets totalPage and chooses between the empty view and data; later pages
    // just append.
    if (page == 1) {
      totalPage = CommonTools.getTotalPage(storeProjectVo.total, 10);
      // An empty result clears the rows, shows the empty view with its own add button and hides
      // the floating add icon.
      if (storeProjectVo.total <= 0) {
        storeProjectAdapter.getData().clear();
        storeProjectAdapter.setEmptyView(getEmptyView());
        storeProjectAdapter.notifyDataSetChanged();
        ivAdd.setVisibility(View.GONE);
      } else {
        ivAdd.setVisibility(View.VISIBLE);
        storeProjectAdapter.setNewData(storeProjectVo.rows);
      }
      // The refresh spinner is stopped only for page one; later pages finish through
      // loadMoreComplete.
      mNestedRefreshLayout.refreshFinish();

    } else {
      storeProjectAdapter.addData(storeProjectVo.rows);
      storeProjectAdapter.loadMoreComplete();
    }
  }

  private View getEmptyView() {
    // The empty view offers an add button that opens the project form directly.
    return getHelperView(mRecyclerView, R.layout.common_empty, (ViewHelper helper) -> {
      helper.setViewVisible(R.id.tv_add);
      helper.setBackgroundColor(R.id.linear_empty, UIUtils.getColor(R.color.colorBack));
      helper.setText(R.id.tv_add, "添加项目");
      helper.setOnClickListener(R.id.tv_add, (View view) -> {
        startActivity(ProjectAddActivity.getIntent(_mActivity));
      });
    });
  }

  @OnClick(R.id.iv_add)
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_add:
        showAddDialog();
        break;
    }
  }

  private void showAddDialog() {
    // The dialog lets the user pick one of three kinds (goods, project, card) and opens the
    // matching add screen on confirm.
    new WrapperDialog(_mActivity) {
      @Override
      protected void setDialogParams(Dialog dialog) {
        // Fixed 694 by 578 size, centred.
        setDialogAbsParams(dialog, 694, 578, Gravity.CENTER);
      }

      @Override
      public void help(ViewHelper helper) {
        helper.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            switch (view.getId()) {
              case R.id.iv_close:
                dismiss();
                break;
              case R.id.ll_goods: //商品
                // Hiding all three marks before showing one keeps exactly one selected.
                setAllGone(helper);
                helper.setViewVisible(R.id.iv_goods);
                break;
              case R.id.ll_project: //项目
                setAllGone(helper);
                helper.setViewVisible(R.id.iv_project);
                break;
              case R.id.ll_card:   //卡项
                setAllGone(helper);
                helper.setViewVisible(R.id.iv_card);
                break;
              case R.id.btn_confirm:
                // The selection is read back from which mark is visible; with none visible,
                // confirm does nothing and the dialog stays open.
                if (helper.getView(R.id.iv_goods).getVisibility() == View.VISIBLE) {
                  StoreProjectFragment.this.startActivity(GoodsAddActivity.getIntent(StoreProjectFragment.this._mActivity));
                  dismiss();
                } else if (helper.getView(R.id.iv_project).getVisibility() == View.VISIBLE) {
                  StoreProjectFragment.this.startActivity(ProjectAddActivity.getIntent(StoreProjectFragment.this._mActivity));
                  dismiss();
                } else if (helper.getView(R.id.iv_card).getVisibility() == View.VISIBLE) {
                  StoreProjectFragment.this.startActivity(CardAddActivity.getIntent(StoreProjectFragment.this._mActivity));
                  dismiss();
                }
                break;
            }
          }
        }, R.id.ll_goods, R.id.ll_project, R.id.ll_card, R.id.iv_close, R.id.btn_confirm);
      }

      private void setAllGone(ViewHelper helper) {
        helper.setViewGone(R.id.iv_goods);
        helper.setViewGone(R.id.iv_project);
        helper.setViewGone(R.id.iv_card);
      }

      @Override
      public int getLayoutRes() {
        return R.layout.dialog_add_goods;
      }
    }.show();
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Accepts either a hardware Enter or the IME search action.
    if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH) {
      String trim = v.getText().toString().trim();
      // Blank text is ignored, but the event is still consumed by returning true.
      if (!TextUtils.isEmpty(trim)) {
        switch (v.getId()) {
          case R.id.et_keyword:
            itemname = trim;
            onRefresh();
            break;
        }
        CommonTools.hideKeyboard(v);
      }
      return true;
    }
    return false;
  }

  @Subscribe
  public void orderChanged(AccountChanged orderChanged) {
    // Only these notice codes reload the list; other signs are ignored.
    switch (orderChanged.sign) {
      case 10013:
      case 10014:
      case 10017:
        onRefresh();
        break;
    }
  }

  @Override
  public void showContentView(String url, BaseVo baseVo) {
    super.showContentView(url, baseVo);
    // Replies are routed by URL substring, matching the three endpoints requested above.
    if (url.contains("meiyi-web/api/getProductOrProjectGroup.ed")) {
      initTitleIndicator((KindVo) baseVo);
    } else if (url.contains("meiyi-web/api/serviceitemlist.ed")) {
      processGoodsList((StoreProjectVo) baseVo);
    } else if (url.contains("meiyi-web/api/batchonlineserviceitem.ed")) {
      // A successful online toggle reloads from page one so the list shows the server's state.
      onRefresh();
    }
  }

}
