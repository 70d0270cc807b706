/*
 * Exercises the in-app update flow. The home screen and the settings row both query
 * /api/system/newestPackage and offer a dialog when the server's version is newer than the
 * installed one. Confirming downloads file_url, which points back at the stub server, into the app
 * cache and then starts an install intent. The direct download happens only when all-files access
 * and install-package permission are both granted. Dialog text is gathered by walking its visible
 * views, so hidden buttons and labels are left out of the string checks.
 */
package com.garvotia.user.fragment.sho;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import java.io.File;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.geren.ShiXiaoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check on the home tab and from settings, and the download handed to the installer. */
public class AppUpdateTest extends AppTest {

    @Test
    public void aForcedUpdateOnTheHomeTabDownloadsAndInstalls() throws Exception {
        // is_force 1 makes the update mandatory. file_url is built from the stub server's own URL,
        // so the download is served by /download/app below.
        serve("/api/system/newestPackage", "{'code':200,'data':{'version_number':'2.1.701','version_name':'','file_size':'30','content':'修复已知问题','is_force':1,'file_url':'" + backend.url() + "download/app'}}");
        serve("/download/app", "APK");
        allowAllFiles();
        // Granting install-package permission up front lets confirm go straight to the installer.
        // The settings test leaves it unset to reach the permission prompt instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);

        Activity main = start(TestActivity.class, null);
        // The check sends type android.
        assertEquals("android", request("/api/system/newestPackage").fields.get("type"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String texts = texts(dialog);
        // Version 2.1.701 and file_size 30 are expected to appear as v2.1.701 and 30M.
        assertTrue(texts, texts.contains("发现新版本，v2.1.701来啦") && texts.contains("大小：30M") && texts.contains("修复已知问题"));
        // A forced update hides the close label, makes the dialog non-cancelable and ignores Back.
        // The user's only way on is the confirm button.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dies).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.fragment_update_confirmBtn).performClick();
        // Confirm swaps the button for the progress area even before the download request arrives.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fragment_update_progressRl).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.fragment_update_confirmBtn).getVisibility());
        request("/download/app");
        // The installer intent is started only once the download completes, so the test polls.
        // Peek keeps the intent queued for the next line.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("正在安装程序", ShadowToast.getTextOfLatestToast());
        // 安装包存在应用私有的缓存目录里，别的应用换不掉
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk/update.apk");
        // The cached file must hold exactly the bytes the stub served.
        assertEquals("APK", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void settingsChecksByHandAndAsksForTheInstallPermission() throws Exception {
        // 2.1.700 equals the installed version shown in the settings row, so no dialog is offered,
        // only the up-to-date toast.
        serve("/api/system/newestPackage", "{'code':200,'data':{'version_number':'2.1.700','is_force':0}}");
        ShiXiaoActivity settings = start(ShiXiaoActivity.class, null);
        RecyclerView rows = settings.findViewById(R.id.rv_daifu);
        // The settings rows exist only after measuring and layout. Row 0 is the version check row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        assertTrue(texts(settings).contains("当前版本\n2.1.700"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        request("/api/system/newestPackage");
        assertEquals("您当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // 2.1.702 is newer and has is_force 0, so the dialog keeps its close label.
        serve("/api/system/newestPackage", "{'code':200,'data':{'version_number':'2.1.702','version_name':'','file_size':'31','content':'新功能','is_force':0,'file_url':'" + backend.url() + "download/app'}}");
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains("发现新版本，v2.1.702来啦"));
        // For an optional update, the close label dismisses the dialog.
        dialog.findViewById(R.id.tv_dies).performClick();
        assertFalse(dialog.isShowing());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Each check builds a new dialog. Waiting for a different instance proves that the click
        // after dismissal offered the update again.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog again = ShadowDialog.getLatestDialog();
        // All-files access is granted but install permission is not. Confirm therefore opens a
        // second dialog asking for that permission instead of downloading.
        allowAllFiles();
        again.findViewById(R.id.fragment_update_confirmBtn).performClick();
        assertEquals("必须授权才能安装APK，请设置允许安装", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The progress area stays hidden, which shows that no download started.
        assertEquals(View.GONE, again.findViewById(R.id.fragment_update_progressRl).getVisibility());
    }

    @Test
    public void aNewerVersionWithTwoPartsOrANewerMinorIsOffered() throws Exception {
        // 2.2 has only two parts, yet it counts as newer than the installed 2.1.700.
        serve("/api/system/newestPackage", "{'code':200,'data':{'version_number':'2.2','version_name':'','file_size':'32','content':'新功能','is_force':0,'file_url':'" + backend.url() + "download/app'}}");
        start(TestActivity.class, null);
        request("/api/system/newestPackage");
        Dialog home = ShadowDialog.getLatestDialog();
        assertTrue(home != null && home.isShowing());
        assertTrue(texts(home).contains("发现新版本，v2.2来啦"));

        // The three-part 2.2.0 must also be offered, this time from the settings row.
        serve("/api/system/newestPackage", "{'code':200,'data':{'version_number':'2.2.0','version_name':'','file_size':'32','content':'新功能','is_force':0,'file_url':'" + backend.url() + "download/app'}}");
        ShiXiaoActivity settings = start(ShiXiaoActivity.class, null);
        RecyclerView rows = settings.findViewById(R.id.rv_daifu);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        request("/api/system/newestPackage");
        // The settings check must open its own dialog rather than leave the home dialog as the
        // latest.
        assertTrue(ShadowDialog.getLatestDialog() != home && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("发现新版本，v2.2.0来啦"));
    }

    /** The user has granted all-files access, which the update asks for before it downloads. */
    private static void allowAllFiles() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Registers an external storage directory so that the shadow environment has one to offer.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * Concatenates the text of every visible TextView in the dialog's window in depth-first view
     * order, each followed by a newline.
     */
    private static String texts(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children, so text under a
        // GONE or INVISIBLE parent never appears.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextView subclasses, so their text is collected too.
        if (view instanceof android.widget.TextView) {
            texts.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            // Children are visited in index order, which gives a top-down sequence of texts.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
