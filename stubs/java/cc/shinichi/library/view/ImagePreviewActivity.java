// Part of the stand-in for BigImageViewPager (cc.shinichi.library): a full-screen black activity
// showing the image given in EXTRA_IMAGE (loaded with Glide) in a zoomable PhotoView; a tap closes it.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;

import cc.shinichi.library.view.photoview.PhotoView;

public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGE = "image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(photoView);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_IMAGE)).into(photoView);
    }
}
