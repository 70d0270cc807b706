/*
 * Walks the ski-lesson booking screens on Robolectric: JiaoLianActivity searches schools,
 * TeachingSnowFieldActivity lists a school's courses, and XiangQingActivity shows one course and
 * starts DingDanActivity with the order extras. buttonSwitch is served in each test that opens the
 * home screen, and a non-200 answer shows its msg as a toast. Lists are laid out with layout from
 * ResortTicketTest before their texts are read, and screens are followed in the order the clicks
 * start them.
 */
package com.garvotia.user.activity.jiaolian;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvotia.user.activity.zonghe.ResortTicketTest.click;
import static com.garvotia.user.activity.zonghe.ResortTicketTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book a ski lesson: search a ski school, its resort page with courses, the course, order form. */
public class CoachLessonTest extends AppTest {

    @Test
    public void searchSchoolCourseThenOrderForm() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/teaching/buttonSwitch", "{'code':200,'data':{'status':0}}");
        serve("/api/teaching/resortList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'resort_id':9,'name':'南山滑雪学校','price':'500','address':'密云'},{'resort_id':10,'name':'军都滑雪学校','price':'400','address':'昌平'}]}}");
        serve("/api/index/getMinDate", "{'code':200,'data':{'min_date':'2027-01-20'}}");
        serve("/api/resort/resortInfo", "{'code':200,'data':{'info':{'name':'南山','label':[],'stars':5,'address':'密云'}}}");
        serve("/api/teaching/lists", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'id':'71','zone_type':'1','teaching_name':'单板初级2小时','price':'600','coupon_price':'0'},{'id':'72','zone_type':'1','teaching_name':'双板私教','price':'800','coupon_price':'0'}]}}");
        serve("/api/teaching/priceDate", "{'code':200,'data':[{'date':'2027-01-20','week':'周三','price':'600','remain_num':'4','stock':'4','pay_num':0}]}");
        serve("/api/teaching/info", "{'code':200,'data':{'teaching_name':'单板初级2小时','level_id':1,'resort_name':'南山','people_num':'1','time_long':'2','stock':'4','price':'600','pay_notice':'<p>须知</p>','banner_list':[]}}");

        Activity home = start(JiaoLianActivity.class, null);
        request("/api/teaching/resortList");
        ((EditText) home.findViewById(R.id.edit_query)).setText("南山");
        // The wait below holds until a resortList request carries the typed name, because a
        // resortList request was already made when the screen started.
        home.findViewById(R.id.tv_sosuo).performClick();
        waitUntil(() -> "南山".equals(backend.last("/api/teaching/resortList").fields.get("name")));
        request("/api/teaching/resortList");
        // The list is laid out so its rows exist before texts reads the screen.
        layout(home.findViewById(R.id.rv_ski_school));
        String texts = texts(home);
        assertTrue(texts, texts.contains("南山滑雪学校") && texts.contains("军都滑雪学校"));

        click(home.findViewById(R.id.rv_ski_school), 0);
        Activity resort = follow(home);
        assertTrue(resort instanceof TeachingSnowFieldActivity);
        // Row 0 is school 9, so its id goes to getMinDate as business_id, and the min_date
        // returned is then used as the date for the course list.
        assertEquals("9", request("/api/index/getMinDate").fields.get("business_id"));
        assertEquals("2027-01-20", request("/api/teaching/lists").fields.get("date"));
        request("/api/resort/resortInfo");
        layout(resort.findViewById(R.id.rv_liebiao));
        texts = texts(resort);
        assertTrue(texts, texts.contains("南山") && texts.contains("单板初级2小时") && texts.contains("双板私教"));

        click(resort.findViewById(R.id.rv_liebiao), 0);
        Activity course = follow(resort);
        assertTrue(course instanceof XiangQingActivity);
        // Row 0 is course 71, and its id is sent to priceDate as teaching_id and later to the
        // order as goods_id.
        assertEquals("71", request("/api/teaching/priceDate").fields.get("teaching_id"));
        request("/api/teaching/info");
        texts = texts(course);
        // level_id 1 is expected to show as 初级, and stock 4 as the stock label.
        assertTrue(texts, texts.contains("单板初级2小时") && texts.contains("初级") && texts.contains("库存：4"));

        course.findViewById(R.id.tv_yuding).performClick();
        // The order screen is taken only after a started activity appears, so the test waits for
        // it after pressing book.
        waitUntil(() -> shadowOf(course).peekNextStartedActivity() != null);
        Intent order = shadowOf(course).getNextStartedActivity();
        assertEquals(DingDanActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("71", order.getStringExtra("goods_id"));
        assertEquals("2027-01-20", order.getStringExtra("rili"));
        // goods_type and rili are the extras that the order form tests also pass to
        // DingDanActivity.
        assertEquals("teaching", order.getStringExtra("goods_type"));
    }

    @Test
    public void refusedTabsShowTheMessageAndSoldOutCourseCannotBeBooked() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // A 500 answer carries its msg, which the home screen shows as a toast.
        serve("/api/teaching/buttonSwitch", "{'code':500,'msg':'教学暂停'}");
        start(JiaoLianActivity.class, null);
        request("/api/teaching/buttonSwitch");
        assertEquals("教学暂停", ShadowToast.getTextOfLatestToast());

        // Nothing remains and the stock is zero; level_id 2 is expected to show as 中级.
        serve("/api/teaching/priceDate", "{'code':200,'data':[{'date':'2027-01-20','week':'周三','price':'600','remain_num':'0','stock':'0','pay_num':4}]}");
        serve("/api/teaching/info", "{'code':200,'data':{'teaching_name':'单板初级2小时','level_id':2,'stock':'0','price':'600','pay_notice':'','banner_list':[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiangQingActivity.class);
        intent.putExtra("id", "71");
        intent.putExtra("date", "2027-01-20");
        // XiangQingActivity is started directly with id and date extras, without going through the
        // home and resort screens.
        Activity course = start(XiangQingActivity.class, intent);
        request("/api/teaching/info");
        assertTrue(texts(course).contains("中级"));
        course.findViewById(R.id.tv_yuding).performClick();
        // Booking goods with no stock only shows a toast, and no activity is started.
        waitUntil(() -> "该商品暂无库存".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(course).getNextStartedActivity() == null);
    }

    @Test
    public void institutionTabOpensTheInstitutionPage() throws Exception {
        // Status 1 is served here, and this test stores no token.
        serve("/api/teaching/buttonSwitch", "{'code':200,'data':{'status':1}}");
        serve("/api/teaching/resortList", "{'code':200,'data':{'list':[]}}");
        serve("/api/teaching/institutionList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'name':'雪龙培训','url':'https://example.org/xl','photos':[]},{'name':'冰峰学院','url':'https://example.org/bf','photos':[]}]}}");
        Activity home = start(JiaoLianActivity.class, null);
        request("/api/teaching/buttonSwitch");
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vp_jiaolian)).setCurrentItem(1);
        // Page 1 of vp_jiaolian is the institution tab, and switching to it requests
        // institutionList.
        request("/api/teaching/institutionList");
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.rv_train_institution);
        layout(list);
        String texts = texts(home);
        assertTrue(texts, texts.contains("培训机构") && texts.contains("雪龙培训") && texts.contains("冰峰学院"));
        // Clicking row 1 starts an activity carrying the second institution's url.
        click(list, 1);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("https://example.org/bf", web.getStringExtra("url"));
    }
}
