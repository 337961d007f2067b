/*
 * Shows the shop's VIP membership page. On load it posts the session id to the balance-data
 * endpoint, and the response comes back through showContentView to fill the avatar, the business
 * line and the expiry line. The open button shows a bottom sheet that greets the shop by name and
 * can save a bundled QR image to the gallery on a background task. The title's right action opens
 * a confirmation dialog. Confirming it posts a logout request, and when the logout response
 * arrives the stored employee is cleared, the login screen opens and this activity finishes.
 * shopName links the data response to the contact dialog and stays null until that response has
 * arrived.
 */
package com.almero.manage.module.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.scheduler.Task;
import com.easyder.wrapper.core.scheduler.TaskScheduler;
import com.easyder.wrapper.utils.CommonTools;
import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.AppConfig;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.ShopDataVo;
import com.almero.manage.module.basic.vo.ShopListVo;
import com.almero.manage.module.me.ui.LoginActivity;
import com.almero.manage.module.setting.EditProgectDialog;
import com.almero.manage.utils.RequestParams;

import java.io.File;
import java.io.FileOutputStream;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

public class VipMemberActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.iv_header)
    SelectableRoundedImageView ivHeader;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    /**
     * Set only in processData and read by the contact dialog's greeting.
     */
    private String shopName;

    /**
     * Builds an explicit intent with no extras, so the screen needs no arguments from its caller.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, VipMemberActivity.class);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // Turns off the root LinearLayout's dividers so the base layout draws no lines between the
        // title and the content.
        getRootView().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleView.setTitle("VIP会员");
        titleView.setText(R.id.tv_title_right, "切换账号");
        // The right title action only opens a confirmation dialog; the actual logout request is
        // sent from that dialog's confirm button.
        titleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOutLoginDialog();
            }
        });
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_vip_member;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Each call to loadData sends one balance-data request, and its result arrives later in
        // showContentView rather than being returned here.
        getShopData();
    }

    @Override
    public void showContentView(String apiUrl, BaseVo state) {
        super.showContentView(apiUrl, state);
        // Responses are routed by URL substring, so only these two endpoints get extra handling
        // and any other response gets just the base behaviour. The cast below holds because
        // getShopData asks the presenter to parse that endpoint as ShopDataVo.
        if (apiUrl.contains("meiyi-web/api/logout.ed")) {
            processLoginOut();
        } else if (apiUrl.contains("meiyi-web/api/subshopbalancedata.ed")) {
            processData((ShopDataVo) state);
        }
    }

    private void getShopData() {
        presenter.setNeedDialog(true);
        // The request body carries only the session id added by RequestParams.putSid.
        presenter.postData("meiyi-web/api/subshopbalancedata.ed", new RequestParams().putSid().get(), ShopDataVo.class);
    }

    private void outLogin() {
        presenter.setNeedDialog(true);
        // The logout response is parsed as ShopListVo, but its content is never read: matching the
        // URL in showContentView is enough to go on.
        presenter.postData("meiyi-web/api/logout.ed", new RequestParams().putSid().get(), ShopListVo.class);
    }

    private void processLoginOut() {
        // The order matters: the caller gets RESULT_OK first, then the stored employee is cleared
        // before the login screen starts, and finish removes this page from the back stack.
        setResult(Activity.RESULT_OK);
        WrapperApplication.setEmployeeVo(null);
        startActivity(LoginActivity.getIntent(mActivity));
        finish();
    }

    private void processData(ShopDataVo vo) {
        shopName = vo.shopname;
        ImageManager.load(mActivity, ivHeader, vo.empheadimg, R.drawable.default_head);
        // Joins four parts: the shop name, " (", the phone number as returned by
        // CommonTools.getEncryptTel, and a fixed suffix. For example, shop "A" gives "A ("
        // followed by that phone text and the suffix.
        tvBusiness.setText(String.format("%1$s%2$s%3$s%4$s", vo.shopname, " (", CommonTools.getEncryptTel(vo.emptel), "登录)"));
        // The expiry date is shown as the server sent it, after a fixed label, with no parsing.
        tvLimit.setText(String.format("%1$s%2$s", "有效期至：", vo.expirydate));
    }


    @OnClick(R.id.btn_open)
    public void onViewClicked() {
        contactDialog();
    }

    private void contactDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Full width, with a height that AutoUtils scales from 820 design units, anchored
                // to the bottom of the screen.
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(820), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                // shopName sits inside a red font tag between two fixed strings, and Html.fromHtml
                // turns the result into styled text.
                helper.setText(R.id.tv_content, Html.fromHtml(String.format("%1$s<font color ='#E3314F'>%2$s</font>%3$s", "哈喽~", shopName, "，我是您的专属顾问，加一下我的微信，一对一咨询获取解决方案~")));
                helper.setOnClickListener(R.id.btn_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tap starts a new save, so each tap writes another file.
                        saveImage(R.drawable.service_qrcode);
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_contact_agent;
            }
        }.show();
    }

    /*保存图片*/
    private void saveImage(final int drawRes) {
        // The file work runs in doInBackground off the main thread, and onSuccess receives 1 when
        // the image was saved and 0 when it was not.
        TaskScheduler.execute(new Task<Integer>() {
            @Override
            public Integer doInBackground() throws InterruptedException {
                try {
                    File appDir = new File(AppConfig.DEFAULT_IMAGE_PATH);
                    // mkdir creates only the last directory of the path, so the parent directories
                    // must already exist.
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // The millisecond timestamp keeps the name of each save distinct from the
                    // previous one.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File file = new File(appDir, fileName);
                    // decodeResource returns null when the resource can't be decoded; in that case
                    // the code skips to the final return 0.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawRes);
                    if (bitmap != null) {
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            // Writes JPEG at quality 100, and the finally block closes the stream
                            // even if compress or flush throws.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        // 最后通知图库更新
                        MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), file.getAbsolutePath(), fileName, null);
                        //发送Action为ACTION_MEDIA_SCANNER_SCAN_FILE的广播
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                        // 1 is returned only after the write, the MediaStore insert and the
                        // broadcast have all finished without an exception.
                        return 1;
                    }
                } catch (Exception e) {
                }
                // A null bitmap or any exception on the way ends up here as 0.
                return 0;
            }

            @Override
            public void onSuccess(Integer result) {
                // Stops the loading indicator, then maps 0 and 1 to a failure or success toast;
                // any other value shows nothing.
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
    private void showOutLoginDialog() {
        new EditProgectDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                // Reuses the edit dialog as a plain message: the title is hidden and the text
                // field is disabled, has no background, is bottom-aligned, is 120 scaled width
                // units high and shows a fixed message.
                helper.setViewGone(R.id.tv_title);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                EditText view = helper.getView(R.id.et_context);
                view.setGravity(Gravity.BOTTOM);
                params.height = AutoUtils.getPercentWidthSize(120);
                view.setLayoutParams(params);
                view.setBackgroundResource(0);
                view.setEnabled(false);
                view.setText(mActivity.getString(R.string.f_setting_lab17));
                AutoUtils.autoTextSize(view);
                helper.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes at once, but navigation to login waits for the logout
                        // response in showContentView.
                        outLogin();
                        dismiss();
                    }
                });
            }
        }.show();
    }
}
