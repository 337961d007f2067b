/*
 * Shows the signed-in user's invitation card and shares a picture of it. loadData asks the server
 * for the card data, and showContentView hands a QrcodeVo to setData, which fills in the avatar,
 * name, shop texts, invitation code and QR image. The title bar's right button calls
 * showInvitationDialog, which draws the card layout into a bitmap, writes it as a PNG on external
 * storage, reads that file back and passes it to the share panel. imagePath is the state these
 * steps share: setData clears it so the next share captures the new card, and a failed save leaves
 * it empty.
 */
package com.almero.manage.module.basic.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.QrcodeVo;
import com.almero.manage.utils.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.winds.widget.usage.TitleView;

public class InvitationFriendsActivity extends WrapperStatusActivity<CommonPresenter> {


    /**
     * Root layout of the card; its drawn contents become the shared image, so anything placed
     * inside it appears in the picture.
     */
    @BindView(R.id.rl_if)
    RelativeLayout mRlIf;
    @BindView(R.id.iv_if_user_head)
    SelectableRoundedImageView ivIfUserHead;
    @BindView(R.id.tv_if_user_name)
    TextView tvIfUserName;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.iv_if_qrcode)
    ImageView mIvIfQrcode;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_slogan)
    TextView tvSlogan;

    public static Intent getIntent(Context context) {
        return new Intent(context, InvitationFriendsActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.f_invite_friendss));
        titleView.setText(R.id.tv_title_right, getString(R.string.f_share));
        // Tapping the right title text starts the capture-and-share flow.
        titleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showInvitationDialog();
            }
        });
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_invitation_friends;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Turns off the presenter's loading dialog for this request, then posts the putSid
        // parameters; the reply, parsed as QrcodeVo, arrives in showContentView.
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/createCommissionWxappQrcode.ed", new RequestParams().putSid().get(), QrcodeVo.class);
    }

    @Override
    public void showContentView(String what, BaseVo response) {
        super.showContentView(what, response);
        // Only QrcodeVo responses update the card; other response types are left to the base
        // class.
        if (response instanceof QrcodeVo){
            setData((QrcodeVo) response);
        }
    }

    public void setData(QrcodeVo data){
        // Resetting the saved path makes the next share capture the card again with these values,
        // instead of reusing an image of older data.
        imagePath = null;
        //头像
        ImageManager.load(mActivity,ivIfUserHead,data.avater);
//        客户名字
        tvIfUserName.setText(data.customername);
//        店名
        tvShopName.setText(String.format(getString(R.string.f_endorsement),data.shopsname));
//      广告语
        tvSlogan.setText(String.format(getString(R.string.f_members),data.shopsname));
//        邀请码
        tvInvitationCode.setText(data.recommencode);
//       二维码
        ImageManager.load(mActivity,mIvIfQrcode,data.qrcode);
    }

    private void showInvitationDialog() {

        // A stored path means the card was already saved since the last setData, so that file is
        // shared; a null or empty path starts a new capture.
        if (TextUtils.isEmpty(imagePath)) {
            getAndSaveCurrentImage(makeView2Bitmap(mRlIf));
        }
        // This runs even when saving failed; an empty path then cannot be opened and no share
        // panel appears.
        showShareDialog();
    }

    private void showShareDialog() {
        try {
            // The image is decoded from the saved file, not from the in-memory capture; a missing
            // file ends in the FileNotFoundException handler, so no share panel opens.
            FileInputStream fis = new FileInputStream(imagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            UMImage image = new UMImage(mActivity,bitmap);
            // Offers WeChat moments and WeChat chat as targets; the listener only reports success,
            // failure or cancel with a toast, and onStart does nothing.
            new ShareAction(mActivity)
                    .withMedia(image)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN)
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


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Location of the last saved card image: null until the first capture and again after setData,
     * and an empty string after a failed save.
     */
    public String imagePath;//要保存的位置

    /**
     * Returns the external storage root only when storage is mounted with read/write access;
     * otherwise returns null.
     */
    public String getSDCardPath() {
        String filePath = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            filePath = Environment.getExternalStorageDirectory().getPath();
        }

        return filePath;

    }

    /**
     * A null bitmap returns at once without touching imagePath.
     */
    public void getAndSaveCurrentImage(Bitmap bitmap ) {
        if (null == bitmap) {
            return;
        }

        String path = getSDCardPath() + "/mcc/currentImage/";
        File folder = null;
        File file = null;
        try {
            folder = new File(path);
            // Every capture writes to the same file, 001.png under mcc/currentImage, so each one
            // overwrites the last; the path is stored before writing, and on failure the catch
            // block resets it to "" so the next share retries.
            imagePath = path + "001.png";
            file = new File(imagePath);


            if (!folder.exists()) {
                folder.mkdirs();
            }


            if (!file.exists()) {
                file.createNewFile();
            }

            //将要保存图片的路径
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.flush();
            } finally {
                // Closing in finally releases the file even if compress or flush throws; the outer
                // catch then shows the failure toast.
                fos.close();
            }
        } catch (Exception e) {
            showToast(getString(R.string.f_share_failure));
            imagePath = "";
            e.printStackTrace();
        }
    }



    /**
     * Draws the view onto a bitmap of the same size in ARGB_8888; the view must already be laid
     * out with nonzero width and height, since createBitmap rejects zero sizes.
     */
    public Bitmap makeView2Bitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(returnedBitmap);
        v.draw(c);

        return returnedBitmap;
    }

    public Bitmap makeViewser(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public Bitmap smakeViewser(View view) {
        view.getWidth();
        return null;
    }
}
