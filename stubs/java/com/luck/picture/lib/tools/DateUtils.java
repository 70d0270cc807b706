// Stand-in for com.luck.picture.lib.tools.DateUtils (PictureSelector 2.x): today's date as the
// caller parses it ("yyyy-MM-dd").
package com.luck.picture.lib.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
