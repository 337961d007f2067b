/*
 * Shows the detail of one store goods item or service project and lets the user toggle its online
 * state, open its edit screen or delete it. The intent's type picks which of the two sets of
 * server endpoints is used, and the code extra identifies the record. loadData issues the detail
 * request, and showContentView routes every response by its URL substring. Toggle responses
 * re-request the detail so the switch follows the server, and delete responses broadcast an
 * AccountChanged event and close the screen. The last loaded detail object is kept so the edit
 * screen can be opened with it.
 */
package com.almero.manage.module.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.event.AccountChanged;
import com.almero.manage.module.basic.presenter.CustomerPresenter;
import com.almero.manage.module.goods.vo.StoreGoodsDetailVo;
import com.almero.manage.module.goods.vo.StoreProjectDetailVo;
import com.almero.manage.utils.RequestParams;

import java.util.Arrays;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ManageDetailActivity extends WrapperStatusActivity<CustomerPresenter> {

    @BindView(R.id.mBGABanner)
    BGABanner mBGABanner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;

    /**
     * PROJECT selects the service project endpoints; any other value falls through to the goods
     * endpoints, including the default 0 used when the extra is missing.
     */
    private int type;
    private String code;

    public static final int PROJECT = 10;
    public static final int GOODS = 11;

    /**
     * Hold the most recent detail response. They stay null until the first load succeeds, and that
     * null is what the edit screen receives if change is tapped before then.
     */
    private StoreGoodsDetailVo goodsDetailVo;
    private StoreProjectDetailVo projectDetailVo;

    /**
     * Both extras must be set here because initView reads them back under the same keys "type" and
     * "code".
     */
    public static Intent getIntent(Context context, int type, String code) {
        return new Intent(context, ManageDetailActivity.class)
                .putExtra("type", type)
                .putExtra("code", code);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle("商品(项目)设置详情");

        code = intent.getStringExtra("code");
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        if (type == PROJECT) getProjectDetail();
        else getGoodsDetail();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are matched by URL substring, so each endpoint path must stay distinct from
        // the others or the branches would overlap.
        if (url.contains("meiyi-web/api/editproduct.ed")) {//商品详情
            processGoodsDetail((StoreGoodsDetailVo) vo);
        } else if (url.contains("meiyi-web/api/batchonlineproduct.ed")) {//商品上下架
            // A successful online toggle reloads the detail rather than flipping the switch
            // locally, so the switch state is taken from the server's response.
            getGoodsDetail();
        } else if (url.contains("meiyi-web/api/editserviceitem.ed")) {//项目详情
            processProjectDetail((StoreProjectDetailVo) vo);
        } else if (url.contains("meiyi-web/api/batchonlineserviceitem.ed")) {//项目上下架
            getProjectDetail();
        } else if (url.contains("meiyi-web/api/batchdeleteproduct.ed") || url.contains("meiyi-web/api/batchdeleteserviceitem.ed")) {//项目(商品)删除
            // Posts sign 10013 to the default EventBus before finishing, so subscribers learn of
            // the removal.
            EventBus.getDefault().post(new AccountChanged(10013));
            showToast("删除成功");
            finish();
        }

    }

    private void processGoodsDetail(StoreGoodsDetailVo vo) {
        goodsDetailVo = vo;
        processBannerData(vo.imgurl);
        tvName.setText(vo.productname);
        tvKind.setText(vo.groupname);
        // A sale price of 12.5 is shown as "￥12.50"; the %.2f conversion needs a floating-point
        // value.
        tvPrice.setText(String.format("%1$s%2$.2f", "￥", vo.saleprice));
        tvInventory.setText(String.format("%1$s%2$s", "库存数量：", vo.stocknum));
        // The operate icon's selected state mirrors online == 1, and onViewClicked reads it to
        // decide which state to request next.
        ivOperate.setSelected(vo.online == 1);
    }

    private void processProjectDetail(StoreProjectDetailVo vo) {
        projectDetailVo = vo;
        processBannerData(vo.imgurl);
        tvName.setText(vo.itemname);
        tvKind.setText(vo.groupname);
        tvPrice.setText(String.format("%1$s%2$.2f", "￥", vo.itemprice));
        // Projects have no stock count, so the inventory line is hidden.
        tvInventory.setVisibility(View.GONE);
        ivOperate.setSelected(vo.state == 1);
    }

    /**
     * The image field holds several URLs separated by semicolons, so "a.jpg;b.jpg" gives two
     * banner pages. An empty or null value still produces a one-item list, and the banner shows a
     * single page whose value is passed to ImageManager with the order18 placeholder.
     */
    private void processBannerData(String imgurl) {
        String[] array;
        if (!TextUtils.isEmpty(imgurl)) {
            array = imgurl.split(";");
        } else {
            array = new String[]{imgurl};
        }

        mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                ImageManager.load(mActivity, itemView, model, R.drawable.order18);
            }
        });

        mBGABanner.setData(Arrays.asList(array), null);
    }

    /**
     * 商品的详情
     */
    private void getGoodsDetail() {
        // Detail loads run without a loading dialog; the user-triggered toggle and delete requests
        // below turn it on.
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/editproduct.ed", new RequestParams()
                .put("productcode", code)
                .putSid()
                .get(), StoreGoodsDetailVo.class);
    }

    /**
     * 项目详情
     */
    private void getProjectDetail() {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/editserviceitem.ed", new RequestParams()
                .put("itemcode", code)
                .putSid()
                .get(), StoreProjectDetailVo.class);
    }

    /**
     * 上下架商品
     */
    private void setGoodsOnline(String code, int isonline) {
        // codes takes the item code. Because a selected icon sends 0 and an unselected one sends
        // 1, 0 takes the item offline and 1 puts it online.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/batchonlineproduct.ed", new RequestParams()
                .putSid()
                .put("codes", code)
                .put("isonline", isonline)
                .get(), BaseVo.class);
    }

    /**
     * 上下架项目
     */
    private void setProjectOnline(String code, int isonline) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/batchonlineserviceitem.ed", new RequestParams()
                .putSid()
                .put("codes", code)
                .put("isonline", isonline)
                .get(), BaseVo.class);
    }

    /**
     * Deletes by the code from the intent; showContentView handles success by posting the event
     * and closing the screen.
     */
    private void deleteGoods() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/batchdeleteproduct.ed", new RequestParams()
                .putSid()
                .put("codes", code)
                .get(), BaseVo.class);
    }

    private void deleteProject() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/batchdeleteserviceitem.ed", new RequestParams()
                .putSid()
                .put("codes", code)
                .get(), BaseVo.class);
    }

    /**
     * Each button dispatches on type, so the same layout serves both goods and projects.
     */
    @OnClick({R.id.iv_operate, R.id.ll_change, R.id.ll_share, R.id.ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_operate://上下架
                if (type == PROJECT) {
                    setProjectOnline(code, ivOperate.isSelected() ? 0 : 1);
                } else {
                    setGoodsOnline(code, ivOperate.isSelected() ? 0 : 1);
                }
                break;
            case R.id.ll_change://修改
                if (type == PROJECT) {
                    // Passes the cached detail, which is null if no detail response has arrived
                    // yet.
                    startActivity(ProjectAddActivity.getIntent(mActivity, projectDetailVo));
                } else {
                    startActivity(GoodsAddActivity.getIntent(mActivity, goodsDetailVo));
                }
                break;
            // Share is bound to a listener but does nothing.
            case R.id.ll_share:
                break;
            case R.id.ll_delete://删除
                if (type == PROJECT) {
                    deleteProject();
                } else {
                    deleteGoods();
                }
                break;
        }
    }

    @Subscribe
    public void orderChanged(AccountChanged event) {
        // Sign 10016 reloads goods and 10017 reloads projects with the current code, whatever this
        // screen's type is.
        switch (event.sign) {
            case 10016://刷新商品
                getGoodsDetail();
                break;
            case 10017://刷新项目
                getProjectDetail();
                break;
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_manage_detail;
    }
}
