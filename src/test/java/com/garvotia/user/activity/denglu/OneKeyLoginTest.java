/*
 * Taps the phone option of the login picker, which finishes the picker and opens
 * OneKeyLoginActivity. With the carrier login unavailable, that screen starts DengLuActivity for a
 * result with request code 1002 and stays open. The SMS screen is then started from that intent to
 * show its phone field and code button.
 */
package com.garvotia.user.activity.denglu;

import android.app.Activity;
import android.os.Looper;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.denglu.myter.login.OneKeyLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-key login; with the carrier environment unavailable it falls back to SMS login. */
public class OneKeyLoginTest extends AppTest {

    @Test
    public void unavailableCarrierLoginFallsBackToSmsLogin() throws Exception {
        Activity select = start(LoginSelectActivity.class, null);
        select.findViewById(R.id.tv_phone_login).performClick();
        assertTrue(select.isFinishing());
        Activity oneKey = follow(select);
        assertTrue(oneKey instanceof OneKeyLoginActivity);
        // Idling runs the one-key screen's queued work, after which the fallback has been
        // launched.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult next = shadowOf(oneKey).getNextStartedActivityForResult();
        assertEquals(DengLuActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1002, next.requestCode);
        // The one-key screen stays open, ready to receive the result for request 1002.
        assertFalse(oneKey.isFinishing());
        Activity sms = start(DengLuActivity.class, next.intent);
        assertNotNull(sms.findViewById(R.id.et_shojihao));
        assertNotNull(sms.findViewById(R.id.tv_huiqu));
    }
}
