/*
 * Lets the user create a new store product or edit an existing one, depending on whether a
 * StoreGoodsDetailVo came in the intent. setViewShow fills the form and sets isEdit; in add mode
 * it creates the empty detailVo that every later click and save writes into. Picked images are
 * uploaded one at a time, and each returned URL is inserted into the horizontal image adapter. The
 * kind picker dialog is built from the fetched kind list. Every server reply arrives in
 * showContentView, which dispatches on the request URL, so uploads, kind fetch, kind creation, add
 * and edit each finish in their own branch there.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperPickerActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.luck.picture.lib.entity.LocalMedia;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.event.AccountChanged;
import com.almero.manage.module.basic.presenter.CustomerPresenter;
import com.almero.manage.module.goods.adapter.PictureSelectAdapter;
import com.almero.manage.module.goods.adapter.SelectKindAdapter;
import com.almero.manage.module.goods.vo.GridImageVo;
import com.almero.manage.module.goods.vo.KindVo;
import com.almero.manage.module.goods.vo.StoreGoodsDetailVo;
import com.almero.manage.module.home.ui.visit.vo.UploadImageVo;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.module.setting.vo.GoodsTypeVo;
import com.almero.manage.utils.RequestParams;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;

public class GoodsAddActivity extends WrapperPickerActivity<CustomerPresenter> {
    @BindView(R.id.fl_upload)
    FrameLayout flUpload;
    private PictureSelectAdapter imageAdapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_industry)
    EditText etIndustry;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    /**
     * Taken from the logged-in employee in loadData and sent as the masterid filter of the kind
     * list request; it stays null when no employee is available.
     */
    private String masterid;
    /**
     * Set only by setViewShow: true when an existing product was passed in. goCommit uses it to
     * choose between the edit and the add endpoint.
     */
    private boolean isEdit;
    /**
     * Working copy of the product. goCommit and the kind dialog write the form's values into it,
     * and both save requests read every field from it.
     */
    private StoreGoodsDetailVo detailVo;

    /**
     * Passing a detail object opens the screen in edit mode; the one-argument overload passes null
     * and so opens it for adding.
     */
    public static Intent getIntent(Context context, StoreGoodsDetailVo detailVo) {
        return new Intent(context, GoodsAddActivity.class).putExtra("detailVo", detailVo);
    }

    public static Intent getIntent(Context context) {
        return getIntent(context, null);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_goods_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView defaultTitle, Intent intent) {
        defaultTitle.setTitle("商品添加");
        // May be null here, for a new product; setViewShow replaces null with a fresh object.
        detailVo = (StoreGoodsDetailVo) intent.getSerializableExtra("detailVo");
        // setInitImage inserts existing URLs into imageAdapter, so the adapter has to exist before
        // setViewShow runs.
        initPictureAdapter();
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // setViewShow must run before any click, because onViewClicked and goCommit write into
        // detailVo, and in add mode detailVo is null until this call.
        setViewShow();

        EmployeeVo employeeVo = WrapperApplication.getEmployeeVo();
        if (employeeVo != null && employeeVo.employee != null) {
            masterid = employeeVo.employee.masterid;
        }
    }

    @Override
    public void obtainMediaResult(List<LocalMedia> list) {
        // Each picked file is uploaded by its compressed path in its own request. The image strip
        // replaces the upload frame as soon as there is at least one file, before any upload has
        // answered.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                uploadFile(list.get(i).getCompressPath());
                mRecyclerView.setVisibility(View.VISIBLE);
                flUpload.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showContentView(String url, BaseVo object) {
        // Replies are matched by a substring of the request URL, so each endpoint used in this
        // class needs its own branch here; a reply whose URL matches none of them is ignored.
        if (url.contains("meiyi-web/api/attachmentUpload.ed")) {
            processUploadFile((UploadImageVo) object);
        } else if (url.contains("meiyi-web/api/getProductOrProjectGroup.ed")) {
            // The kind list reply opens the picker dialog every time it arrives, whether the fetch
            // came from the kind row or from a newly added kind.
            selectKindDialog((KindVo) object);
        } else if (url.contains("meiyi-web/api/addproduct.ed")) {
            showToast("添加成功");
            // Posts a change code on the EventBus for listeners elsewhere; the edit branch below
            // posts a different code.
            EventBus.getDefault().post(new AccountChanged(10014));
            finish();
        } else if (url.contains("meiyi-web/api/addproductgroup.ed")) {
            // After a new kind is created the list is fetched again, and that reply reopens the
            // picker with the new entry in it.
            getGoodsKind(masterid);
        } else if (url.contains("meiyi-web/api/editproductsave.ed")) {
            showToast("修改成功");
            EventBus.getDefault().post(new AccountChanged(10016));
            finish();
        }
    }

    private void processUploadFile(UploadImageVo object) {
        // Only the first returned URL is inserted; a null or empty list adds nothing.
        if (object.urls != null && object.urls.size() > 0) {
            imageAdapter.insertPicture(object.urls.get(0));
        }
    }

    /**
     * 上传文件
     *
     * @param path
     */
    private void uploadFile(String path) {
        presenter.setNeedDialog(true);
        // Sends the file in the "files" field together with the session id; the reply is parsed as
        // UploadImageVo and handled by processUploadFile.
        presenter.postData("meiyi-web/api/attachmentUpload.ed",
                new RequestParams().putSid()
                        .put("files", new File(path))
                        .get(), UploadImageVo.class);
    }

    /**
     * 获取商品分类
     */
    private void getGoodsKind(String masterid) {
        // This fetch passes false to setNeedDialog, unlike every other request in this class.
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/getProductOrProjectGroup.ed",
                new RequestParams().putSid()
                        .put("masterid", masterid)
                        .put("groupType", "product")
                        .get(), KindVo.class);
    }

    /**
     * 添加商品种类
     */
    private void addGoodsKind(String groupname) {
        presenter.setNeedDialog(true);
        // Creates the kind with a fixed product group type, state 1 and sort 0. Success is handled
        // in showContentView by fetching the list again.
        presenter.postData("meiyi-web/api/addproductgroup.ed",
                new RequestParams()
                        .put("groupname", groupname)
                        .put("grouptype", "product")
                        .put("state", 1)
                        .put("sort", 0)
                        .putSid()
                        .get(), BaseVo.class);
    }

    /**
     * 商品编辑
     */
    private void editGoods() {
        presenter.setNeedDialog(true);
        // Sends the same fields as saveGoods plus deptcode. productcode identifies the product,
        // and setViewShow locks its field in edit mode. Only imgurl goes through putWithoutEmpty.
        presenter.postData("meiyi-web/api/editproductsave.ed",
                new RequestParams()
                        .putWithoutEmpty("imgurl", imageAdapter.getSelectPath())
                        .put("productname", detailVo.productname)
                        .put("groupcode", detailVo.groupcode)
                        .put("productcode", detailVo.productcode)
                        .put("saleprice", detailVo.saleprice)
                        .put("stocknum", detailVo.stocknum)
                        .put("deptcode", detailVo.deptcode)
                        .put("online", detailVo.online)
                        .putSid()
                        .get(), GoodsTypeVo.class);
    }

    /**
     * 商品添加
     */
    private void saveGoods() {
        presenter.setNeedDialog(true);
        // Sends the values goCommit has just written into detailVo. groupcode comes from the kind
        // dialog; online comes from the switch, or otherwise keeps whatever a new
        // StoreGoodsDetailVo holds.
        presenter.postData("meiyi-web/api/addproduct.ed",
                new RequestParams()
                        .putWithoutEmpty("imgurl", imageAdapter.getSelectPath())
                        .put("productname", detailVo.productname)
                        .put("groupcode", detailVo.groupcode)
                        .put("productcode", detailVo.productcode)
                        .put("saleprice", detailVo.saleprice)
                        .put("stocknum", detailVo.stocknum)
                        .put("online", detailVo.online)
                        .putSid()
                        .get(), BaseVo.class);
    }

    @OnClick({R.id.fl_upload, R.id.ll_kind, R.id.iv_operate, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_upload:
                // The picked media arrive in obtainMediaResult.
                showPictureSelector(1, true, true);
                break;
            case R.id.ll_kind:
                // Only requests the list; the dialog opens from showContentView once the reply
                // arrives.
                getGoodsKind(masterid);
                break;
            case R.id.iv_operate:
                // Flips the switch image and the online flag together: 0 becomes 1 and any other
                // value becomes 0, so a stored 1 turns into 0.
                view.setSelected(!view.isSelected());
                detailVo.online = detailVo.online == 0 ? 1 : 0;
                break;
            case R.id.btn_save:
                goCommit();
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast. Values that
     * passed before the failure are already written into detailVo, and the next attempt overwrites
     * them.
     */
    private void goCommit() {
        String goodsName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(goodsName)) {
            showToast("请输入产品名称");
            return;
        }
        detailVo.productname = goodsName;

        String kindName = tvKind.getText().toString().trim();
        // Only the displayed kind text is checked; groupcode is whatever the dialog or the
        // passed-in detail set.
        if (TextUtils.isEmpty(kindName)) {
            showToast("请选择产品分类");
            return;
        }

        String goodsCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(goodsCode)) {
            showToast("请输入商品编码");
            return;
        }
        detailVo.productcode = goodsCode;

        String goodsPrice = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(goodsPrice)) {
            showToast("请输入产品价格");
            return;
        }
        // "12.50" parses to 12.5. Text that Double rejects, such as "12,5", gets the same toast as
        // an empty field.
        try {
            detailVo.saleprice = Double.parseDouble(goodsPrice);
        } catch (NumberFormatException e) {
            showToast("请输入产品价格");
            return;
        }

        String goodsLibrary = etIndustry.getText().toString().trim();
        if (TextUtils.isEmpty(goodsLibrary)) {
            showToast("请输入商品库存");
            return;
        }
        try {
            // Stock must be a whole number: "3" gives 3, while "3.5" throws and shows the toast.
            detailVo.stocknum = Integer.parseInt(goodsLibrary);
        } catch (NumberFormatException e) {
            showToast("请输入商品库存");
            return;
        }

        if (isEdit) {
            editGoods();
        } else {
            saveGoods();
        }
    }

    /**
     * 添加图片选择
     */
    private void initPictureAdapter() {
        List<GridImageVo> list = new ArrayList<>();
        // The adapter starts from one entry built with true and two empty strings; uploaded
        // pictures are added later through insertPicture.
        list.add(new GridImageVo(true, "", ""));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new PictureSelectAdapter(list, 6);
        mRecyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GridImageVo imageVo = imageAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_add:
                    // The picker opens only when the adapter allows adding at this position and
                    // canAddMax still reports room.
                    if (imageAdapter.isCanAdd(position) && imageAdapter.canAddMax() > 0) {
                        showPictureSelector(1, true, true);
                    }
                    break;
                case R.id.iv_image:
                    List<String> list1 = new ArrayList<>();
                    list1.add(imageVo.path);
                    break;
                case R.id.iv_delete:
                    // deletePicture returns a count. Above 1 the strip stays visible; otherwise
                    // the strip is hidden and the upload frame returns, so a result of 1 shows the
                    // frame.
                    int positionItem = imageAdapter.deletePicture(position);
                    mRecyclerView.setVisibility(positionItem > 1 ? View.VISIBLE : View.GONE);
                    flUpload.setVisibility(positionItem > 1 ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 选择分类
     *
     * @param kindVo
     */
    private void selectKindDialog(KindVo kindVo) {
        // Builds a one-off dialog around the fetched kinds. Tapping a row writes groupcode and
        // groupname into detailVo and the kind text; the add row swaps in a name field and a
        // button for creating a new kind.
        WrapperDialog wrapperDialog = new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 700, 800, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, "选择分类");
                setBtnShow(helper, true);
                // These locals are the dialog's own views. They shadow the activity's etName and
                // mRecyclerView fields of the same names.
                EditText etName = (EditText) helper.getView(R.id.et_name);
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(GoodsAddActivity.this.mActivity));
                SelectKindAdapter kindAdapter = new SelectKindAdapter(kindVo.data);
                mRecyclerView.setAdapter(kindAdapter);
                kindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        kindAdapter.setSelected(position);
                        KindVo.DataBean bean = (KindVo.DataBean) kindAdapter.getItem(position);
                        detailVo.groupcode = bean.groupcode;
                        detailVo.groupname = bean.groupname;
                        tvKind.setText(detailVo.groupname);
                        // The dialog closes right after the choice, so a single tap selects a
                        // kind.
                        dismiss();
                    }
                });
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.ll_add:
                                // Hides the add row and shows the name field and add button.
                                setBtnShow(helper, false);
                                break;
                            case R.id.btn_add:
                                String kindName = etName.getText().toString().trim();
                                // An empty name keeps the dialog open with a toast. A non-empty
                                // name is posted and the dialog closes, to reopen when the
                                // refreshed list arrives.
                                if (TextUtils.isEmpty(kindName)) {
                                    GoodsAddActivity.this.showToast("请输入分类的名称");
                                    return;
                                }
                                GoodsAddActivity.this.addGoodsKind(kindName);
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.ll_add, R.id.btn_add);
            }

            // true shows the add row and hides the name field and button; false does the reverse,
            // so exactly one of the two is ever visible.
            private void setBtnShow(ViewHelper helper, boolean isShow) {
                helper.setVisible(R.id.et_name, !isShow);
                helper.setVisible(R.id.btn_add, !isShow);
                helper.setVisible(R.id.ll_add, isShow);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_select_kind;
            }
        };
        wrapperDialog.show();
    }

    /**
     * 设置显示
     */
    private void setViewShow() {
        // Edit mode fills every field from the passed object and locks the product code, which the
        // edit request sends back unchanged.
        if (detailVo != null) {
            etName.setText(detailVo.productname);
            tvKind.setText(detailVo.groupname);

            etCode.setText(detailVo.productcode);
            etCode.setEnabled(false);

            // Keeps the price out of exponent form: 1.0E7 shows as "10000000", while 12.5 stays
            // "12.5".
            etPrice.setText(BigDecimal.valueOf(detailVo.saleprice).toPlainString());
            etIndustry.setText(detailVo.stocknum + "");
            // The switch image shows as selected only when online is 1.
            ivOperate.setSelected(detailVo.online == 1);

            titleView.setTitle("商品编辑");
            isEdit = true;
            setInitImage();
        } else {
            isEdit = false;
            // The add flow fills in this empty object.
            detailVo = new StoreGoodsDetailVo();
            titleView.setTitle("商品添加");
        }
    }

    /**
     * 设置初始图片
     */
    private void setInitImage() {
        // imgurl holds one URL or several joined by ';'. "a.jpg;b.jpg" inserts two pictures in
        // that order, a plain "a.jpg" inserts one, and an empty or null value leaves the upload
        // frame showing.
        if (!TextUtils.isEmpty(detailVo.imgurl)) {
            if (detailVo.imgurl.contains(";")) {
                String[] imgs = detailVo.imgurl.split(";");
                for (int i = 0; i < imgs.length; i++) {
                    imageAdapter.insertPicture(imgs[i]);
                }
            } else {
                imageAdapter.insertPicture(detailVo.imgurl);
            }

            mRecyclerView.setVisibility(View.VISIBLE);
            flUpload.setVisibility(View.GONE);
        }
    }
}
