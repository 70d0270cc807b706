// Stand-in for com.luck.picture.lib.PictureSelector (PictureSelector 2.x): entry to the picker
// (system document picker via PictureSelectorActivity), previews and reading the picked list.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /**
     * The theme id is ignored in this stub; the library applies it as the picker's theme.
     */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(mActivity, PictureMimeType.ofAll());
    }

    public void externalPictureVideo(String path) {
        playMedia(path);
    }

    public void externalPictureAudio(String path) {
        playMedia(path);
    }

    private void playMedia(String path) {
        mActivity.startActivity(new Intent(mActivity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MEDIA, path));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }
}
