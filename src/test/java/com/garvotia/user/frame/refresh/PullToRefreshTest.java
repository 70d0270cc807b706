/*
 * Drives a RefreshLayout with synthetic touch events and checks which page of declaration records
 * each gesture requests. The static pull helper sends a down, ten moves and an up at the layout's
 * centre, then runs the main looper so the release and the load it starts can complete. The test
 * serves one page whose total gives three pages, so a next page exists to be loaded.
 */
package com.garvotia.user.frame.refresh;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.DeclarationRecordsActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A list screen's pull gestures: pulling down reloads the first page, pulling up loads the next. */
public class PullToRefreshTest extends AppTest {

    /**
     * The three format arguments fill the current page, the item id and the number in the item's
     * name, while max_page stays 3 for every page.
     */
    private static final String PAGE = "{'code':200,'data':{'total':{'current_page':'%d','max_page':3},"
            + "'list':[{'id':%d,'name':'申报%d','status_name':'审核中'}]}}";

    public static void pull(RefreshLayout layout, float distance) {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each of the ten moves adds a tenth of the distance at 10 ms steps, so a distance of 800
        // moves the finger 80 px per event.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + distance * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, y + distance, 0));
        // 1.5 s of virtual time is run on the main looper before the helper returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void pullingDownReloadsTheFirstPageAndPullingUpLoadsTheNext() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/event/declarationRecords", String.format(PAGE, 1, 1, 1));
        DeclarationRecordsActivity records = start(DeclarationRecordsActivity.class, null);
        assertEquals("1", request("/api/event/declarationRecords").fields.get("page"));
        RefreshLayout layout = records.findViewById(R.id.refresh_layout);

        // A negative distance drags upward, the load-more gesture, so the second request must ask
        // for page 2.
        pull(layout, -800);
        waitUntil(() -> backend.requests().size() == 2);
        assertEquals("2", backend.last("/api/event/declarationRecords").fields.get("page"));

        // Dragging down reloads from the start, so the third request asks for page 1 again.
        pull(layout, 800);
        waitUntil(() -> backend.requests().size() == 3);
        assertEquals("1", backend.last("/api/event/declarationRecords").fields.get("page"));
    }
}
