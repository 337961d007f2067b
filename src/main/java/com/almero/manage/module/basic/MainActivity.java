/*
 * Main staff screen: it shows the staff profile, shop revenue figures, a grid of feature menus and
 * a notice marquee, and it also handles app updates, sharing, a contact dialog and connecting a
 * Bluetooth receipt printer. loadData and onRefresh send requests through the presenter. Every
 * response comes back through showContentView, which picks a process method by the request URL and
 * fills the views; the pull-to-refresh spinner stops once the presenter reports no requests left.
 * The chosen date range and shop range are kept in mCountDate and mShopAnge and reused whenever
 * the revenue figures are queried again. The printer path runs initPrinter, then the service
 * binding, then inspectBluetooth, then Bluetooth enabling or permission, then showBluetooth, then
 * the device dialog, then connectBluetooth, with the binder and connection flag held in static
 * fields; onDestroy disconnects and unbinds.
 */
package com.almero.manage.module.basic;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.scheduler.Task;
import com.easyder.wrapper.core.scheduler.TaskScheduler;
import com.easyder.wrapper.utils.LogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.iflytek.cloud.SpeechSynthesizer;
import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.AppConfig;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.adapter.MenuAdapter;
import com.almero.manage.module.basic.adapter.ShopListAdapter;
import com.almero.manage.module.basic.event.PrinterDisconnected;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.ui.BaseWebActivity;
import com.almero.manage.module.basic.ui.DateSelectFragment;
import com.almero.manage.module.basic.ui.PromotionEarningsActivity;
import com.almero.manage.module.basic.ui.StaffRankingActivity;
import com.almero.manage.module.basic.vo.ContactConfigVo;
import com.almero.manage.module.basic.vo.DefaultPictureVo;
import com.almero.manage.module.basic.vo.MenuVo;
import com.almero.manage.module.basic.vo.ShopDataVo;
import com.almero.manage.module.basic.vo.ShopListVo;
import com.almero.manage.module.basic.vo.StaffVo;
import com.almero.manage.module.basic.vo.VersionVo;
import com.almero.manage.module.data.DataAnalyzeActivity;
import com.almero.manage.module.goods.GoodsManageActivity;
import com.almero.manage.module.goods.StoreOrderActivity;
import com.almero.manage.module.goods.VipMemberActivity;
import com.almero.manage.module.home.HomeActivity;
import com.almero.manage.module.home.ui.task.TaskActivity;
import com.almero.manage.module.home.ui.visit.VisitActivity;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.module.member.MemberManagerActivity;
import com.almero.manage.module.order.OrderActivity_v2;
import com.almero.manage.module.setting.SettingActivity;
import com.almero.manage.utils.AnimUtil;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.libs.HProgressDialogUtils;
import com.almero.manage.utils.libs.OkHttpUpdateManager;
import com.almero.manage.widget.AnimTextView;
import com.almero.manage.widget.MarqueeView;
import com.almero.manage.widget.PackageUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.service.PosprinterService;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the refresh listener so pull-to-refresh calls onRefresh, and the date selection
 * listener so DateSelectFragment can report a preset range through onComplete or a custom range
 * through onSelectResult.
 */
public class MainActivity extends WrapperMvpActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, DateSelectFragment.DateSelectListener {

    @BindView(R.id.iv_header)
    SelectableRoundedImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_all_shop)
    TextView tvAllShop;
    @BindView(R.id.tv_total_count)
    AnimTextView atvTotalCount;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_collect_count)
    AnimTextView atvCollectCount;
    @BindView(R.id.tv_consume_count)
    AnimTextView atvConsumeCount;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.ll_total_title)
    LinearLayout llTotalTitle;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_member_num)
    TextView tvMemberNum;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_earnings_title)
    TextView tvEarningsTitle;
    @BindView(R.id.tv_customer_price)
    TextView tvCustomerPrice;
    @BindView(R.id.tv_today_count)
    TextView tvTodayCount;
    @BindView(R.id.mMarqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.ll_open_count)
    LinearLayout llOpenCount;


    /**
     * Latest shop list response, with a synthetic "all shops" entry put in at index 0 by
     * processShopList; it stays null until that response arrives, which is why the shop button
     * checks it.
     */
    private ShopListVo shopListVo;
    private MenuAdapter menuAdapter;
    /**
     * Preset date range last picked through onComplete. Null means no range was chosen, and both
     * getShopData calls that reuse it then send no explicit range.
     */
    private String mCountDate = null;
    /**
     * Path of the shop last picked in the shop list dialog. It is passed as effectiverange on
     * every later revenue query until another shop is picked.
     */
    private String mShopAnge = null;
    /**
     * Set from the staff info response and appended to the share link, so a share made before that
     * response arrives carries no real id.
     */
    private String masterid;
    /**
     * Static, so it holds the last staff role loaded by any instance and can be read without a
     * reference to this activity.
     */
    public static String shoprole;

    /**
     * Serves two roles: the request code used when opening the settings screen, and the "type"
     * extra value that makes onNewIntent re-query the figures.
     */
    private static final int TYPE_SETTING_OUT_LOGIN = 1;
    /**
     * Shared by the Bluetooth admin permission request and onActivityResult; in both cases the
     * result leads back into the Bluetooth flow.
     */
    private static final int REQUEST_CODE = 10000;

    /**
     * Request code for the storage permission needed before an update download;
     * onRequestPermissionsResult uses it to resume the pending download.
     */
    public static final int REQUEST_PERMISSION = 110;

    /**
     * Holds the version info while the storage permission dialog is open, so the download can
     * resume once permission is granted. It is cleared as soon as the result is handled.
     */
    private VersionVo mPendingVersionVo;

    /**
     * Printer connection flag. Only the connect and disconnect callbacks update it, and disConnect
     * reads it to decide whether a port must be closed.
     */
    public static boolean IS_CONNECT = false;

    public Set<BluetoothDevice> pairedDevices = null;

    /**
     * Binder of the bound printer service, set in onServiceConnected. connectBluetooth and
     * disConnect call it, so it must be set before either runs.
     */
    public static IMyBinder myBinder;

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance to the front and delivers the intent
     * to onNewIntent rather than creating a new screen; the type extra then decides whether the
     * figures are reloaded.
     */
    public static Intent getIntent(Context context, int type) {
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("type", type);
    }

    /**
     * Plain launch intent without flags or extras, so onNewIntent sees type 0 and reloads nothing.
     */
    public static Intent getNewIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void setImmersionBar() {
        // Pads the layout's status_view under a transparent status bar and switches the status bar
        // icons to dark so they show on a light header.
        ImmersionBar.with(this)
                .statusBarView(R.id.status_view)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Registers this activity so a pull gesture calls onRefresh.
        mNestedRefreshLayout.setOnRefreshListener(this);
        initAdapter();
        // Retail roles see a smaller dashboard: the total blocks and the open count row are
        // hidden, and the earnings label is renamed to a revenue label.
        if (OperateUtil.getInstance().isRetailRole()) {
            llTotal.setVisibility(View.GONE);
            llTotalTitle.setVisibility(View.GONE);
            llOpenCount.setVisibility(View.GONE);
            tvEarningsTitle.setText("营收金额(元)：");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_employee_center;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the version check runs here and not in onRefresh, so the update dialog is offered
        // once per launch. The four data requests that follow are asynchronous and can return in
        // any order.
        checkVersion();
        requestDefaultPicture();
        getStaffInfo();
        // Both ranges null, so the first figures load without a chosen date or shop.
        getShopData(null, null);
        getShopList();
        LogUtils.i("push_id=" + WrapperApplication.PUSH_ID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to 0 when the extra is missing, so only intents built by getIntent with type 1
        // trigger the reload.
        int type = intent.getIntExtra("type", 0);
        if (type == TYPE_SETTING_OUT_LOGIN) {
            // Re-queries with the remembered date and shop so the figures match the filters the
            // user last picked.
            getShopData(mCountDate, mShopAnge);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returning RESULT_OK under this code closes the main screen as well.
        if (requestCode == TYPE_SETTING_OUT_LOGIN && resultCode == RESULT_OK) {
            finish();
        }

        // Any result under REQUEST_CODE runs the Bluetooth check again, so the printer flow
        // continues after the user returns.
        if (requestCode == REQUEST_CODE) {
            inspectBluetooth();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting the printer port and unbinding the service here stops the binding from
        // outliving the activity. The shared speech synthesizer is then released.
        disConnect();
        stopSpeak();
    }

    @Override
    public void onRefresh() {
        // Repeats loadData without the version check and with both ranges null. mCountDate,
        // mShopAnge and the filter labels are left unchanged.
        requestDefaultPicture();
        getStaffInfo();
        getShopData(null, null);
        getShopList();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Matches the response to its request by a substring of the URL; the cast in each branch
        // relies on the class passed with the same URL in the request method.
        if (url.contains("meiyi-web/api/getdefaultimage.ed")) {
            WrapperApplication.setDefaultPictureVo((DefaultPictureVo) vo);
        } else if (url.contains("meiyi-web/api/subshopbalancedata.ed")) {
            processData((ShopDataVo) vo);
        } else if (url.contains("meiyi-web/api/getchildrenshoplist.ed")) {
            processShopList((ShopListVo) vo);
        } else if (url.contains("meiyi-web/api/employeedetailed.ed")) {
            processStaffInfo((StaffVo) vo);
        } else if (url.contains("meiyi-platform-web/getVersionUpdate.ed")) {
            processUpdateData((VersionVo) vo);
        } else if (url.contains("meiyi-web/api/getcontactusview.ed")) {
            contactDialog((ContactConfigVo) vo);
        }
        // Several requests run at once, so the spinner is stopped only when the presenter reports
        // that none is still pending, not after the first reply.
        if (presenter.getRequestCount() <= 0) {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    private void requestDefaultPicture() {
        // The need-dialog flag is set again before every request, because checkVersion turns it
        // off for its own silent call.
        presenter.setNeedDialog(true);
        presenter.getData("meiyi-web/api/getdefaultimage.ed", new RequestParams()
                .putSid()
                .get(), DefaultPictureVo.class);
    }

    /**
     * Preset-range variant: the date range is sent as timerange. The other overload sends explicit
     * start and end dates instead. Both send the shop path as effectiverange.
     */
    private void getShopData(String dateRange, String storeRange) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/subshopbalancedata.ed", new RequestParams()
                .putSid()
                .putWithoutEmpty("effectiverange", storeRange)
                .putWithoutEmpty("timerange", dateRange)
                .get(), ShopDataVo.class);
    }

    /**
     * Custom-range variant used by onSelectResult. The start and end dates are sent as sdate and
     * edate and are not stored in any field.
     */
    private void getShopData(String sDate, String eDate, String storeRange) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/subshopbalancedata.ed", new RequestParams()
                .putSid()
                .putWithoutEmpty("effectiverange", storeRange)
                .putWithoutEmpty("sdate", sDate)
                .putWithoutEmpty("edate", eDate)
                .get(), ShopDataVo.class);
    }

    /**
     * The reply goes to processShopList, which adds the "all shops" entry before the list is
     * shown.
     */
    private void getShopList() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getchildrenshoplist.ed", new RequestParams()
                .putSid()
                .get(), ShopListVo.class);
    }

    /**
     * The reply goes to processStaffInfo, which sets masterid and shoprole.
     */
    private void getStaffInfo() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/employeedetailed.ed", new RequestParams()
                .putSid()
                .get(), StaffVo.class);
    }

    private void checkVersion() {
        // Silent request with no loading dialog. It sends the platform type and the installed
        // version name, and the reply goes to processUpdateData.
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-platform-web/getVersionUpdate.ed", new RequestParams()
                .put("type", "android")
                .put("currentverion", PackageUtils.getVersionName())
                .get(), VersionVo.class);
    }

    /**
     * Sent only when the contact menu item (code -1) is tapped; the reply opens contactDialog.
     */
    private void getContactConfig() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getcontactusview.ed", new RequestParams()
                .putSid()
                .get(), ContactConfigVo.class);
    }

    private void processUpdateData(final VersionVo vo) {
        // A missing reply or an empty version string ends the method without showing anything.
        if (vo == null || TextUtils.isEmpty(vo.currentverion)) {
            return;
        }
        LogUtils.i("online version==>" + vo.currentverion);
        LogUtils.i("local version==>1.4.0");
        // The dialog appears only when the server's isexistupdate field is the exact string "yes".
        if (TextUtils.equals(vo.isexistupdate, "yes")) {
            new VersionDialog(mActivity)
                    .setHelperCallback(new WrapperDialog.HelperCallback() {
                        @Override
                        public void help(final Dialog dialog, ViewHelper helper) {
                            helper.setText(R.id.tv_title, "发现新版本(" + vo.currentverion + ")来啦");
                            // Splits the notes on ";" and puts each piece on its own line with its
                            // ";" added back. For example, "a;b;" splits into ["a","b"], because
                            // trailing empty pieces are dropped, and is shown as "a;" and "b;" on
                            // two lines. split always returns at least one element, so sb is built
                            // before it is read.
                            String s = vo.remark == null ? "" : vo.remark;
                            String[] split = s.split(";");
                            StringBuffer sb = null;
                            int i;
                            for (i = 0; i < split.length; i++) {
                                if (sb == null) {
                                    sb = new StringBuffer();
                                    sb.append(split[i]).append(";");
                                } else {
                                    sb.append("\n").append(split[i]).append(";");
                                }
                            }
                            TextView textView = helper.getView(R.id.tv_content);
                            textView.setText(TextUtils.isEmpty(sb.toString()) ? "优化内容！" : sb.toString());
                            textView.setLineSpacing(10f, 1.0f);
                            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                            // With a forced update (forceupdate == 1), a first back press closes
                            // the dialog and the whole activity, so the app can't be used without
                            // updating. Returning false lets normal back handling still run.
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                        if (vo.forceupdate == 1) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }
                                    return false;
                                }
                            });
                            // The cancel button is disabled for forced updates, so only confirm or
                            // back can close the dialog.
                            helper.getView(R.id.tv_cancel).setEnabled(vo.forceupdate != 1);
                            helper.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_confirm:
                                            // Without write storage permission the version info is
                                            // saved and permission is requested;
                                            // onRequestPermissionsResult then starts the download
                                            // or, for a forced update that was refused, finishes
                                            // the activity.
                                            int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                                                mPendingVersionVo = vo;
                                                ActivityCompat.requestPermissions(
                                                        mActivity,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        REQUEST_PERMISSION);
                                                showToast("请允许权限进行下载安装");
                                            } else {
                                                downloadApp(vo.updateurl, vo.currentverion);
                                            }
                                            // The dialog is closed on confirm in both branches,
                                            // even while the permission prompt is still open.
                                            dialog.dismiss();
                                            break;
                                        case R.id.tv_cancel:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            }, R.id.tv_confirm, R.id.tv_cancel);
                        }
                    })
                    .show();
        }
    }

    /**
     * 下载新的apk
     */
    final void downloadApp(String url, String currentverion) {
        // Builds the request for the update library; setConstraint(true) is always sent, whether
        // or not the server marked the update as forced.
        UpdateAppBean bean = new UpdateAppBean();
        bean.setConstraint(true);
        bean.setApkFileUrl(url);
        bean.setNewVersion(currentverion);
        // Downloads to the app's default download folder when external storage is mounted or built
        // in, and falls back to the app's private cache directory otherwise.
        bean.setTargetPath(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable() ? AppConfig.DEFAULT_DOWNLOAD_APP : mActivity.getCacheDir().getAbsolutePath());
        bean.setHttpManager(new OkHttpUpdateManager());
        UpdateAppManager.download(mActivity, bean, new DownloadService.DownloadCallback() {


            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(mActivity, "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long total) {
                // The library reports progress as a fraction; for example 0.456 becomes 45.6 and
                // rounds to 46 on the progress bar.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
            }

            @Override
            public boolean onFinish(File file) {
                // The progress dialog is closed on both finish and error, so it never stays on
                // screen after the download stops.
                HProgressDialogUtils.cancel();
                return true;
            }

            @Override
            public void onError(String msg) {
                HProgressDialogUtils.cancel();
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }

            @Override
            public void setMax(long total) {

            }
        });
    }

    private void processStaffInfo(StaffVo value) {
        // masterid feeds the share link and shoprole is published through the static field; both
        // are overwritten on every refresh.
        masterid = value.masterid;
        shoprole = value.shoprole;
        tvName.setText(value.empname);
        tvType.setText(value.rolename);
        // The default head drawable is used both as the placeholder and as the error image, so a
        // missing avatar URL still shows a picture.
        ImageManager.load(mActivity, ivHeader, value.headimg, R.drawable.default_head, R.drawable.default_head);
    }

    private void processShopList(ShopListVo value) {
        shopListVo = value;
        // Synthetic "all shops" entry with a null path, put first so index 0 always means no shop
        // filter. This changes the list inside the response object.
        ShopListVo.DataBean dataBeanAll = new ShopListVo.DataBean();
        dataBeanAll.deptname = mActivity.getString(R.string.f_all_shoper);
        dataBeanAll.path = null;
        shopListVo.data.add(0, dataBeanAll);
        // After the insert, a size above 1 means at least one real shop exists; a list with only
        // the synthetic entry hides the shop selector.
        tvAllShop.setVisibility(shopListVo.data.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void processData(ShopDataVo value) {
        // A reply without countList leaves every figure, the menu and the notice area as they
        // were.
        if (value.countList != null) {
            // Saves scan-pay and the shop name in application-wide fields, so other screens see
            // the values of the latest load.
            WrapperApplication.scanpay = value.scanpay;
            WrapperApplication.shopName = value.shopname;
            ShopDataVo.CountListBean countData = value.countList;
            // Animates each amount counting up to its new value, shown with two decimals, for
            // example 1234.5 as "1234.50".
            AnimUtil.onAmountRise(atvCollectCount, "%1$.2f", countData.sumincome);
            AnimUtil.onAmountRise(atvConsumeCount, "%1$.2f", countData.sumnewconsume);
            AnimUtil.onAmountRise(atvTotalCount, "%1$.2f", value.alltotalcount);
            // Empty count strings show as "0", and the customer price shows as "0.0", so the
            // labels are never blank.
            tvOrderNum.setText(TextUtils.isEmpty(countData.sumpeoplenum) ? "0" : countData.sumpeoplenum);
            tvCardNum.setText(TextUtils.isEmpty(countData.sumyearnum) ? "0" : countData.sumyearnum);
            tvMemberNum.setText(TextUtils.isEmpty(countData.sumnewaddvip) ? "0" : countData.sumnewaddvip);
            tvCustomerPrice.setText(TextUtils.isEmpty(countData.sumcustomerprice) ? "0.0" : countData.sumcustomerprice);

            EmployeeVo employeeVo = WrapperApplication.getEmployeeVo();
            // Writes the menu JSON from the server into the shared employee object before the menu
            // grid is rebuilt, so the grid follows the server's menu and shows the unfinished task
            // count.
            employeeVo.menuJson = value.menuJson;
            menuAdapter.setNewData(OperateUtil.getMenuData(employeeVo, value.unfinishedTaskNum));

            llNotice.setVisibility(View.VISIBLE);
            // The renewal banner appears only when the shop is close to expiry and the employee is
            // registered; otherwise the marquee and notice label come back and are refilled.
            if (value.inexpirying == 1 && employeeVo.isregister == 1) {
                //即将过期时显示续费提示
                tvContinue.setVisibility(View.VISIBLE);
                mMarqueeView.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                tvContinue.setText(value.shopexpiryalert);
            } else {
                tvContinue.setVisibility(View.GONE);
                mMarqueeView.setVisibility(View.VISIBLE);
                tvNotice.setVisibility(View.VISIBLE);
                fillNotices(value.homecarousetextlist);
            }
        }
    }

    @OnClick({R.id.tv_continue, R.id.tv_all_shop, R.id.tv_today_count, R.id.iv_set, R.id.iv_share,R.id.btn_connect})
    public void onViewClicked(View view) {
        // Routes taps on the header and toolbar controls; each case either opens a screen, opens a
        // dialog or starts the printer flow.
        switch (view.getId()) {
            case R.id.tv_continue:
                startActivity(VipMemberActivity.getIntent(mActivity));
                break;
            case R.id.tv_all_shop:
                // The dialog needs the shop list loaded; before that response arrives, the tap
                // does nothing.
                if (shopListVo != null && shopListVo.data.size() > 0) {
                    showShopListDialog(tvAllShop.getText().toString().trim(), shopListVo);
                }
                break;
            case R.id.tv_today_count:
                // The current label is passed to the date picker, which replies through onComplete
                // or onSelectResult.
                DateSelectFragment.newInstance(tvTodayCount.getText().toString()).show(getFragmentManager(),"DateSelectFragment");
                break;
            case R.id.iv_set:
                // Opened for a result so onActivityResult can close this screen when settings
                // returns RESULT_OK.
                startActivityForResult(SettingActivity.getIntent(mActivity), TYPE_SETTING_OUT_LOGIN);
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.btn_connect:
                initPrinter();
                break;
        }
    }

    @Override
    public void onComplete(String date, ShopListVo.DataBean shopListVo) {
        // Remembers the preset so later shop changes and login re-entries reuse it. The label is
        // built from the chosen entry's deptname plus a suffix from resources.
        mCountDate = date;
        this.getShopData(date, mShopAnge);
        tvTodayCount.setText(String.format("%1$s%2$s", shopListVo.deptname, getString(R.string.f_count_lab)));
    }

    @Override
    public void onSelectResult(String sDate, String eDate) {
        // The custom dates are sent once and not stored, so a later shop change queries again with
        // mCountDate rather than these dates.
        this.getShopData(sDate, eDate, mShopAnge);
        tvTodayCount.setText(String.format("%1$s%2$s", "自定义", getString(R.string.f_count_lab)));
    }

    private void showShopListDialog(final String code, final ShopListVo shopListVo) {
        new CountTimeDialog(MainActivity.this) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setText(R.id.tv_title, mActivity.getString(R.string.f_main_lab3));
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                final ShopListAdapter adapter = new ShopListAdapter();
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(adapter);
                adapter.setNewData(shopListVo.data);
                // If the current label equals the "all shops" text, the synthetic entry at index 0
                // is highlighted; otherwise the adapter finds the position that matches the label.
                adapter.setSelectItem(code.equals(mActivity.getString(R.string.f_all_shoper)) ? 0 : adapter.getShopPosition(code));
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                        // The chosen entry's path, converted with String.valueOf, becomes the shop
                        // range. The figures are then re-queried with the remembered date, the
                        // selector label is updated, and the dialog closes.
                        mShopAnge = String.valueOf(adapter.getData().get(position).path);
                        getShopData(mCountDate, mShopAnge);
                        tvAllShop.setText(adapter.getItem(position).deptname);
                        dismiss();
                    }
                });
            }
        }.show();
    }

    private void initAdapter() {
        // Builds the first menu from the employee data already held by the application;
        // processData replaces it with the server's menu later.
        menuAdapter = new MenuAdapter(OperateUtil.getMenuData(WrapperApplication.getEmployeeVo()));
        // Three columns. Nested scrolling is turned off so the grid scrolls with the page inside
        // the refresh layout and doesn't scroll by itself.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(menuAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                // The item's postion code, not its place in the grid, picks the target screen, so
                // reordering the menu data doesn't change what a code opens.
                switch (menuAdapter.getItem(postion).postion) {
                    case -2:
                        startActivity(BaseWebActivity.getIntent(mActivity, "http://tutorial.example/help", "视频教程"));
                        break;
                    case -1:
                        getContactConfig();
                        break;
                    case 1:
                        // Codes 1 and 3 open only when the employee's department nature is "shop";
                        // other employees get a toast.
                        if (WrapperApplication.getEmployeeVo() != null
                                && WrapperApplication.getEmployeeVo().employee.department.nature.equals("shop")) {
                            startActivity(HomeActivity.getIntent(mActivity));
                        } else {
                            showToast(mActivity.getString(R.string.f_main_toast));
                        }
                        break;
                    case 2:
                        startActivity(StaffRankingActivity.getIntent(mActivity));
                        break;
                    case 3:
                        if (WrapperApplication.getEmployeeVo() != null
                                && WrapperApplication.getEmployeeVo().employee.department.nature.equals("shop")) {
                            startActivity(PromotionEarningsActivity.getIntent(mActivity));
                        } else {
                            showToast(mActivity.getString(R.string.f_main_toast2));
                        }
                        break;
                    case 4:
                        startActivity(VisitActivity.getIntent(mActivity, 1));
                        break;
                    case 5:
                        startActivity(TaskActivity.getIntent(mActivity, 0));
                        break;
                    case 6://消费订单
                        startActivity(OrderActivity_v2.getIntent(mActivity));
                        break;
                    case 7://会员管理
                        startActivity(MemberManagerActivity.getIntent(mActivity, 0));
                        break;
                    case 8://我的连锁
                        startActivity(GoodsManageActivity.getIntent(mActivity));
                        break;
                    case 9://发货单
                        startActivity(StoreOrderActivity.getIntent(mActivity));
                        break;
                    case 10://数据分析
                        startActivity(DataAnalyzeActivity.getIntent(mActivity));
                        break;
                }
            }
        });
    }

    private void fillNotices(List<ShopDataVo.homecarousetextlistBean> homecarousetextlist) {
        // A null or empty list hides the whole notice row, even though processData showed it just
        // before.
        if (homecarousetextlist == null || homecarousetextlist.size() <= 0) {
            llNotice.setVisibility(View.GONE);
            return;
        }
        llNotice.setVisibility(View.VISIBLE);
        // Old views are removed first, so each refresh replaces the queued notices instead of
        // adding to them.
        mMarqueeView.removeAllView();
        if (homecarousetextlist != null && homecarousetextlist.size() > 0) {
            for (int i = 0; i < homecarousetextlist.size(); i++) {
                ShopDataVo.homecarousetextlistBean data = homecarousetextlist.get(i);
                TextView textView = new TextView(mActivity);
                textView.setSingleLine();
                textView.setText(data.title);
                textView.setGravity(Gravity.CENTER);
                // The text size is given in pixels, scaled from a 24-unit design height by
                // AutoUtils, so it keeps the same proportion on any screen.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(24));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                mMarqueeView.addViewInQueue(textView);
            }
        }
        // Scrolling starts only after every notice view has been queued.
        mMarqueeView.startScroll();
    }

    private void contactDialog(final ContactConfigVo contactConfigVo) {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Full-width dialog at the bottom of the screen, with its height scaled from an
                // 820-unit design size.
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT,
                        AutoUtils.getPercentHeightSize(820), Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_contact_agent;
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setImageManager(mActivity, R.id.iv_qrcode, contactConfigVo.wachetimgurl);
                // Builds an HTML string with the staff name from tvName inside a font tag, so the
                // name shows in the accent color between the two fixed phrases.
                helper.setText(R.id.tv_content, Html.fromHtml(String.format("%1$s<font color ='#E3314F'>%2$s</font>%3$s",
                        "哈喽~", tvName.getText().toString().trim(), "，我是您的专属顾问，加一下我的微信，一对一咨询获取解决方案~")));
                helper.setOnClickListener(R.id.btn_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving downloads the same QR image URL again in the background; the
                        // image already shown is not reused.
                        saveImage(contactConfigVo.wachetimgurl);
                    }
                });
            }
        }.show();
    }

    private void saveImage(final String imgUrl) {
        TaskScheduler.execute(new Task<Integer>() {
            @Override
            public Integer doInBackground() throws InterruptedException {
                try {
                    File path = new File(AppConfig.DEFAULT_IMAGE_PATH);
                    if (!path.exists()) {
                        // mkdir creates only the last folder in the path, so the folders above it
                        // must already exist.
                        path.mkdir();
                    }
                    // The file name comes from the current time in milliseconds, so repeated saves
                    // don't overwrite each other.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File saveFile = new File(path, fileName);
                    Bitmap bm = returnBitMap(imgUrl);
                    if (bm != null) {
                        FileOutputStream fos = new FileOutputStream(saveFile);
                        try {
                            // JPEG at quality 100. The stream is closed in finally, so a failed
                            // compress or flush still releases the file.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        //通知媒体库扫描新图片
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveFile.getPath()))));
                        return 1;
                    }
                } catch (Exception e) {
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer result) {
                // Stops the loading indicator before the result toast is shown.
                onStopLoading();
                switch (result) {
                    case 0:
                        showToast(mActivity.getString(R.string.f_img_save_fail));
                        break;
                    case 1:
                        showToast(mActivity.getString(R.string.f_img_save_success));
                        break;
                }
            }

        });
    }

    private void showShareDialog() {
        // The link carries masterid, so who shared it can be traced; the thumbnail is the launcher
        // icon.
        UMWeb web = new UMWeb("https://share.example/ml?sharemasterid=" + masterid);
        web.setTitle("亲，给你推荐个超好用的管店APP给你用！");//标题
        web.setThumb(new UMImage(mActivity, R.mipmap.ic_launcher));  //缩略图
        web.setDescription("这个一个助力企业降本增效，智能解决店务管理各种需求，突破美业瓶颈的APP，让门店运营简单、管理轻松、科学管理数据，降低管理压力和提高收益！");//描述

        new ShareAction(mActivity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast(getString(R.string.f_share_success));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        showToast(getString(R.string.f_share_failure));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showToast(getString(R.string.f_share_cancel));
                    }
                })
                .open();
    }

    public Bitmap returnBitMap(String url) {
        // Opens a blocking HTTP connection, so it must only be called off the main thread, as
        // saveImage does.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                // decodeStream returns null if the bytes are not an image, and the caller treats
                // that as a failed save.
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is released on every path, including failures, and a caught IO or URL
            // error ends with a null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }


    //打印机
    private ServiceConnection serviceConnection;
    /**
     * The paired device picked in the dialog, stored as "name#address". Once it is set, later
     * checks reconnect to it directly without showing the dialog again.
     */
    private String mSelectDevice;

    private void initPrinter() {
        // The service is bound only once. Later taps go straight to the Bluetooth check because
        // the binder from the first binding is still held.
        if (serviceConnection != null) {
            inspectBluetooth();
        } else {
            Intent printerService = new Intent(this, PosprinterService.class);
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder iBinder) {
                    // The Bluetooth check waits for this callback, so connectBluetooth never runs
                    // before myBinder is set.
                    myBinder = (IMyBinder) iBinder;
                    inspectBluetooth();
                }
            };
            // BIND_AUTO_CREATE starts the printer service if it isn't running; the binding lasts
            // until disConnect unbinds it.
            bindService(printerService, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Another screen found the printer not connected. The reconnect runs here, where the
     * connection and the chosen device are kept.
     */
    @Subscribe
    public void onPrinterDisconnected(PrinterDisconnected event) {
        // With a remembered device this goes straight to connectBluetooth; without one, the device
        // dialog opens again.
        inspectBluetooth();
    }

    public void inspectBluetooth() {
        if (mBluetoothAdapter == null) {
            // The adapter is fetched once and cached. It stays null on hardware without Bluetooth,
            // which the next check reports.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        try {
            if (mBluetoothAdapter == null) {
                showToast("设备没有蓝牙适配器");
            } else {
                // An enabled adapter goes on to the paired device list; a disabled one goes
                // through the permission and auto-enable path first.
                if (mBluetoothAdapter.isEnabled()) {
                    showBluetooth();
                } else {
                    requestOpenBluetooth();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBluetooth() {
        // Only bonded devices are offered. A null or empty set shows a toast and opens the system
        // Bluetooth settings so the user can pair one.
        pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices == null) {
            showToast("未搜索到可用设备，请先去绑定设备！");
            openBluetoothSetting();
        } else {
            if (pairedDevices != null && pairedDevices.size() > 0) {
                if (mSelectDevice == null) {
                    List<String> devices = new ArrayList<>();
                    for (BluetoothDevice bluetoothDevice : pairedDevices) {
                        // Each entry is joined as "name#address" so connectBluetooth can recover
                        // the address from the end of the string.
                        devices.add(bluetoothDevice.getName() + "#" + bluetoothDevice.getAddress());
                    }
                    showChooseBluetoothDialog(devices);
                } else {
                    connectBluetooth(mSelectDevice);
                }
            } else {
                showToast("未搜索到可用设备，请先去绑定设备！");
                openBluetoothSetting();
            }
        }
    }

    /**
     * Counts enable attempts over the life of this activity; it is never reset, so after three
     * attempts (counts 0, 1 and 2) further calls do nothing.
     */
    private int autoOpenCount;
    private void autoOpenBluetooth() {
        if (autoOpenCount > 2) {
            return;
        }
        autoOpenCount++;
        // enable() returns as soon as turning on has started, so the device list is read 2000 ms
        // later, when the adapter should be ready. The Handler posts to the thread that created
        // it.
        if (mBluetoothAdapter.enable()) {
            new Handler().postDelayed(() -> showBluetooth(), 2000);
        } else {
            showToast("无法获取蓝牙权限。");
        }
    }

    private void requestOpenBluetooth() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN)
                != PackageManager.PERMISSION_GRANTED) {
            // If Android says a rationale should be shown, the user has refused before; only a
            // toast is shown and no new request is made. Otherwise the request goes out with
            // REQUEST_CODE and onRequestPermissionsResult continues.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.BLUETOOTH_ADMIN)) {
                showToast("您已禁止蓝牙权限，需要重新开启。");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, REQUEST_CODE);
            }
        } else {
            // Permission is already granted, so enabling is attempted at once.
            autoOpenBluetooth();
        }
    }

    /**
     * 选择蓝牙对话框
     */
    public void showChooseBluetoothDialog(List<String> deviceList) {
        // Copies the list into an array so the dialog can show it and so the index "which" maps
        // back to the same string.
        String[] devices = new String[deviceList.size()];
        deviceList.toArray(devices);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择已配对的设备");
        builder.setItems(devices, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //which数组对应的下标
                mSelectDevice = devices[which];
                connectBluetooth(mSelectDevice);
            }
        });
        // Cancel only closes the dialog; mSelectDevice stays null, so the next check offers the
        // list again.
        builder.setNegativeButton("取消", null);
        // "Pair new device" opens the system Bluetooth settings, because only bonded devices
        // appear in this list.
        builder.setPositiveButton("绑定新设备", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openBluetoothSetting();
                dialog.dismiss();
            }
        });
        // The dialog can't be closed by tapping outside or pressing back; the user must pick a
        // device or use a button.
        builder.setCancelable(false);
        builder.show();
    }

    private void connectBluetooth(String mSelectDevice) {
        // 设备项格式为 "名称#MAC"，取末尾17位的MAC地址
        String mac = mSelectDevice.substring(mSelectDevice.length() - 17);
        // Connects asynchronously through the service; the result arrives in the callbacks, which
        // set the static flag and show a toast.
        myBinder.ConnectBtPort(mac, new TaskCallback() {
            @Override
            public void OnSucceed() {
                IS_CONNECT = true;
                showToast("打印机连接成功");
            }

            @Override
            public void OnFailed() {
                IS_CONNECT = false;
                showToast("打印机连接失败,请检查蓝牙或重启APP");
            }
        });
    }

    private void disConnect() {
        // Only closes a port the flag says is open, then unbinds the service if it was ever bound.
        // The disconnect callbacks run after this method returns.
        if (IS_CONNECT)
            //断开当前端口
            myBinder.DisconnectCurrentPort(new TaskCallback() {
                @Override
                public void OnSucceed() {
                    IS_CONNECT = false;
                    showToast("disconnect ok");
                }

                @Override
                public void OnFailed() {
                    IS_CONNECT = true;
                    showToast("disconnect failed");
                }
            });
        if (serviceConnection != null)
            unbindService(serviceConnection);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Bluetooth admin result: a grant goes on to the auto-enable attempt, and a refusal only
        // shows a toast.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                autoOpenBluetooth();
            } else {
                showToast("您已拒绝给蓝牙授权。");
            }
        } else if (requestCode == REQUEST_PERMISSION && mPendingVersionVo != null) {
            VersionVo vo = mPendingVersionVo;
            mPendingVersionVo = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadApp(vo.updateurl, vo.currentverion);
            } else if (vo.forceupdate == 1) {
                finish();
            }
        }
    }

    public boolean isBluetoothEnable() {
        // False both when no adapter has been fetched yet and when the adapter is off.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    private void openBluetoothSetting() {
        // Settings open only while Bluetooth is on; otherwise a toast asks the user to check the
        // device. NEW_TASK and the catch blocks keep a missing settings screen from crashing the
        // app.
        if (isBluetoothEnable()) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast("当前蓝牙不可用，请手动检查设备！");
        }
    }
    //打印机

    private void stopSpeak() {
        // Stops and destroys the speech synthesizer held by the application when this screen is
        // destroyed; nothing happens if none was created.
        SpeechSynthesizer mSpeechSynthesizer = WrapperApplication.mSpeechSynthesizer;
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stopSpeaking();
            mSpeechSynthesizer.destroy();
        }
    }
}
