/*
 * Exercises the fitness screens on Robolectric: venues filtered by category and location, the
 * repair-record page with its damage report form, the site list with equipment usage pages, and
 * the location-permission prompt. Each test enters through FitnessPathActivity and picks the page
 * by setting its ViewPager item. Location fixes and nearby places are fed by calling the GaoDe
 * singleton directly, and the tests wait with waitUntil for the requests those calls trigger.
 * logIn stores a token and grants location and storage permissions before each test, and the last
 * test denies location again.
 */
package com.garvotia.user.activity.intserv.fitness;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.PersonnelTest;
import com.garvotia.user.fragment.GaoDe;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.luck.picture.lib.permissions.RxPermissionsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.garvotia.user.activity.intserv.DeclarationTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding fitness venues, sites and paths; reporting damaged equipment and its repair records. */
@Config(qualifiers = "w360dp-h1000dp")
public class FitnessTest extends AppTest {

    @Before
    public void logIn() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void findsVenuesNearTheUserByTypeAndOpensOne() throws Exception {
        // The category dialog is answered with item 2, and the wait that follows expects cate_id
        // 3, the second of these categories.
        serve("/api/FitnessPath/venueCate", "{'code':200,'data':{'list':[{'cate_id':2,'cate_name':'游泳馆'},{'cate_id':3,'cate_name':'滑冰馆'}]}}");
        // The second venue has empty coordinates, yet the list is still expected to show it.
        serve("/api/FitnessPath/venueList", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'venue_id':71,'venue_name':'奥体冰场','cate_names':'滑冰馆','distance':'1.2km','latitude':'40.8','longitude':'114.9'},"
                + "{'venue_id':72,'venue_name':'市游泳馆','cate_names':'游泳馆','distance':'2.5km','latitude':'','longitude':''}]}}");
        serve("/api/venue/venueInfo", "{'code':200,'data':{'info':{'venue_name':'奥体冰场','business_time':'9:00-21:00','address':'体育路1号','tel':'0313','content':'<p>冰场</p>','banner_list':[]},"
                + "'place_list':[{'place_id':1,'place_name':'主冰面','area':'1800㎡','num':'1'},{'place_id':2,'place_name':'副冰面','area':'900㎡','num':'1'}]}}");
        Activity fitness = start(FitnessPathActivity.class, null);
        request("/api/FitnessPath/venueCate");
        // The latitude 40.81 from this fix must appear in the venue list request, so the list is
        // tied to the reported position.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(40.81);
        fix.setLongitude(114.88);
        // the AMap location service can't be reached here: the fix it would report
        GaoDe.getInstance().onLocationChanged(fix);
        StubBackend.Request list = request("/api/FitnessPath/venueList");
        assertEquals("40.81", list.fields.get("latitude"));
        assertTrue(texts(fitness).contains("市游泳馆"));
        fitness.findViewById(R.id.tv_cate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        waitUntil(() -> "3".equals(backend.last("/api/FitnessPath/venueList").fields.get("cate_id")));

        RecyclerView venues = fitness.findViewById(R.id.recycler_venue);
        click(venues, 0);
        // The first venue's view button opens venue 71, whose id is then sent to venueInfo.
        venues.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_view).performClick();
        Activity venue = follow(fitness);
        assertTrue(venue instanceof FitnessStadiumActivity);
        assertEquals("71", request("/api/venue/venueInfo").fields.get("id"));
        String shown = texts(venue);
        assertTrue(shown.contains("营业时间：9:00-21:00") && shown.contains("副冰面"));
    }

    @Test
    public void reportsDamagedEquipmentAtASiteFromTheRepairRecords() throws Exception {
        GaoDe.getInstance().setDel();
        // The STS answer sets its endpoint to backend.url(), the same backend that answers every
        // served path in this test.
        serve("/api/sts/getToken", "{'code':200,'data':{'accessKeyId':'k','accessKeySecret':'s','securityToken':'t','bucketName':'bkt','endpoint':'" + backend.url() + "'}}");
        serve("/api/FitnessPath/venueCate", "{'code':200,'data':{'list':[]}}");
        // With is_repair 1 the page gets two records: one repaired with a photo, and one waiting
        // with no content or photos.
        serve("/api/FitnessPath/lists", "{'code':200,'data':{'is_repair':1,'total':{'current_page':'1','max_page':1},'list':[{'id':1,'status_name':'已维修','add_time':'2024-03-01','address':'人民公园','content':'单杠松动','photo_array':['http://x/1.jpg']},"
                + "{'id':2,'status_name':'待维修','add_time':'2024-03-05','address':'清水河','content':'','photo_array':[]}]}}");
        serve("/api/FitnessPath/getSite", "{'code':200,'data':{'list':[{'site_id':11,'site_address':'人民公园东门'},{'site_id':12,'site_address':'人民公园西门'}]}}");
        serve("/api/FitnessPath/adds", "{'code':200}");
        Activity fitness = start(FitnessPathActivity.class, null);
        ((androidx.viewpager.widget.ViewPager) fitness.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page 2 of the view pager holds the repair records, and switching to it loads lists.
        request("/api/FitnessPath/lists");
        String records = texts(fitness);
        assertTrue(records.contains("单杠松动") && records.contains("待维修"));
        fitness.findViewById(R.id.iv_repair).performClick();
        Activity report = follow(fitness);
        assertTrue(report instanceof ApparatusActivity);
        // Choosing a site before a location is set only shows a toast.
        report.findViewById(R.id.rl_site).performClick();
        assertEquals("请先选择所在位置", ShadowToast.getTextOfLatestToast());
        // A location update with default coordinates is delivered before the place picker is
        // opened.
        GaoDe.getInstance().onLocationChanged(new AMapLocation("gps"));
        report.findViewById(R.id.rl_seat).performClick();
        // the AMap POI servers can't be reached here: the app's own place list gets the answer they would give
        GaoDe.getInstance().ShowDIalogWeiZhi(Collections.singletonList(new PoiItem("1", new LatLonPoint(40.8, 114.9), "人民公园", "桥西")), report);
        // Picking the only place sends its longitude to getSite and later its title as the
        // report's address.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rv_shaixuan), 0);
        assertEquals("114.9", request("/api/FitnessPath/getSite").fields.get("longitude"));
        report.findViewById(R.id.rl_site).performClick();
        // Item 1 chooses the second site, id 12, which is sent as site_id together with its
        // site_address.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        click(report.findViewById(R.id.rv_picture), 0);
        // The picture slot starts an activity for result, which is answered with RESULT_OK and the
        // data from PersonnelTest.picked; the uploaded photo name must then end in p1.jpg.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PersonnelTest.picked(data.getRoot()));
        ((EditText) report.findViewById(R.id.et_describe)).setText("双杠断裂");
        report.findViewById(R.id.tv_submit).performClick();
        StubBackend.Request sent = request("/api/FitnessPath/adds");
        assertEquals("人民公园", sent.fields.get("address"));
        assertEquals("12", sent.fields.get("site_id"));
        assertEquals("人民公园西门", sent.fields.get("site_address"));
        assertEquals("双杠断裂", sent.fields.get("content"));
        assertTrue(sent.fields.get("photo").endsWith("p1.jpg"));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findsAFitnessSiteAndReadsHowToUseItsEquipment() throws Exception {
        serve("/api/FitnessPath/venueCate", "{'code':200,'data':{'list':[]}}");
        // Only the first entry has type 2; the wait below expects venue_type 2 in the list request
        // after a location update, and the site list must still show both returned rows.
        serve("/api/FitnessPath/venueList", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'venue_id':81,'venue_name':'滨河健身路径','cate_names':'路径','distance':'0.3km','type':2},"
                + "{'venue_id':82,'venue_name':'体育馆','cate_names':'场馆','distance':'0.9km','type':1}]}}");
        serve("/api/FitnessPath/siteInfo", "{'code':200,'data':{'info':{'photo_array':[],'address':'滨河路','open_time':'全天'},'list':[{'type_id':5,'name':'太空漫步机','model':'TK-1','num':'2','status_name':'正常'},"
                + "{'type_id':6,'name':'扭腰器','model':'NY-2','num':'1','status_name':'损坏'}]}}");
        serve("/api/FitnessPath/usageMethod", "{'code':200,'data':{'info':{'content':'<p>双手扶稳</p>','video_url':''}}}");
        Activity fitness = start(FitnessPathActivity.class, null);
        ((androidx.viewpager.widget.ViewPager) fitness.findViewById(R.id.view_pager)).setCurrentItem(1);
        GaoDe.getInstance().onLocationChanged(new AMapLocation("gps"));
        waitUntil(() -> backend.last("/api/FitnessPath/venueList") != null && "2".equals(backend.last("/api/FitnessPath/venueList").fields.get("venue_type")));
        RecyclerView sites = fitness.findViewById(R.id.recycler_site);
        // The adapter count is awaited as well, because the rows must exist before position 0 can
        // be clicked.
        waitUntil(() -> sites.getAdapter().getItemCount() == 2);
        click(sites, 0);
        sites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_view).performClick();
        Activity site = follow(fitness);
        assertTrue(site instanceof SiteDetailsActivity);
        assertEquals("81", request("/api/FitnessPath/siteInfo").fields.get("id"));
        // The damaged status comes from the second equipment row, which is also the row whose
        // usage button must request type_id 6.
        assertTrue(texts(site).contains("器材状态：损坏"));
        RecyclerView equipment = site.findViewById(R.id.rv_site);
        click(equipment, 1);
        equipment.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_instructions).performClick();
        Activity how = follow(site);
        assertTrue(how instanceof InstructionsActivity);
        assertEquals("6", request("/api/FitnessPath/usageMethod").fields.get("type_id"));
    }

    @Test
    public void grantingLocationKeepsTheFitnessScreenOpen() throws Exception {
        // Location is denied after logIn granted it, so starting the screen brings up an alert
        // dialog whose positive button is pressed next.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        serve("/api/FitnessPath/venueCate", "{'code':200,'data':{'list':[]}}");
        Activity fitness = start(FitnessPathActivity.class, null);
        request("/api/FitnessPath/venueCate");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant recorded on the application is also delivered as a result to the
        // RxPermissionsFragment found in the activity's framework fragment manager.
        android.app.Fragment asking = fitness.getFragmentManager().getFragments().stream().filter(f -> f instanceof RxPermissionsFragment).findFirst().get();
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // After a granted result the screen must stay open rather than finish.
        assertFalse(fitness.isFinishing());
    }
}
