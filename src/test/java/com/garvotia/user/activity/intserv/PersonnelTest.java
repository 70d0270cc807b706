/*
 * Drives the personnel screens end to end under Robolectric against a stub backend. Each test
 * first registers canned JSON answers with serve. It then opens a screen with start, or follows
 * the activity an earlier screen launched, and reads the request the screen sent with request.
 * After that it acts through views, dialogs and picker results, then checks the fields sent and
 * the toast shown. Photo uploads get a token from /api/sts/getToken whose endpoint points either
 * at the stub backend itself or at a port where nothing answers. Location forms are fed a fix and
 * a place list directly through the shared GaoDe instance.
 */
package com.garvotia.user.activity.intserv;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.aider.InformationAiderActivity;
import com.garvotia.user.activity.intserv.aider.TrainAiderActivity;
import com.garvotia.user.activity.intserv.aider.UndergoAiderActivity;
import com.garvotia.user.activity.intserv.coach.AddCertificateCoachActivity;
import com.garvotia.user.activity.intserv.coach.CoachComprehensiveActivity;
import com.garvotia.user.activity.intserv.coach.InformationCoachActivity;
import com.garvotia.user.activity.intserv.coach.RankingCoachActivity;
import com.garvotia.user.activity.intserv.coach.UndergoCoachActivity;
import com.garvotia.user.activity.intserv.guide.AddCertificateGuideActivity;
import com.garvotia.user.activity.intserv.guide.InformationGuideActivity;
import com.garvotia.user.activity.intserv.guide.SiteListActivity;
import com.garvotia.user.activity.intserv.guide.UndergoGuideActivity;
import com.garvotia.user.activity.intserv.referee.AddCertificateRefereeActivity;
import com.garvotia.user.activity.intserv.referee.InformationRefereeActivity;
import com.garvotia.user.activity.intserv.referee.MatchListActivity;
import com.garvotia.user.fragment.GaoDe;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.garvotia.user.activity.intserv.DeclarationTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Looking up certified personnel and rankings; their self-service screens. */
@Config(qualifiers = "w360dp-h1000dp")
public class PersonnelTest extends AppTest {

    /**
     * Runs before every test so each screen finds a logged-in user. The token and phone go into
     * shared preferences, and the token also goes into the static Config.TOKEN. That class is
     * written out in full because the Robolectric Config annotation is imported under the short
     * name.
     */
    @Before
    public void logIn() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "phone", "13800000000");
        com.garvotia.user.frame.Config.TOKEN = "t1";
    }

    @Test
    public void findsACoachByProjectAndOpensHisRecordAndTheRanking() throws Exception {
        // The home page answers with one entry, and clicking it at position 0 must open the coach
        // overview, which is the class the assertion below expects.
        serve("/api/event/homePage", "{'code':200,'data':{'list':[{'id':9,'title':'教练等级','content':'c','cid':3}]}}");
        // Two coaches are served, the second with people_id 42. The record opened later is picked
        // at list position 1, so it must ask for 42.
        serve("/api/coach/lists", "{'code':200,'data':{'is_attestation':1,'total':{'current_page':'1','max_page':1},'list':[{'people_id':41,'name':'王强','clocks_num':'3','category':'滑雪','sex':1},"
                + "{'people_id':42,'name':'赵敏','clocks_num':'5','category':'滑冰','sex':0}]}}");
        serve("/api/coach/cateList", "{'code':200,'data':{'cate_list':[{'cate_name':'滑雪','level_name':['初级','中级']},{'cate_name':'滑冰','level_name':['初级']}]}}");
        serve("/api/coach/detail", "{'code':200,'data':{'info':{'name':'赵敏','people_id':42,'category':'滑冰','age':'30','sex':0,'status':1},'certificate_list':[]}}");
        serve("/api/coach/clockList", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'project_name':'花样滑冰课','address':'冰场A','status':1,'status_name':'通过'},"
                + "{'project_name':'速滑课','address':'冰场B','status':1,'status_name':'通过'}]}}");
        serve("/api/coach/rankList", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'id':42,'ranking':'1','name':'赵敏','clocks_num':'5'},{'id':41,'ranking':'2','name':'王强','clocks_num':'3'}]}}");
        serve("/api/rating/ratingList", "{'code':200,'data':{'list':[]}}");
        Activity home = start(IntservNewActivity.class, null);
        request("/api/event/homePage");
        click(home.findViewById(R.id.recycler), 0);
        // The click starts the next screen at some later point, so the test polls until the shadow
        // activity holds a started intent before follow reads it.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity coaches = follow(home);
        assertTrue(coaches instanceof CoachComprehensiveActivity);
        request("/api/coach/lists");
        request("/api/coach/cateList");
        // The list answer is rendered before any filter is set, with each coach's name shown
        // behind the screen's label prefix.
        assertTrue(texts(coaches).contains("真实姓名：赵敏"));
        coaches.findViewById(R.id.tv_coach_project).performClick();
        // Position 2 is expected to select the second served category, as the wait below checks
        // the category field. The dialog therefore holds one entry ahead of the categories.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        // Choosing a project refetches the coach list, so the test waits for a later request
        // carrying the chosen category instead of reading the first one.
        waitUntil(() -> "滑冰".equals(backend.last("/api/coach/lists").fields.get("category")));
        coaches.findViewById(R.id.tv_coach_type).performClick();
        // With that category chosen, position 1 gives its first level. The next wait finds that
        // level in the level field of yet another list request.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        waitUntil(() -> "初级".equals(backend.last("/api/coach/lists").fields.get("level")));

        // Position 1 is the second coach row, whose people_id is 42.
        click(coaches.findViewById(R.id.recycler_coach), 1);
        // Uses followLaidOut because this record screen hands the id to tabs that exist only after
        // layout.
        Activity record = followLaidOut(coaches);
        assertTrue(record instanceof UndergoCoachActivity);
        assertEquals("42", request("/api/coach/detail").fields.get("people_id"));
        // The record's tab fetches the clock list after layout, so its first project name shows
        // some time after the detail answer. The age comes from the detail's age field with a
        // suffix added.
        waitUntil(() -> texts(record).contains("花样滑冰课"));
        assertTrue(texts(record).contains("30岁"));

        // The ranking entry sits on the coach overview, which stays open under the record. The
        // click goes there, and follow reads the activity that overview started.
        coaches.findViewById(R.id.ll_ranking).performClick();
        Activity rank = follow(coaches);
        assertTrue(rank instanceof RankingCoachActivity);
        request("/api/coach/rankList");
        // Checks the second ranked row, so more than the first entry must have been bound.
        assertTrue(texts(rank).contains("姓名：王强"));
    }

    /**
     * Opens the screen while the backend holds its answers back until the screen's first layout,
     * as any real network is slower than that: the growth-record screens hand the person's id to
     * their list tabs, which exist only after the first layout.
     */
    Activity followLaidOut(Activity from) throws Exception {
        // Holding the backend's monitor for the whole of follow keeps every answer back until the
        // activity has been created and laid out. The lock is released as the method returns.
        synchronized (backend) {
            return follow(from);
        }
    }

    /** The place the picker answers with, a real small file the upload can send. */
    public static Intent picked(java.io.File dir) throws Exception {
        // The file goes into the test's data folder, and three bytes are enough to give the upload
        // a real body.
        java.io.File photo = new java.io.File(dir, "p1.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The selector returns a list of LocalMedia under its EXTRA_RESULT_SELECTION key, so a
        // one-item list answers as a single chosen photo.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    void serveOss() throws Exception {
        // The endpoint is the stub backend's own URL, so the upload reaches it. That lets the
        // clock-in test find the PUT for the photo among the recorded requests.
        serve("/api/sts/getToken", ("{'code':200,'data':{'accessKeyId':'k','accessKeySecret':'s','securityToken':'t','bucketName':'bkt','endpoint':'" + backend.url() + "'}}"));
    }

    /** The object storage can't be reached: every upload fails. */
    void serveOssDown() throws Exception {
        serve("/api/sts/getToken", "{'code':200,'data':{'accessKeyId':'k','accessKeySecret':'s','securityToken':'t','bucketName':'bkt','endpoint':'http://127.0.0.1:1/'}}");
    }

    /** Opens the form with its saved values and picks a new photo (then submits): the failed upload is told. */
    private void failsToUploadAPhoto(Class<? extends Activity> form, String loaded, boolean submit) throws Exception {
        // Clears earlier toasts so a failure toast left by the previous form cannot satisfy the
        // wait at the end.
        ShadowToast.reset();
        // Both ids go along so the form loads the saved record from the path given as loaded.
        Activity screen = start(form, new Intent().putExtra("certificate_id", 5).putExtra("people_id", 41));
        request(loaded);
        // Tapping the photo starts the picker for a result. The next line answers that same intent
        // with the prepared file as an OK result.
        screen.findViewById(R.id.iv_photo).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(data.getRoot()));
        // Most forms are checked after a submit click. The first-aider form is run with submit
        // false and is still expected to show the failure toast.
        if (submit) {
            screen.findViewById(R.id.tv_submit).performClick();
        }
        // Polls because the failure toast comes some time after the last click.
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCertificatePhotoThatFailsToUploadIsReported() throws Exception {
        // Granting storage permission up front lets the photo tap start the picker at once, which
        // failsToUploadAPhoto reads as the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every form in this test uploads to a store that does not answer, so each one must report
        // a failed upload.
        serveOssDown();
        // The guide forms use the instructor paths. Each job gets a category list plus a saved
        // certificate whose category_id 2 matches that list's only entry.
        for (String job : new String[]{"coach", "referee", "instructor"}) {
            serve("/api/" + job + "/cateList", "{'code':200,'data':{'cate_list':[{'id':2,'cate_name':'滑雪','level_name':['初级']}]}}");
            serve("/api/" + job + "/certificateDetail", "{'code':200,'data':{'info':{'certificate_name':'c','certificate_num':'1','certificate_photo':'http://x/1.jpg','cu_age':'3','category_id':2,'level':'初级',"
                    + "'registration_time':'2020-01-01','registration_unit':'u','approval_time':'2020-01-01','approval_unit':'u','department':'d','attestation_type':1}}}");
        }
        // The guide form also asks for departments, and it gets a code 0 reply here.
        serve("/api/instructor/getDepartment", "{'code':0}");
        failsToUploadAPhoto(AddCertificateCoachActivity.class, "/api/coach/certificateDetail", true);
        failsToUploadAPhoto(AddCertificateRefereeActivity.class, "/api/referee/certificateDetail", true);
        failsToUploadAPhoto(AddCertificateGuideActivity.class, "/api/instructor/certificateDetail", true);
    }

    /** A filled profile as each job's information request answers it; no aid type chosen. */
    static final String PROFILE = "{'code':200,'data':{'certificate_list':[],'info':{'name':'n','sex':1,'image':'http://x/1.jpg','photo':'http://x/1.jpg','nation':'汉族','number':'1','tel':'1',"
            + "'birth':'1990-01-01','email':'e','health':'良好','degree':'本科','address':'a','work_unit':'u','one_id':3,'one_name':'桥东区','two_name':'','three_name':'',"
            + "'level':'急救员','aid_type':0,'department_name':'d','attestation_time':'2020-01-01','certificate_img':'http://x/2.jpg'}}}";

    void serveProfiles() throws Exception {
        // The same profile serves all four jobs, so every information form opens with its fields
        // filled.
        for (String job : new String[]{"coach", "referee", "instructor", "aid"}) {
            serve("/api/" + job + "/information", PROFILE);
        }
        // Side lookups made by the forms get a code 0 reply, and no test here checks them.
        serve("/api/coach/getDepartment", "{'code':0}");
        serve("/api/FitnessPath/getRegion", "{'code':0}");
        serve("/api/attestation/getIdNumber", "{'code':0}");
    }

    @Test
    public void aProfilePhotoThatFailsToUploadIsReported() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        serveOssDown();
        serveProfiles();
        // The first three forms report the failure after a submit. The first-aider form is checked
        // without submitting.
        failsToUploadAPhoto(InformationGuideActivity.class, "/api/instructor/information", true);
        failsToUploadAPhoto(InformationCoachActivity.class, "/api/coach/information", true);
        failsToUploadAPhoto(InformationRefereeActivity.class, "/api/referee/information", true);
        failsToUploadAPhoto(InformationAiderActivity.class, "/api/aid/information", false);
    }

    @Test
    public void firstAiderPicksHisTypeBeforeTheProfileIsSent() throws Exception {
        serveProfiles();
        serve("/api/aid/perfectInformation", "{'code':200}");
        // people_id 66 goes in as an extra, and the profile is loaded from the aid information
        // path.
        Activity form = start(InformationAiderActivity.class, new Intent().putExtra("people_id", 66));
        request("/api/aid/information");
        // The profile's aid_type is 0, so this submit stops at the toast asking for a type.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rl_type).performClick();
        // Picking position 1 in the type dialog is sent as aid_type 2 below.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("2", request("/api/aid/perfectInformation").fields.get("aid_type"));
    }

    @Test
    public void clocksInAClassWithPlaceProjectAndPhoto() throws Exception {
        // Location permission is granted along with storage so the clock-in screen can take a fix
        // and pick a photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // GaoDe is one shared instance, so each test that feeds it a location calls setDel before
        // opening its screen.
        GaoDe.getInstance().setDel();
        serveOss();
        serve("/api/coach/lists", "{'code':200,'data':{'is_attestation':1,'list':[]}}");
        serve("/api/coach/schoolList", "{'code':200,'data':{'cate_list':['单板滑雪','双板滑雪']}}");
        serve("/api/coach/clockIn", "{'code':200}");
        Activity coaches = start(CoachComprehensiveActivity.class, new Intent().putExtra("type_id", 3));
        request("/api/coach/lists");
        // The clock-in button lives on the coach overview. It opens the class clock-in form, which
        // loads its project names from schoolList.
        coaches.findViewById(R.id.ll_clock).performClick();
        Activity clock = follow(coaches);
        request("/api/coach/schoolList");
        // A first submit with nothing chosen is refused with the toast asking for a place, so the
        // place is checked before the project.
        clock.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());

        clock.findViewById(R.id.rl_project).performClick();
        // Position 1 is the second project name, sent as project_name below.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // A fix at latitude 40.9 is handed straight to the shared GaoDe before the place row is
        // tapped.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(40.9);
        fix.setLongitude(115.2);
        GaoDe.getInstance().onLocationChanged(fix);
        clock.findViewById(R.id.rl_seat).performClick();
        // the AMap POI servers can't be reached here: the app's own place list gets the answer they would give
        GaoDe.getInstance().ShowDIalogWeiZhi(java.util.Collections.singletonList(new PoiItem("1", new LatLonPoint(40.91, 115.21), "万龙滑雪场", "崇礼")), clock);
        // Clicking the one place in the dialog makes it the clock-in place. The request then
        // carries its 40.91 latitude, not the fix's 40.9.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rv_shaixuan), 0);
        // Position 0 of the picture grid opens the picker, which is answered with the prepared
        // photo.
        click(clock.findViewById(R.id.rv_picture), 0);
        shadowOf(clock).receiveResult(shadowOf(clock).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(data.getRoot()));
        ((EditText) clock.findViewById(R.id.et_describe)).setText("带学员练习转弯");
        // Waits a little over two seconds before the submit that must go through, as each clock-in
        // test here does. The earlier refused submit came without that wait.
        Thread.sleep(2100);
        clock.findViewById(R.id.tv_submit).performClick();
        StubBackend.Request sent = request("/api/coach/clockIn");
        assertEquals("万龙滑雪场", sent.fields.get("address"));
        assertEquals("40.91", sent.fields.get("latitude"));
        assertEquals("双板滑雪", sent.fields.get("project_name"));
        assertEquals("带学员练习转弯", sent.fields.get("content"));
        assertTrue(sent.fields.get("photo").contains("p1.jpg"));
        // The photo's own upload reaches the stub as a PUT on a path ending in the file's name,
        // because the store's endpoint is the stub.
        assertEquals("PUT", backend.requests().stream().filter(r -> r.path.endsWith("p1.jpg")).findFirst().get().method);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refereeClocksInAMatchProjectWithItsGroup() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        GaoDe.getInstance().setDel();
        serveOss();
        // Two matches are served, and row 0 has match_id 8, which the project list request must
        // carry.
        serve("/api/referee/matchList", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'match_id':8,'match_title':'省冬运会','address':'崇礼'},{'match_id':9,'match_title':'市联赛','address':'张家口'}]}}");
        // Project 81 has is_group_clockin 1, so its clock-in form fetches groups and needs one
        // chosen before it sends.
        serve("/api/referee/matchProject", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'project_id':81,'project_name':'大回转','is_group_clockin':1},{'project_id':82,'project_name':'回转','is_group_clockin':0}]}}");
        serve("/api/referee/getGroup", "{'code':200,'data':{'group_list':['男子组','女子组']}}");
        serve("/api/referee/clockIn", "{'code':200}");
        Activity matches = start(MatchListActivity.class, null);
        request("/api/referee/matchList");
        assertTrue(texts(matches).contains("市联赛"));
        click(matches.findViewById(R.id.recycler), 0);
        Activity projects = follow(matches);
        assertEquals("8", request("/api/referee/matchProject").fields.get("match_id"));
        click(projects.findViewById(R.id.recycler), 0);
        Activity clock = follow(projects);
        assertEquals("81", request("/api/referee/getGroup").fields.get("project_id"));
        AMapLocation fix = new AMapLocation("gps");
        // An empty fix is enough here, because the place and its coordinates come from the place
        // list.
        GaoDe.getInstance().onLocationChanged(fix);
        clock.findViewById(R.id.rl_seat).performClick();
        GaoDe.getInstance().ShowDIalogWeiZhi(java.util.Collections.singletonList(new PoiItem("1", new LatLonPoint(40.91, 115.21), "云顶赛道", "崇礼")), clock);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rv_shaixuan), 0);
        click(clock.findViewById(R.id.rv_picture), 0);
        shadowOf(clock).receiveResult(shadowOf(clock).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(data.getRoot()));
        ((EditText) clock.findViewById(R.id.et_describe)).setText("执裁顺利");
        // Everything but the group is set, so submit stops at the toast asking for a group.
        clock.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择组别", ShadowToast.getTextOfLatestToast());
        clock.findViewById(R.id.rl_group).performClick();
        // Position 1 is the second group, sent as group.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Thread.sleep(2100);
        clock.findViewById(R.id.tv_submit).performClick();
        StubBackend.Request sent = request("/api/referee/clockIn");
        assertEquals("女子组", sent.fields.get("group"));
        assertEquals("大回转", sent.fields.get("project_name"));
        assertEquals("云顶赛道", sent.fields.get("address"));
        assertEquals("执裁顺利", sent.fields.get("content"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instructorCompletesHisProfileWithPhotoDateAndRegion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        serveOss();
        // The detail answer gives people_id 55. That id reaches perfectInformation even though the
        // record was opened with only type 1.
        serve("/api/instructor/detail", "{'code':200,'data':{'info':{'name':'孙丽','people_id':55,'age':'40','sex':0,'status':1},'certificate_list':[]}}");
        serve("/api/instructor/clockList", "{'code':200,'data':{'list':[]}}");
        serve("/api/FitnessPath/getRegion", "{'code':200,'data':{'list':[{'id':3,'name':'桥东区'},{'id':4,'name':'桥西区'}]}}");
        serve("/api/instructor/information", "{'code':200,'data':{'info':{'name':'孙丽','sex':0,'image':'','nation':'','number':'130701','tel':'','birth':'','health':'','one_name':'','one_id':0,'two_name':'','three_name':''},"
                + "'certificate_list':[{'certificate_id':6,'certificate_name':'二级指导员'}]}}");
        serve("/api/instructor/perfectInformation", "{'code':200}");
        Activity record;
        // The record screen's tabs exist only after layout, so its answers are held until start
        // returns, in the same way as followLaidOut.
        synchronized (backend) {
            record = start(UndergoGuideActivity.class, new Intent().putExtra("type", 1));
        }
        request("/api/instructor/detail");
        record.findViewById(R.id.tv_information).performClick();
        Activity info = follow(record);
        assertTrue(info instanceof InformationGuideActivity);
        request("/api/instructor/information");
        request("/api/FitnessPath/getRegion");
        // The certificate name from the information answer's certificate_list shows on the form.
        assertTrue(texts(info).contains("二级指导员"));
        // The served image is empty, so submit stops at the toast asking for an avatar.
        info.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.iv_photo).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(data.getRoot()));
        info.findViewById(R.id.ll_nation).performClick();
        // Each row is tapped and then DeclarationTest.type enters its value. Nation, phone and
        // health are set this way in turn and come back in the request below.
        DeclarationTest.type("汉族");
        info.findViewById(R.id.ll_phone).performClick();
        DeclarationTest.type("13900000000");
        info.findViewById(R.id.ll_health).performClick();
        DeclarationTest.type("良好");
        info.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is sent as 05 in the birth field.
        date.updateDate(1985, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work left queued on the main looper by the confirm click before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.rl_address1).performClick();
        // Position 2 yields the second served region, id 4, as one_id. This dialog therefore holds
        // one entry ahead of the regions.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        info.findViewById(R.id.tv_submit).performClick();
        StubBackend.Request sent = request("/api/instructor/perfectInformation");
        assertEquals("汉族", sent.fields.get("nation"));
        assertEquals("13900000000", sent.fields.get("tel"));
        assertEquals("良好", sent.fields.get("health"));
        assertEquals("1985-05-06", sent.fields.get("birth"));
        assertEquals("4", sent.fields.get("one_id"));
        assertEquals("55", sent.fields.get("people_id"));
        // After the upload, the image field ends with the picked file's name.
        assertTrue(sent.fields.get("image").endsWith("p1.jpg"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstAiderLogsATrainingWithPlaceDateAndPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        GaoDe.getInstance().setDel();
        serveOss();
        // The detail's people_id 66 is the id the training clock-in later sends.
        serve("/api/aid/detail", "{'code':200,'data':{'info':{'name':'周杰','people_id':66,'age':'28','sex':1,'level':'初级','address':'桥东','certificate_img':''}}}");
        serve("/api/aid/clockList", "{'code':200,'data':{'list':[]}}");
        serve("/api/aid/clockIn", "{'code':200,'data':'ok'}");
        Activity record;
        synchronized (backend) {
            record = start(UndergoAiderActivity.class, new Intent().putExtra("type", 1));
        }
        request("/api/aid/detail");
        assertTrue(texts(record).contains("周杰"));
        // The training button on the record opens the training form that follow returns.
        record.findViewById(R.id.tv_train).performClick();
        Activity train = follow(record);
        pickTrainingPlace(train);
        // The place is set but no time is chosen yet, so submit stops at the toast asking for a
        // time.
        train.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        train.findViewById(R.id.rl_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 0 with the zero-based DatePicker is sent as month 01 in train_time.
        date.updateDate(2024, 0, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        addPhotoAndText(train);
        Thread.sleep(2100);
        train.findViewById(R.id.tv_submit).performClick();
        StubBackend.Request sent = request("/api/aid/clockIn");
        assertEquals("66", sent.fields.get("people_id"));
        assertEquals("2024-01-09", sent.fields.get("train_time"));
        assertEquals("红十字培训中心", sent.fields.get("address"));
        assertEquals("心肺复苏培训", sent.fields.get("content"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    /** Locates, then picks the training centre from the place list. */
    private static void pickTrainingPlace(Activity train) {
        GaoDe.getInstance().onLocationChanged(new AMapLocation("gps"));
        train.findViewById(R.id.rl_seat).performClick();
        GaoDe.getInstance().ShowDIalogWeiZhi(java.util.Collections.singletonList(new PoiItem("1", new LatLonPoint(40.8, 114.9), "红十字培训中心", "桥东")), train);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rv_shaixuan), 0);
    }

    /** Adds the picked photo and the training text. */
    private void addPhotoAndText(Activity train) throws Exception {
        click(train.findViewById(R.id.rv_picture), 0);
        shadowOf(train).receiveResult(shadowOf(train).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(data.getRoot()));
        ((EditText) train.findViewById(R.id.et_describe)).setText("心肺复苏培训");
    }

    @Test
    public void firstAiderRetriesARejectedTrainingWithTheSamePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        GaoDe.getInstance().setDel();
        serveOss();
        // The first answer rejects the clock-in with a message, and the form shows that message as
        // its toast.
        serve("/api/aid/clockIn", "{'code':400,'msg':'打卡失败'}");
        Activity train = start(TrainAiderActivity.class, new Intent().putExtra("people_id", 66));
        pickTrainingPlace(train);
        train.findViewById(R.id.rl_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        addPhotoAndText(train);
        Thread.sleep(2100);
        train.findViewById(R.id.tv_submit).performClick();
        request("/api/aid/clockIn");
        assertEquals("打卡失败", ShadowToast.getTextOfLatestToast());

        // Serving the same path again swaps in a success answer for the retry.
        serve("/api/aid/clockIn", "{'code':200,'data':'ok'}");
        Thread.sleep(2100);
        train.findViewById(R.id.tv_submit).performClick();
        // Waits for a second clock-in request to be recorded, then checks that the request still
        // carries the same photo.
        waitUntil(() -> backend.requests().stream().filter(r -> r.path.equals("/api/aid/clockIn")).count() == 2);
        assertTrue(request("/api/aid/clockIn").fields.get("photo").contains("p1.jpg"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningToAnotherInstructorsRecordReloadsThatPerson() throws Exception {
        serve("/api/instructor/detail", "{'code':200,'data':{'info':{'name':'孙丽','people_id':55,'age':'40','sex':0,'status':1},'certificate_list':[]}}");
        serve("/api/instructor/clockList", "{'code':200,'data':{'list':[]}}");
        ActivityController<UndergoGuideActivity> record;
        synchronized (backend) {
            // setup takes the screen through create, start and resume while the backend is held,
            // so the first detail answer comes back only after layout.
            record = Robolectric.buildActivity(UndergoGuideActivity.class, new Intent().putExtra("people_id", 55).putExtra("type", 2)).setup();
        }
        assertEquals("55", request("/api/instructor/detail").fields.get("people_id"));
        // A full leave-and-return cycle, after which the screen must fetch the detail again for
        // the same people_id.
        record.pause().stop().restart().start().resume();
        waitUntil(() -> backend.requests().stream().filter(r -> r.path.equals("/api/instructor/detail")).count() == 2);
        assertEquals("55", request("/api/instructor/detail").fields.get("people_id"));
    }

    @Test
    public void aClockInPinNavigatesToItsExactPlace() throws Exception {
        // One clock-in pin is served with its coordinates and address, and the site list is empty.
        serve("/api/instructor/siteList", "{'code':200,'data':{'list':[],'clock_list':[{'latitude':39.9087,'longitude':116.3975,'address':'天安门'}]}}");
        SiteListActivity sites = start(SiteListActivity.class, null);
        request("/api/instructor/siteList");
        AMap map = ((MapView) sites.findViewById(R.id.mapView)).getMap();
        // The user moves the map to the clock-in place, and its pin shows there.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.9087, 116.3975)));
        // Markers appear on the map some time after the camera move, so the test polls until
        // exactly one is on screen.
        waitUntil(() -> map.getMapScreenMarkers().size() == 1);
        // Calls the info-window handler directly with that marker, as a tap on its window would.
        sites.onInfoWindowClick(map.getMapScreenMarkers().get(0));
        // The geo URI carries the pin's exact coordinates both as the point and in the query. The
        // served address follows in parentheses, URL-encoded, as the label.
        assertEquals("geo:39.9087,116.3975?q=39.9087,116.3975(%E5%A4%A9%E5%AE%89%E9%97%A8)", shadowOf(sites).getNextStartedActivity().getDataString());
    }
}
