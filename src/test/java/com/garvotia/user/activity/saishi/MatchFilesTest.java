/*
 * Drives a match detail screen whose navigation reports a single file-type tab. It checks that the
 * file list is requested with the match id and that tab's id. Tapping the PDF row must open the
 * look screen, which fetches the file into the cache directory and adds one child to its container
 * while hiding the image view. Tapping the image row must show the image view, hide the container,
 * and turn the top-right button's tap into a view intent for the image path.
 */
package com.garvotia.user.activity.saishi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailActivity;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailLookActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A match's files tab; a PDF is downloaded and handed to the pager, an image is shown zoomable. */
public class MatchFilesTest extends AppTest {

    @Test
    public void downloadsThePdfAndShowsTheImageOfTheFilesTab() throws Exception {
        // Both file paths in the list payload point at the same stub server, so each screen's
        // download request is recorded and served like the API calls.
        String files = backend.url() + "files/";
        // The navigation response has one tab of type file with id 3, and that id must come back
        // as label_id in the file list request checked below.
        serve("/api/matchActivity/matchActivityNavigation", "{'code':200,'data':[{'id':3,'type':'file','navTitle':'赛事文件'}]}");
        serve("/api/matchActivity/extensionDetailList", "{'code':200,'data':[{'file_name':'竞赛规程','type':'pdf','file_path':'"
                + files + "%E8%A7%84%E7%A8%8B.pdf'},{'file_name':'场地图','type':'jpg','file_path':'" + files + "map.jpg',"
                + "'tmp_file_path':'" + files + "map.jpg'}]}");
        // The body is a short fake PDF header. The same bytes are read back from the cache file,
        // so the download must write the response unchanged.
        serve("/files/规程.pdf", "%PDF-1.4 test");
        Activity detail = start(SunSaiShiDetailActivity.class, new Intent().putExtra("id", "7").putExtra("type", "赛事"));
        StubBackend.Request list = request("/api/matchActivity/extensionDetailList");
        assertEquals("7", list.fields.get("match_activity_id"));
        assertEquals("3", list.fields.get("label_id"));
        String shown = texts(detail);
        assertTrue(shown.contains("竞赛规程") && shown.contains("场地图"));

        // Row 0 is the PDF entry, the first item of the list payload.
        SaiShiTest.click(detail, R.id.rv_saishi, 0);
        Activity pdf = follow(detail);
        assertTrue(pdf instanceof SunSaiShiDetailLookActivity);
        assertTrue(texts(pdf).contains("竞赛规程"));
        request("/files/规程.pdf");
        FrameLayout container = pdf.findViewById(R.id.containerFl);
        // The container is filled after the download completes rather than within the click, so
        // this polls until it holds exactly one child instead of checking at once.
        waitUntil(() -> container.getChildCount() == 1);
        File saved = new File(pdf.getCacheDir(), "规程.pdf");
        assertEquals("%PDF-1.4 test", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        assertEquals(View.GONE, pdf.findViewById(R.id.picIv).getVisibility());

        // Row 1 is the jpg entry, which carries tmp_file_path as well as file_path.
        SaiShiTest.click(detail, R.id.rv_saishi, 1);
        Activity image = follow(detail);
        assertEquals(View.VISIBLE, image.findViewById(R.id.picIv).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.containerFl).getVisibility());
        // The right-hand button opens the image outside the app, and the view intent's data must
        // equal the served image path.
        image.findViewById(R.id.rightTv).performClick();
        Intent browser = shadowOf(image).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(files + "map.jpg"), browser.getData());
    }
}
