// Stand-in for com.luck.picture.lib.PictureSelectionModel (PictureSelector 2.x): the fluent picker
// options. Those that change the result (type, count, mode, crop, compress, earlier selection) are
// passed to PictureSelectorActivity; the others set the look of the original picker's own screens,
// which the system picker has no place for, so they are accepted and not used.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity mActivity;
    private final int mMimeType;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private boolean mEnableCrop;
    private boolean mCompress;
    private int mAspectX;
    private int mAspectY;
    private int mCropQuality = 90;
    private int mMinimumCompressSize = 100;
    private List<LocalMedia> mSelectionMedia;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mMimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mEnableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectX = aspectRatioX;
        mAspectY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        mCropQuality = quality;
        return this;
    }

    /** 小于该大小（KB）的图片不压缩。 */
    public PictureSelectionModel minimumCompressSize(int size) {
        mMinimumCompressSize = size;
        return this;
    }

    /** 已选的图片：多选时新选的接在它们后面。 */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        mSelectionMedia = selectionMedia;
        return this;
    }

    public void forResult(int requestCode) {
        boolean single = mSelectionMode == PictureConfig.SINGLE || mMaxSelectNum <= 1;
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mMimeType)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, single ? 1 : mMaxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_CROP, mEnableCrop)
                .putExtra(PictureSelectorActivity.EXTRA_ASPECT_X, mAspectX)
                .putExtra(PictureSelectorActivity.EXTRA_ASPECT_Y, mAspectY)
                .putExtra(PictureSelectorActivity.EXTRA_CROP_QUALITY, mCropQuality)
                .putExtra(PictureSelectorActivity.EXTRA_COMPRESS, mCompress)
                .putExtra(PictureSelectorActivity.EXTRA_MIN_COMPRESS_KB, mMinimumCompressSize);
        if (!single && mSelectionMedia != null) {
            intent.putExtra(PictureSelectorActivity.EXTRA_SELECTED, new ArrayList<>(mSelectionMedia));
        }
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the item at position is passed, so the preview shows that one file; PictureSelector's
     * preview pages through the whole list, starting there.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        mActivity.startActivity(new Intent(mActivity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MEDIA, medias.get(position).getPath())
                .putExtra(PictureSelectorActivity.EXTRA_IMAGE, true));
    }

    // 以下选项只影响原选择器自身界面的样式，系统选择器没有对应设置

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    /**
     * Ignored, so no minimum count is enforced, whereas PictureSelector won't confirm until this
     * many are picked.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    /**
     * Ignored, so no camera entry is offered, unlike PictureSelector, which puts a take-photo tile
     * first in its grid.
     */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffixType) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /**
     * Ignored, so GIFs are not held back; PictureSelector lists them only when this is true.
     */
    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        return this;
    }
}
