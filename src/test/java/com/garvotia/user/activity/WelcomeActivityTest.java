/*
 * Starts WelcomeActivity against served system responses and checks where it leads. The config's
 * font_color is stored in preferences. An ad image holds the main screen back behind a skip label.
 * A failing config or ad request still ends on TestActivity, which shows its four tabs and the
 * iv_fabu button. Time is advanced on the main looper, so the splash timers run without real
 * waiting.
 */
package com.garvotia.user.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen, its ad and theme, and landing on the main screen. */
public class WelcomeActivityTest extends AppTest {

    @Test
    public void storesTheThemeAndLandsOnTheMainScreenWithItsTabs() throws Exception {
        // An empty ad list lets the splash move on without showing an ad.
        serve("/api/system/getSystemImgConfig", "{'code':200,'data':{'font_color':'#FF0000','nav_bar_color':'#FFFFFF'}}");
        serve("/api/system/openScreen", "{'code':200,'data':[]}");
        Activity welcome = start(WelcomeActivity.class, null);
        request("/api/system/getSystemImgConfig");
        assertEquals("#FF0000", SharedPreferencesHelper.get(welcome, "font_color", ""));

        Activity main = follow(welcome);
        assertTrue(main instanceof TestActivity);
        String texts = texts(main);
        for (String tab : new String[]{"首页", "消息", "订单", "我的"}) {
            assertTrue(texts.contains(tab));
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_fabu).getVisibility());
    }

    @Test
    public void showsTheAdWithItsSkipCountThenOpensTheMainScreen() throws Exception {
        // A 500 config answer does not stop the ad path; only the ad request is awaited.
        serve("/api/system/getSystemImgConfig", "{'code':500,'msg':'维护中'}");
        serve("/api/system/openScreen", "{'code':200,'data':[{'image':'ad.png'}]}");
        Activity welcome = start(WelcomeActivity.class, null);
        request("/api/system/openScreen");
        TextView skip = welcome.findViewById(R.id.tip1);
        // The skip label starts hidden. After 1.5 seconds of looper time it reads 跳过 ("skip")
        // followed by more text, and no screen has started yet.
        assertEquals(View.GONE, skip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(skip.getText().toString().startsWith("跳过"));
        assertTrue(shadowOf(welcome).getNextStartedActivity() == null);

        // A further 3.5 seconds, 5 in total, lets the ad end and the main screen start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(follow(welcome) instanceof TestActivity);
    }

    @Test
    public void landsOnTheMainScreenWhenTheAdRequestFails() throws Exception {
        // openScreen is left unserved, and the splash still reaches the main screen once something
        // is started.
        serve("/api/system/getSystemImgConfig", "{'code':500,'msg':'维护中'}");
        Activity welcome = start(WelcomeActivity.class, null);
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertTrue(follow(welcome) instanceof TestActivity);
    }
}
