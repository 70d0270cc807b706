// Part of the stand-in for PictureSelector 2.x (com.luck.picture.lib): a small transparent activity
// that opens the system picker, copies each picked file into the cache folder (crop to the aspect
// ratio and JPEG compression when asked), and returns them as the LocalMedia list that
// PictureSelector.obtainMultipleResult reads. With EXTRA_MEDIA it shows one image (EXTRA_IMAGE) or
// plays one video/audio file instead.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_CROP = "picture_crop";
    static final String EXTRA_ASPECT_X = "picture_aspect_x";
    static final String EXTRA_ASPECT_Y = "picture_aspect_y";
    static final String EXTRA_CROP_QUALITY = "picture_crop_quality";
    static final String EXTRA_COMPRESS = "picture_compress";
    static final String EXTRA_MIN_COMPRESS_KB = "picture_min_compress_kb";
    static final String EXTRA_SELECTED = "picture_selected";
    static final String EXTRA_MEDIA = "picture_media";
    static final String EXTRA_IMAGE = "picture_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String media = intent.getStringExtra(EXTRA_MEDIA);
        if (media != null && intent.getBooleanExtra(EXTRA_IMAGE, false)) {
            PhotoView image = new PhotoView(this);
            image.setBackgroundColor(Color.BLACK);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setContentView(image);
            Glide.with(this).load(media).into(image);
        } else if (media != null) {
            FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.BLACK);
            VideoView video = new VideoView(this);
            video.setMediaController(new MediaController(this));
            root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setContentView(root);
            video.setVideoPath(media);
            video.start();
        } else if (savedInstanceState == null) {
            int mimeType = intent.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofAll());
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType(new String[]{"*/*", "image/*", "video/*", "audio/*"}[mimeType]);
            if (mimeType == PictureMimeType.ofAll()) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // Multiple selection is only a hint to the system picker; items beyond max are dropped
            // after picking, not blocked while choosing as in the library.
            if (intent.getIntExtra(EXTRA_MAX, 9) > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // 复制和压缩放在后台线程，完成后回到主线程返回结果
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LocalMedia> result = new ArrayList<>();
                List<?> selected = (List<?>) getIntent().getSerializableExtra(EXTRA_SELECTED);
                if (selected != null) {
                    for (Object o : selected) {
                        result.add((LocalMedia) o);
                    }
                }
                int max = getIntent().getIntExtra(EXTRA_MAX, 9);
                for (Uri uri : uris) {
                    if (result.size() >= max) {
                        break;
                    }
                    try {
                        result.add(load(uri, result.size()));
                    } catch (IOException e) {
                        Log.e("PictureSelector", "copy failed: " + uri, e);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
                        finish();
                    }
                });
            }
        }).start();
    }

    private LocalMedia load(Uri uri, int index) throws IOException {
        String type = getContentResolver().getType(uri);
        if (type == null) {
            type = "image/jpeg";
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(getCacheDir(), "picture");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + (ext == null ? "" : "." + ext));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setPictureType(type);
        media.setMimeType(PictureMimeType.pictureToVideo(type));
        if (media.getMimeType() == PictureMimeType.ofImage()) {
            Intent intent = getIntent();
            String source = media.getPath();
            if (intent.getBooleanExtra(EXTRA_CROP, false)) {
                int aspectX = intent.getIntExtra(EXTRA_ASPECT_X, 0);
                int aspectY = intent.getIntExtra(EXTRA_ASPECT_Y, 0);
                // Cropping here is an automatic centre crop to aspectX:aspectY with no crop
                // screen, unlike the library, which opens an interactive crop page; with either
                // ratio zero the uncropped copy becomes cutPath.
                source = aspectX > 0 && aspectY > 0
                        ? save(decode(source, aspectX, aspectY), dir, intent.getIntExtra(EXTRA_CROP_QUALITY, 90), source)
                        : source;
                media.setCutPath(source);
            }
            if (intent.getBooleanExtra(EXTRA_COMPRESS, false)) {
                media.setCompressed(true);
                // Compression here only downsamples to a long side of at most 1920 and re-encodes
                // as JPEG at quality 80, instead of the library's own compressor; files at or
                // under the minimum size keep their uncompressed path.
                media.setCompressPath(new File(source).length() > intent.getIntExtra(EXTRA_MIN_COMPRESS_KB, 100) * 1024L
                        ? save(decode(source, 0, 0), dir, 80, source)
                        : source);
            }
        }
        return media;
    }

    /** 解码为长边不超过 1920 的图，按 EXIF 方向转正；比例大于 0 时居中裁成 aspectX:aspectY。 */
    private static Bitmap decode(String path, int aspectX, int aspectY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1920) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees % 180 != 0) {
            int t = aspectX;
            aspectX = aspectY;
            aspectY = t;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if (w * aspectY > h * aspectX) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h, matrix, true);
    }

    /** 存为 JPEG 并返回路径；图解码不了时返回原路径。 */
    private static String save(Bitmap bitmap, File dir, int quality, String fallback) throws IOException {
        if (bitmap == null) {
            return fallback;
        }
        File file = new File(dir, System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file.getAbsolutePath();
    }
}
