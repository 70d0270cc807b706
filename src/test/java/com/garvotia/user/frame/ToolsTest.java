/*
 * Checks three helpers on the shared Tools instance under Robolectric: the login token kept in
 * shared preferences, converting between date strings and timestamps, and countdown text written
 * into TextViews. Each test calls the helper directly and compares the result with values worked
 * out by hand or with SimpleDateFormat.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** The rules of the shared helper: the stored token, dates and countdown texts. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Tools tools = Tools.getInstance();

    @Test
    public void tokenIsTheStoredOneAndEmptyWhenLoggedOut() {
        // Nothing is stored yet, so the token comes back as the empty string rather than null, and
        // it does so again once the key is removed.
        assertEquals("", tools.getToken(context));
        SharedPreferencesHelper.put(context, "token", "t1");
        assertEquals("t1", tools.getToken(context));
        SharedPreferencesHelper.remove(context, "token");
        assertEquals("", tools.getToken(context));
    }

    @Test
    public void datesUseTheServersFormats() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The expected date is built from today plus one day with the same pattern, so the
        // assertion holds whatever day the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()), tools.beforeAfterDate(1));
        long millis = tools.date2TimeStamp("2026-12-20 08:30:00");
        // Parsing and then formatting must give back the same text, and a null pattern yields the
        // full date-and-time form.
        assertEquals("2026-12-20 08:30:00", tools.timeStamp2Date(millis, null));
        assertEquals("2026-12-20", tools.timeStamp2Date(millis, "yyyy-MM-dd"));
    }

    @Test
    public void countdownShowsMinutesAndSecondsOrTheWholeTimeLeft() {
        TextView minutes = new TextView(context);
        TextView seconds = new TextView(context);
        // 125 seconds is 2 minutes and 5 seconds, and each part is padded to two digits.
        tools.change(125, minutes, seconds);
        assertEquals("02", minutes.getText().toString());
        assertEquals("05", seconds.getText().toString());
        TextView left = new TextView(context);
        // 3725 seconds is 3600 + 120 + 5, that is 1 hour, 2 minutes and 5 seconds, written as one
        // padded string after the prefix.
        tools.change(3725, left);
        assertEquals("剩余01:02:05", left.getText().toString());
    }
}
