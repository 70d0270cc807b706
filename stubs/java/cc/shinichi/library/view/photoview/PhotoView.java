// Stand-in for cc.shinichi.library.view.photoview.PhotoView (BigImageViewPager): the same zoomable
// ImageView as the PictureSelector PhotoView stand-in, whose setters it shares.
package cc.shinichi.library.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.luck.picture.lib.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
