/*
 * Dialog fragment that loads the service item list on open and shows it in a RecyclerView,
 * toggling a row's selection when it is tapped. loadData sends a request carrying only the sid.
 * showContentView passes the matching response to the adapter as new data. The close icon
 * dismisses the dialog even after the host has saved its state.
 */
package com.almero.manage.module.goods;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.view.WrapperDialogFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.adapter.AddCardAdapter;
import com.almero.manage.module.goods.vo.StoreProjectVo;
import com.almero.manage.utils.RequestParams;

/**
 * 添加项目
 */
@Deprecated
public class AddProjectFragment extends WrapperDialogFragment<CommonPresenter> {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private AddCardAdapter cardAdapter;

    /**
     * The adapter starts empty and is filled later by processProjectList. A tap passes that row to
     * toggleSelection.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        cardAdapter = new AddCardAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(cardAdapter);
        cardAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoreProjectVo.RowsBean rowsBean = cardAdapter.getItem(position);
            cardAdapter.toggleSelection(rowsBean);
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        getProjectList();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only the service item list response is handled; other URLs are ignored.
        if (url.contains("meiyi-web/api/serviceitemlist.ed")) {
            processProjectList((StoreProjectVo) vo);
        }
    }

    private void processProjectList(StoreProjectVo vo) {
        // setNewData replaces whatever the adapter held before.
        cardAdapter.setNewData(vo.rows);
    }

    private void getProjectList() {
        presenter.setNeedDialog(true);
        // No paging parameters are sent, only the sid.
        presenter.postData("meiyi-web/api/serviceitemlist.ed", new RequestParams().putSid().get(), StoreProjectVo.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.dialog_common_add;
    }

    @OnClick({R.id.iv_close, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // dismissAllowingStateLoss avoids the exception a plain dismiss can raise once the
                // host has saved its instance state.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_confirm:
                break;
        }
    }

}
