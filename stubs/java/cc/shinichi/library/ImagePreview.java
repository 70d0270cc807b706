// Stand-in for cc.shinichi.library.ImagePreview (BigImageViewPager): shows one image full screen
// in ImagePreviewActivity. The download button and the zoom transition of the original are not
// offered, so those two settings are accepted and not used.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context mContext;
    private String mImage;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        mImage = image;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int duration) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class).putExtra(ImagePreviewActivity.EXTRA_IMAGE, mImage);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        // 不长期持有界面
        mContext = null;
    }
}
