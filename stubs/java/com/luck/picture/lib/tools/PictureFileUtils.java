// Stand-in for com.luck.picture.lib.tools.PictureFileUtils (PictureSelector 2.x): clears the
// folder where PictureSelectorActivity keeps copies of picked files.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "picture").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
