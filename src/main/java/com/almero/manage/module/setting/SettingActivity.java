/*
 * Shows the settings screen: counts for four member-setting groups, the app version, and entries
 * that open other screens, log out, show the privacy page or check for updates. Each request goes
 * through the presenter's postData with an endpoint path, and showContentView picks the handler by
 * which path the returned url contains. The settings response fills the counts, a logout response
 * ends the session and returns to login, and a version response may open an update dialog that can
 * download a new package. Coming back with RESULT_OK from any of the four member-setting screens
 * reloads the counts. Which entries are visible depends on the logged-in employee's function list,
 * the register flag and the retail role, checked once when the view is set up.
 */
package com.almero.manage.module.setting;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.LogUtils;
import com.almero.manage.AppConfig;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.basic.VersionDialog;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.ui.BaseWebActivity;
import com.almero.manage.module.basic.vo.ShopListVo;
import com.almero.manage.module.basic.vo.VersionVo;
import com.almero.manage.module.me.ui.LoginActivity;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.module.setting.vo.SettingVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.libs.HProgressDialogUtils;
import com.almero.manage.utils.libs.OkHttpUpdateManager;
import com.almero.manage.widget.PackageUtils;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

public class SettingActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.tv_member_grade)
    TextView tvMemberGrade;
    @BindView(R.id.tv_member_goods)
    TextView tvMemberGoods;
    @BindView(R.id.tv_member_project)
    TextView tvMemberProject;
    @BindView(R.id.tv_member_card)
    TextView tvMemberCard;
    @BindView(R.id.lay_grade)
    LinearLayout layGrade;
    @BindView(R.id.lay_goods)
    LinearLayout layGoods;
    @BindView(R.id.lay_project)
    LinearLayout layProject;
    @BindView(R.id.lay_card)
    LinearLayout layCard;
    @BindView(R.id.ll_arrange_work)
    LinearLayout llArrangeWork;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Request codes for the four member-setting screens; onActivityResult matches them to decide
     * when to reload the counts, so each must stay distinct.
     */
    private final int TYPE_REQUEST_GRADE = 0X001;
    private final int TYPE_REQUEST_GOODS = 0X002;
    private final int TYPE_REQUEST_PROJUCT = 0X003;
    private final int TYPE_REQUEST_CADE = 0X004;

    /**
     * Builds the explicit intent callers use to open this screen; it carries no extras, and
     * initView does not read the intent.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        return intent;
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(mActivity.getString(R.string.f_setting_title));
        // Visibility comes from the employee held by WrapperApplication when the view is set up,
        // not from the settings response.
        setShowMemberSetting();
        // Shows the version name with a V prefix, e.g. 1.2.0 becomes V1.2.0.
        tvVersion.setText(String.format("%1$s%2$s", "V", PackageUtils.getVersionName()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load asks for the four counts; processData fills them when the response
        // arrives.
        getSettingData();
    }

    /**
     * Routes each response by endpoint path using contains() on the same paths given to postData,
     * and ignores any other url. The casts rely on each request naming the matching Vo class.
     */
    @Override
    public void showContentView(String url, BaseVo baseVo) {
        if (url.contains("meiyi-web/api/logout.ed")) {
            processLoginOut();
        } else if (url.contains("meiyi-web/api/setupview.ed")) {
            processData((SettingVo) baseVo);
        } else if (url.contains("meiyi-platform-web/getVersionUpdate.ed")) {
            processUpdateData((VersionVo) baseVo);
        }
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        // Each request sets the shared presenter dialog flag right before posting so an earlier
        // value never carries over; the version check turns the dialog off, while the settings and
        // logout requests turn it on.
        presenter.setNeedDialog(false);
        // Sends the platform type and the local version name; whether an update exists is decided
        // by the server's isexistupdate field, not by a local comparison.
        presenter.postData("meiyi-platform-web/getVersionUpdate.ed", new RequestParams().put("type", "android").put("currentverion", PackageUtils.getVersionName()).get(), VersionVo.class);
    }

    private void getSettingData() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/setupview.ed", new RequestParams().putSid().get(), SettingVo.class);
    }

    private void outLogin() {
        presenter.setNeedDialog(true);
        // The response class is ShopListVo, but processLoginOut never reads the body; only the
        // arrival of a response for this path matters.
        presenter.postData("meiyi-web/api/logout.ed", new RequestParams().putSid().get(), ShopListVo.class);
    }

    private void processData(SettingVo baseVo) {
        // Each label is the count followed by a string resource, e.g. countGrade 3 gives 3
        // followed by f_setting_lab18; goods, project and card share f_setting_lab19.
        tvMemberGrade.setText(String.format("%1$d%2$s", baseVo.countGrade, mActivity.getString(R.string.f_setting_lab18)));
        tvMemberGoods.setText(String.format("%1$d%2$s", baseVo.countProduct, mActivity.getString(R.string.f_setting_lab19)));
        tvMemberProject.setText(String.format("%1$d%2$s", baseVo.countItem, mActivity.getString(R.string.f_setting_lab19)));
        tvMemberCard.setText(String.format("%1$d%2$s", baseVo.countCard, mActivity.getString(R.string.f_setting_lab19)));
    }

    private void processLoginOut() {
        // RESULT_OK tells the screen that started this one that logout happened; the cached
        // employee is then cleared so later getEmployeeVo checks find no user, the login screen
        // opens and this screen closes.
        setResult(RESULT_OK);
        WrapperApplication.setEmployeeVo(null);
        startActivity(LoginActivity.getIntent(mActivity));
        finish();
    }

    private void processUpdateData(VersionVo vo) {
        // Nothing is shown, not even a toast, when the response or its version string is missing.
        if (vo == null || TextUtils.isEmpty(vo.currentverion)) {
            return;
        }
        LogUtils.i("online version==>" + vo.currentverion);
        LogUtils.i("local version==>1.4.0");
        // Only the exact string yes opens the dialog; any other value, including null, shows the
        // up-to-date toast.
        if (TextUtils.equals(vo.isexistupdate, "yes")) {
            // Gives the nested lambdas one named reference for reaching this activity's members.
            SettingActivity activity = this;
            new VersionDialog(mActivity).setHelperCallback((dialog, helper) -> {
                helper.setText(R.id.tv_title, "发现新版本(" + vo.currentverion + ")来啦");
                // Remarks are split on ; and rejoined one per line with the ; kept, e.g. a;b
                // becomes a; then a new line then b;. A trailing ; adds no empty line because
                // split drops trailing empty pieces.
                String[] remarks = vo.remark.split(";");
                StringBuffer buffer = null;
                for (int i = 0; i < remarks.length; i++) {
                    if (buffer == null) {
                        buffer = new StringBuffer();
                        buffer.append(remarks[i]).append(";");
                    } else {
                        buffer.append("\n").append(remarks[i]).append(";");
                    }
                }
                TextView tvContext = helper.getView(R.id.tv_content);
                tvContext.setText(TextUtils.isEmpty(buffer.toString()) ? "优化内容！" : buffer.toString());
                // Extra line spacing and a scrolling movement method let long release notes scroll
                // inside the text view.
                tvContext.setLineSpacing(10, 1.0f);
                tvContext.setMovementMethod(ScrollingMovementMethod.getInstance());
                // On the first back-key event of a press, a forced update (forceupdate 1) closes
                // both the dialog and this screen, so the user cannot stay here without updating.
                // Returning false leaves the key unconsumed, so the dialog's normal back handling
                // still runs for optional updates.
                dialog.setOnKeyListener((DialogInterface a, int b, KeyEvent c) -> {
                    if (b == KeyEvent.KEYCODE_BACK && c.getRepeatCount() == 0) {
                        if (vo.forceupdate == 1) {
                            a.dismiss();
                            activity.finish();
                        }
                    }
                    return false;
                });
                // Cancel is disabled for forced updates, leaving confirm or the back key as the
                // ways out.
                helper.getView(R.id.tv_cancel).setEnabled(!(vo.forceupdate == 1));
                helper.setOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.tv_confirm:
                            // Without storage write permission the download is not started:
                            // permission is requested with MainActivity's request code and the
                            // dialog stays open, so the user taps confirm again after granting.
                            if (ContextCompat.checkSelfPermission(activity.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity.mActivity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MainActivity.REQUEST_PERMISSION);
                                activity.showToast("请允许权限进行下载安装");
                            } else {
                                // The dialog closes only after the download has been started.
                                activity.downloadApp(vo.updateurl, vo.currentverion);
                                dialog.dismiss();
                            }
                            break;
                        case R.id.tv_cancel:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }, R.id.tv_confirm, R.id.tv_cancel);
            }).show();
        } else {
            showToast("当前已是最新版本！");
        }
    }

    private void downloadApp(String url, String version) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        // The cache directory is used only when external storage is both not mounted and
        // removable; in every other case, including built-in storage that is not mounted, the file
        // goes to AppConfig.DEFAULT_DOWNLOAD_APP.
        updateAppBean
                .setConstraint(true)
                .setApkFileUrl(url)
                .setNewVersion(version)
                .setTargetPath(!Environment.getExternalStorageState().equals
                        (Environment.MEDIA_MOUNTED) && Environment.isExternalStorageRemovable() ?
                        mActivity.getCacheDir().getAbsolutePath() : AppConfig.DEFAULT_DOWNLOAD_APP)
                .setHttpManager(new OkHttpUpdateManager());
        // Progress is shown in a horizontal dialog that is cancelled on finish or on error; no
        // message is shown when an error occurs.
        UpdateAppManager.download(mActivity, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(mActivity, "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long total) {
                // Progress is scaled to a whole percent, e.g. 0.456 becomes 45.6 and rounds to 46.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
            }

            @Override
            public boolean onFinish(File file) {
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
            public void setMax(long max) {
            }
        });
    }

    /**
     * Entries that change the counts are started for result with their request code so
     * onActivityResult can reload; the rest start plain activities.
     */
    @OnClick({R.id.lay_grade, R.id.lay_goods, R.id.lay_project, R.id.lay_card, R.id.ll_arrange_work,
            R.id.lay_personal, R.id.lay_shopping, R.id.lay_qustion, R.id.lay_help, R.id.tv_out, R.id.rl_protocol, R.id.ll_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_grade:
                startActivityForResult(MemberGradeSettingActivity.getIntent(mActivity), TYPE_REQUEST_GRADE);
                break;
            case R.id.lay_goods:
                startActivityForResult(GoodsSettingActivity.getIntent(mActivity), TYPE_REQUEST_GOODS);
                break;
            case R.id.lay_project:
                startActivityForResult(ProjectSettingActivity.getIntent(mActivity), TYPE_REQUEST_PROJUCT);
                break;
            case R.id.lay_card:
                startActivityForResult(CardSettingActivity.getIntent(mActivity), TYPE_REQUEST_CADE);
                break;
            case R.id.lay_personal:
                // Personal and shop information open only while an employee is cached; with none,
                // the tap does nothing.
                if (WrapperApplication.getEmployeeVo() != null) {
                    startActivity(PersonalInformationActivity.getIntent(mActivity));
                }
                break;
            case R.id.lay_shopping:
                if (WrapperApplication.getEmployeeVo() != null) {
                    startActivity(ShopInformationActivity.getIntent(mActivity));
                }
                break;
            case R.id.lay_qustion:
                startActivity(FeedbackActivity.getIntent(mActivity));
                break;
            case R.id.lay_help:
                startActivity(MessageCenterActivity.getIntent(mActivity));
                break;
            case R.id.tv_out:
                showOutLoginDialog();
                break;
            case R.id.rl_protocol:
                //在应用内网页中打开隐私协议
                String protocolUrl = "http://www.vendor.example/web/privacyProtocol.html";
                startActivity(BaseWebActivity.getIntent(mActivity, protocolUrl, "隐私协议"));
                break;
            case R.id.ll_version:
                // Each tap sends a new version check, and the result arrives through
                // showContentView.
                checkVersion();
                break;
            case R.id.ll_arrange_work:
                startActivity(ArrangeWorkActivity.getIntent(mActivity));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, leaves the counts as they
        // are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // All four member-setting screens share one reload, because a single settings
                // response carries every count.
                case TYPE_REQUEST_GRADE:
                case TYPE_REQUEST_GOODS:
                case TYPE_REQUEST_PROJUCT:
                case TYPE_REQUEST_CADE:
                    getSettingData();
                    break;
                default:
                    break;
            }
        }
    }

    private void setShowMemberSetting() {
        // The list order fixes how function codes map to entries: 1 grade, 2 goods, 3 project, 4
        // card.
        List<LinearLayout> list = new ArrayList<>();
        list.add(layGrade);
        list.add(layGoods);
        list.add(layProject);
        list.add(layCard);
        EmployeeVo vo = WrapperApplication.getEmployeeVo();
        // Each comma-separated code below 5 shows the entry at index code minus 1, e.g. 2,5,3
        // shows goods and project and skips 5. Entries are only ever made visible here, never
        // hidden.
        if (vo != null && vo.menuJson != null && !TextUtils.isEmpty(vo.menuJson.function)) {
            String[] functions = vo.menuJson.function.split(",");
            for (int i = 0; i < functions.length; i++) {
                if (Integer.valueOf(functions[i]) < 5) {
                    list.get(Integer.valueOf(functions[i]) - 1).setVisibility(View.VISIBLE);
                }
            }
        }
        // These hides run after the function list, so the register flag and the retail role
        // override any entry the list made visible.
        if (WrapperApplication.isRegister()) {
            //注册版隐藏以下入口
            layGoods.setVisibility(View.GONE);
            layProject.setVisibility(View.GONE);
            layCard.setVisibility(View.GONE);
            llArrangeWork.setVisibility(View.GONE);
        }
        // A retail role hides project and card even outside the register build; goods stays as the
        // function list left it.
        if(OperateUtil.getInstance().isRetailRole()){
            layProject.setVisibility(View.GONE);
            layCard.setVisibility(View.GONE);
        }

    }

    private void showOutLoginDialog() {
        // Reuses the edit dialog as a confirmation: the title is hidden and the text field becomes
        // a read-only, borderless message showing f_setting_lab17.
        new EditProgectDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                // super.help runs first so the base dialog's own setup is in place before these
                // views are changed.
                super.help(helper);
                helper.setViewGone(R.id.tv_title);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                EditText editText = helper.getView(R.id.et_context);
                editText.setGravity(Gravity.BOTTOM);
                // The height is a size relative to screen width, worked out by AutoUtils from 120
                // design units, and replaces the WRAP_CONTENT set above.
                layoutParams.height = AutoUtils.getPercentWidthSize(120);
                editText.setLayoutParams(layoutParams);
                // Removing the background and disabling input keeps the field from looking or
                // acting editable.
                editText.setBackgroundResource(0);
                editText.setEnabled(false);
                editText.setText(mActivity.getString(R.string.f_setting_lab17));
                AutoUtils.autoTextSize(editText);
                helper.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logout request is sent before the dialog closes; the screen itself
                        // leaves only when processLoginOut handles the response.
                        outLogin();
                        dismiss();
                    }
                });
            }
        }.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler through SettingActivity_ViewBinding;
        // the bound views are null until this returns.
        ButterKnife.bind(this);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_setting;
    }
}
