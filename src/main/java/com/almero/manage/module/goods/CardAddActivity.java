/*
 * Screen for creating a new card or editing an existing one: it collects a name, a kind, an
 * opening price, a validity value, an on/off state, images and a list of bound service items with
 * counts, then posts them all as one JSON string. The optional "item" extra picks the mode:
 * setViewShow fills the form from it when editing, or replaces it with an empty bean when adding.
 * Image uploads, the service-item list and both saves go through presenter.postData, and each
 * response comes back to showContentView, which branches on the request URL. The kind dialog
 * writes selected, the item dialog and the edit prefill write sectionProjectList, and goCommit
 * reads both, along with the views, when Save is pressed.
 */
package com.almero.manage.module.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperPickerActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.luck.picture.lib.entity.LocalMedia;
import com.almero.manage.R;
import com.almero.manage.module.basic.event.AccountChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.adapter.AddCardAdapter;
import com.almero.manage.module.goods.adapter.PictureSelectAdapter;
import com.almero.manage.module.goods.adapter.SelectCardKindAdapter;
import com.almero.manage.module.goods.vo.CardDetailVo;
import com.almero.manage.module.goods.vo.GridImageVo;
import com.almero.manage.module.goods.vo.StoreProjectVo;
import com.almero.manage.module.goods.vo.TempAddCardBean;
import com.almero.manage.module.goods.vo.TempCardBean;
import com.almero.manage.module.home.ui.visit.vo.UploadImageVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 卡添加
 */
public class CardAddActivity extends WrapperPickerActivity<CommonPresenter> {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_upload)
    FrameLayout flUpload;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.ll_kind)
    LinearLayout llKind;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_limit)
    EditText etLimit;
    @BindView(R.id.layout_product)
    LinearLayout layoutProduct;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Horizontal image strip; it is built in initPictureAdapter and must exist before setInitImage
     * or an upload result inserts into it.
     */
    private PictureSelectAdapter imageAdapter;
    /**
     * Set only in setViewShow and read by goCommit to choose between the add and edit save
     * requests.
     */
    private boolean isEdit;//true 编辑  false 新增

    /**
     * In edit mode this is the card passed in; in add mode setViewShow replaces it with an empty
     * bean, so it is non-null after loadData.
     */
    private CardDetailVo.CardBean item;//编辑依赖
    /**
     * Chosen card kind: its name is shown in tvKind and its param is sent as cardtype; setViewShow
     * always gives it a starting value.
     */
    private TempCardBean selected;
    /**
     * Replaced as a whole on each confirm of the item dialog; the beans are the same objects the
     * +/- buttons change, so goCommit sends the adjusted counts.
     */
    private List<StoreProjectVo.RowsBean> sectionProjectList;//已选卡项目

    /**
     * Add-mode entry point: with no "item" extra, setViewShow takes the new-card branch.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null);
    }

    /**
     * The "item" key must match the key initView reads; a null bean opens the add form.
     */
    public static Intent getIntent(Context context, CardDetailVo.CardBean bean) {
        return new Intent(context, CardAddActivity.class).putExtra("item", bean);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_card_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("卡添加");
        // Read here, before loadData runs setViewShow, which depends on it to choose the mode.
        item = (CardDetailVo.CardBean) intent.getSerializableExtra("item");

        // Must run before setViewShow so that setInitImage has an adapter to insert into.
        initPictureAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        setViewShow();
    }

    /**
     * Each picked file is uploaded on its own request from its compressed path, and the strip
     * replaces the upload frame as soon as any upload starts.
     */
    @Override
    public void obtainMediaResult(List<LocalMedia> result) {
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                uploadFile(result.get(i).getCompressPath());
                mRecyclerView.setVisibility(View.VISIBLE);
                flUpload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single callback for every postData response; the URL decides how vo is cast, so each branch
     * must stay paired with the result class its request asked for.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("meiyi-web/api/attachmentUpload.ed")) {//卡上传图片
            processUploadFile((UploadImageVo) vo);
        } else if (url.contains("meiyi-web/api/serviceitemlist.ed")) {
            showAddDialog((StoreProjectVo) vo);
        } else if (url.contains("meiyi-web/api/addcardsave.ed")) {
            // Posts an AccountChanged event with this code after a successful add so other screens
            // can react; the edit branch posts a different code.
            EventBus.getDefault().post(new AccountChanged(10015));
            showToast("新增成功");
            finish();
        } else if (url.contains("meiyi-web/api/editcardsave.ed")) {
            EventBus.getDefault().post(new AccountChanged(10018));
            showToast("编辑保存成功");
            finish();
        }
    }

    /**
     * 上传成功后显示图片
     */
    private void processUploadFile(UploadImageVo vo) {
        // Only the first returned URL is kept, matching the one file sent per upload request.
        if (vo.urls != null && vo.urls.size() > 0) {
            imageAdapter.insertPicture(vo.urls.get(0));
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(String path) {
        // Each request turns the presenter's loading dialog on before posting; every other request
        // in this screen does the same.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/attachmentUpload.ed", new RequestParams()
                .putSid()
                .put("files", new File(path))
                .get(), UploadImageVo.class);
    }

    /**
     * 获取项目列表
     */
    private void getProjectList() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/serviceitemlist.ed", new RequestParams()
                .putSid()
                .get(), StoreProjectVo.class);
    }

    /**
     * 添加
     */
    private void saveProject(String content) {
        // The whole card travels as one JSON string in the cardstr field, built by goCommit.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/addcardsave.ed", new RequestParams()
                .put("cardstr", content)
                .putSid()
                .get(), BaseVo.class);
    }

    /**
     * 编辑卡
     */
    private void editCard(String content) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/editcardsave.ed", new RequestParams()
                .putSid()
                .put("cardstr", content)
                .get(), BaseVo.class);
    }

    /**
     * ButterKnife routes clicks on these five views here, and the case labels must cover the same
     * ids.
     */
    @OnClick({R.id.fl_upload, R.id.ll_kind, R.id.ll_add, R.id.btn_save, R.id.iv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_upload:
                showPictureSelector(1, true, true);
                break;
            case R.id.ll_kind: //类别选择
                selectKindDialog();
                break;
            case R.id.ll_add: //添加卡项目
                getProjectList();
                break;
            case R.id.iv_operate:
                // Only flips the selected state; goCommit turns it into state 1 (selected) or 0.
                view.setSelected(!view.isSelected());
                break;
            case R.id.btn_save:
                goCommit();
                break;
        }
    }

    /**
     * Checks the form in a fixed order (name, kind, price, validity, items); the first failure
     * shows a toast and returns, so nothing is posted until every check passes.
     */
    private void goCommit() {
        TempAddCardBean tempAddCardBean = new TempAddCardBean();

        tempAddCardBean.imgurl = imageAdapter.getSelectPath();

        String cardName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(cardName)) {
            showToast("请输入卡名称");
            return;
        }
        tempAddCardBean.cardname = cardName;

        String kind = tvKind.getText().toString().trim();
        if (TextUtils.isEmpty(kind)) {
            showToast("请选择产品分类");
            return;
        }
        // The check above reads the label, but the value sent is selected.param; both are set
        // together in setViewShow and the kind dialog, which keeps them in step.
        tempAddCardBean.cardtype = selected.param;

        String price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            showToast("请输入开卡价格");
            return;
        }
        // "12.5" gives 12.5; text such as "abc" throws and shows the same toast as an empty field.
        try {
            tempAddCardBean.cardprice = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            showToast("请输入开卡价格");
            return;
        }

        String limit = etLimit.getText().toString().trim();
        if (TextUtils.isEmpty(limit)) {
            showToast("请输入卡有效期");
            return;
        }
        // Validity is sent as the trimmed text, with no numeric parsing.
        tempAddCardBean.effective = limit;

        tempAddCardBean.state = ivOperate.isSelected() ? 1 : 0;

        // Items can only come from the item dialog or the edit prefill, so a new card must go
        // through the dialog at least once before saving.
        if (sectionProjectList == null || sectionProjectList.size() <= 0) {
            showToast("请选择添加卡项目");
            return;
        }

        tempAddCardBean.cardBindItems = new ArrayList<>();

        // Each bound item carries code, name, price and the count set with the +/- buttons.
        for (int i = 0; i < sectionProjectList.size(); i++) {
            StoreProjectVo.RowsBean rowsBean = sectionProjectList.get(i);
            tempAddCardBean.cardBindItems.add(new TempAddCardBean.TempCardBindItem(rowsBean.itemcode, rowsBean.itemname, rowsBean.itemprice, rowsBean.tempNum));
        }

        if (isEdit) {
            // Only the edit request carries cardcode, taken from the card passed in; the add
            // request leaves it unset.
            tempAddCardBean.cardcode = "" + item.cardcode;

            editCard(JSON.toJSONString(tempAddCardBean));
        } else {
            saveProject(JSON.toJSONString(tempAddCardBean));
        }
    }

    /**
     * 选择卡项目
     */
    private void showAddDialog(StoreProjectVo projectVo) {

        // Anonymous dialog built per response, so the item list and its selections start fresh
        // each time the add row is tapped.
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 700, 800, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, "选择项目");

                AddCardAdapter addCardAdapter = new AddCardAdapter();

                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(CardAddActivity.this.mActivity));
                recyclerView.setAdapter(addCardAdapter);

                // Rows come straight from the service-item list response; earlier choices are not
                // pre-selected here.
                addCardAdapter.setNewData(projectVo.rows);

                // Tapping a row only toggles it in the adapter; nothing reaches the activity until
                // confirm.
                addCardAdapter.setOnItemClickListener((adapter, view, position) -> {
                    addCardAdapter.toggleSelection(addCardAdapter.getItem(position));
                });

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.btn_confirm:
                                // Confirm with nothing selected keeps the dialog open and shows a
                                // toast.
                                if (addCardAdapter.getSelectedCount() <= 0) {
                                    CardAddActivity.this.showToast("请选择添加卡项目");
                                    return;
                                }

                                // Replaces, not appends to, the current item list and its views.
                                addProjectView(addCardAdapter.getSelection());

                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.btn_confirm);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_common_add;
            }
        }.show();
    }

    /**
     * 选择卡类型
     */
    private void selectKindDialog() {

        // Kind choices come from OperateUtil.getCardTitle(true); a row tap only marks it in the
        // adapter until confirm.
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 700, 800, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, "选择卡");

                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(CardAddActivity.this.mActivity));
                SelectCardKindAdapter kindAdapter = new SelectCardKindAdapter(OperateUtil.getInstance().getCardTitle(true));
                recyclerView.setAdapter(kindAdapter);

                kindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        kindAdapter.setSelected(position);
                    }
                });

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.btn_confirm:
                                // keep the previous kind when nothing is chosen
                                TempCardBean kind = kindAdapter.getSelected();
                                if (kind == null) {
                                    return;
                                }
                                // Updating selected and the label together keeps goCommit's label
                                // check and the sent param consistent.
                                selected = kind;

                                tvKind.setText(selected.name);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.btn_confirm);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_common_add;
            }
        }.show();
    }

    /**
     * The list starts with one entry built with the true flag, and a remaining count of 1 or less
     * is treated as no pictures in the delete handler below.
     */
    private void initPictureAdapter() {
        List<GridImageVo> list = new ArrayList<>();
        list.add(new GridImageVo(true, "", ""));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new PictureSelectAdapter(list, 6);
        mRecyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GridImageVo item = imageAdapter.getItem(position);

            switch (view.getId()) {
                case R.id.iv_delete:
                    // deletePicture returns the remaining count: 1 or less swaps back to the
                    // upload frame, anything larger keeps the strip visible.
                    int size = imageAdapter.deletePicture(position);
                    mRecyclerView.setVisibility(size <= 1 ? View.GONE : View.VISIBLE);
                    flUpload.setVisibility(size > 1 ? View.GONE : View.VISIBLE);
                    break;
                case R.id.iv_add:
                    // Taps are ignored when the adapter reports that this position cannot add, or
                    // when canAddMax is 0.
                    if (!imageAdapter.isCanAdd(position)) {
                        return;
                    }
                    if (imageAdapter.canAddMax() > 0) {
                        showPictureSelector(1, true, true);
                    }
                    break;
                case R.id.iv_image:
                    List<String> pictures = new ArrayList<>();
                    pictures.add(item.path);

                    break;
            }
        });
    }

    /**
     * 添加项目View
     */
    private void addProjectView(List<StoreProjectVo.RowsBean> value) {
        // Stored before the views are rebuilt so that the list and the shown rows always match.
        this.sectionProjectList = value;

        // Old rows are cleared first; without this a second confirm would show the previous items
        // as well.
        layoutProduct.removeAllViews();

        for (int i = 0; i < sectionProjectList.size(); i++) {
            StoreProjectVo.RowsBean bean = sectionProjectList.get(i);
            layoutProduct.addView(getProjectView(bean));
        }
    }

    /**
     * 选中项目View
     */
    private View getProjectView(StoreProjectVo.RowsBean bean) {
        // Inflates one row into layoutProduct whose count buttons change the bean in place and
        // redraw only this row's count.
        return getHelperView(layoutProduct, R.layout.item_add_project, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setImageManager(mActivity, R.id.iv_image, bean.imgurl, R.drawable.order18, R.drawable.order18);
                helper.setText(R.id.tv_name, bean.itemname);
                // For an itemprice of 12.5 the text reads ￥12.50.
                helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "￥", bean.itemprice));
                helper.setText(R.id.tv_number, "" + bean.tempNum);

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_add:
                                bean.tempNum++;
                                break;
                            case R.id.iv_reduce:
                                // The count never drops below 1: at 1 the click returns without
                                // changing the text; adding has no upper bound here.
                                if (bean.tempNum <= 1) {
                                    return;
                                }
                                bean.tempNum--;
                                break;
                        }

                        helper.setText(R.id.tv_number, "" + bean.tempNum);
                    }
                }, R.id.iv_add, R.id.iv_reduce);
            }
        });
    }

    /**
     * Chooses the mode from item: when editing it fills every field, the images and the items from
     * the passed card; when adding it creates an empty card and defaults the kind.
     */
    private void setViewShow() {
        if (item != null) {
            etName.setText(item.cardname);
            // Rebuilds selected from the stored cardtype, using OperateUtil to get the display
            // name, so an unedited kind is sent back unchanged.
            selected = new TempCardBean(OperateUtil.getInstance().getCardType(item.cardtype), item.cardtype);
            tvKind.setText(OperateUtil.getInstance().getCardType(item.cardtype));
            // BigDecimal avoids Double's exponent form: 1.0E7 is shown as 10000000 and 12.5 as
            // 12.5.
            etPrice.setText(BigDecimal.valueOf(item.cardprice).toPlainString());
            ivOperate.setSelected(item.state == 1);
            etLimit.setText("" + item.effective);
            titleView.setTitle("卡编辑");

            isEdit = true;
            setInitImage();
            setProject();
        } else {
            isEdit = false;

            // Keeps item non-null for later reads even though nothing from it is sent in add mode.
            item = new CardDetailVo.CardBean();
            titleView.setTitle("卡添加");

            selected = new TempCardBean("次卡", "number");
            tvKind.setText(selected.name);
        }
    }

    /**
     * 设置卡项目显示
     */
    private void setProject() {
        // Converts the card's bound items into the same bean type the item dialog yields, so
        // addProjectView and goCommit treat both sources alike.
        if (item.cardBindItems == null || item.cardBindItems.size() <= 0) {
            return;
        }
        List<StoreProjectVo.RowsBean> list = new ArrayList<>();
        for (int i = 0; i < item.cardBindItems.size(); i++) {

            CardDetailVo.CardBean.CardBindItemsBean cardBindItemsBean = item.cardBindItems.get(i);

            StoreProjectVo.RowsBean rowsBean = new StoreProjectVo.RowsBean();
            rowsBean.imgurl = cardBindItemsBean.imgurl;
            rowsBean.itemname = cardBindItemsBean.itemname;
            rowsBean.itemprice = cardBindItemsBean.saleprice;
            // Made a String with "" + so it fits the itemcode field of the dialog bean type.
            rowsBean.itemcode = "" + cardBindItemsBean.itemcode;

            // The stored monthlyachienum becomes the starting count shown between the +/- buttons.
            rowsBean.tempNum = cardBindItemsBean.monthlyachienum;
            list.add(rowsBean);
        }
        addProjectView(list);
    }

    /**
     * Loads the saved image URLs into the strip; with no URL the upload frame stays visible.
     */
    private void setInitImage() {
        if (!TextUtils.isEmpty(item.imgurl)) {

            // A value such as "a.jpg;b.jpg" splits into two entries, each inserted in order; a
            // value with no ";" is inserted whole.
            if (item.imgurl.contains(";")) {//多图
                String[] imgs = item.imgurl.split(";");
                for (int i = 0; i < imgs.length; i++) {
                    imageAdapter.insertPicture(imgs[i]);
                }
            } else {//单图
                imageAdapter.insertPicture(item.imgurl);
            }

            mRecyclerView.setVisibility(View.VISIBLE);
            flUpload.setVisibility(View.GONE);
        }
    }
}
