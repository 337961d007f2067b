// Stand-in for the wrapper framework's WrapperPickerActivity (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import android.content.Intent;

import com.almero.manage.R;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * A screen that picks pictures; the picked ones arrive in obtainMediaResult.
 */
public abstract class WrapperPickerActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {

    public void showPictureSelector(int maxCount, boolean single, boolean showCamera) {
        showPictureSelector(maxCount, single, showCamera, false, false);
    }

    public void showPictureSelector(int maxCount, boolean single, boolean showCamera, boolean enableCrop, boolean circleDimmedLayer) {
        PictureSelectionModel model = PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxCount)
                .imageSpanCount(4)
                .minSelectNum(1)
                .selectionMode(single ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isCamera(showCamera);
        if (enableCrop) {
            model.enableCrop(true).hideBottomControls(false).circleDimmedLayer(circleDimmedLayer).withAspectRatio(1, 1);
        }
        model.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public abstract void obtainMediaResult(List<LocalMedia> result);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            obtainMediaResult(PictureSelector.obtainMultipleResult(data));
        }
    }
}
