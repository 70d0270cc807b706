/*
 * Tests the frequent-traveller screens: ChangYongActivity lists the people and XinZengActivity is
 * the form for adding or editing one, all against canned stub backend replies. The first test
 * walks from TestActivity's My tab through a settings row into the list, adds a ticket holder with
 * an SMS code, then edits and deletes one, checking each request's fields. The second opens the
 * team page of the list's ViewPager and fills a form whose rows must each show one kind of input.
 * back() passes a closed form's result to the list, and a further list request proves that the
 * list reloads on that result.
 */
package com.garvotia.user.activity.geren;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.bingxue.XinZengActivity;
import com.garvotia.user.activity.denglu.SmsLoginTest;
import com.garvotia.user.activity.intserv.DeclarationTest;
import com.garvotia.user.fragment.sho.MyPageProfileTest;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Frequent travellers from the My page: list, add, edit, delete. */
public class TravellersTest extends AppTest {

    /**
     * One page of results (max_page 1) holding ids 7 and 8; adapter position 1 is id 8, the person
     * whom the edit and delete steps expect.
     */
    private static final String PEOPLE = "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':["
            + "{'id':7,'name':'张三','phone':'13800000001','id_number':'110101199001010011'},"
            + "{'id':8,'name':'李四','phone':'13800000002','id_number':'110101199001010022'}]}}";

    /**
     * Passes the screen's result code and result intent to the host's onActivityResult; the
     * screen's own start intent lets Robolectric match the pending request.
     */
    private static void back(Activity host, Activity screen) {
        shadowOf(host).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void listsAddsEditsAndDeletesTicketHolders() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/user/userInfo", "{'code':200,'data':{'nickname':'老王'}}");
        // The getSetting rows fill the My page settings list, and row 0 is the one tapped to reach
        // the travellers.
        serve("/api/system/getSetting", "{'code':200,'data':{'list':[{'id':2,'type':1,'name':'常用信息'},{'id':4,'type':1,'name':'关于我们'}]}}");
        serve("/api/ticketPerson/lists", PEOPLE);
        serve("/api/user/getSms", "{'code':200,'msg':'已发送'}");
        serve("/api/ticketPerson/add", "{'code':200,'msg':'ok'}");
        serve("/api/ticketPerson/update", "{'code':200,'msg':'ok'}");
        serve("/api/ticketPerson/delete", "{'code':200,'msg':'ok'}");
        TestActivity main = start(TestActivity.class, null);
        SmsLoginTest.tab(main, "我的");
        request("/api/system/getSetting");
        MyPageProfileTest.clickRow(main, R.id.recycler_setting, 0);
        // The list screen starts after a delay, so the test waits until an activity has been
        // started before following it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity people = follow(main);
        assertTrue(people instanceof ChangYongActivity);
        request("/api/ticketPerson/lists");
        String texts = texts(people);
        assertTrue(texts, texts.contains("张三") && texts.contains("李四") && texts.contains("添加取票人"));

        people.findViewById(R.id.rl_tianjia).performClick();
        Activity add = follow(people);
        ((TextView) add.findViewById(R.id.ed_name)).setText("王五");
        ((TextView) add.findViewById(R.id.rd_shojihao)).setText("13800000003");
        ((TextView) add.findViewById(R.id.ed_zhengjianhao)).setText("110101199001010033");
        add.findViewById(R.id.tv_fasong).performClick();
        // Sending the code uses the phone number typed into rd_shojihao.
        assertEquals("13800000003", request("/api/user/getSms").fields.get("phone"));
        ((TextView) add.findViewById(R.id.rd_yanzhengma)).setText("555555");
        add.findViewById(R.id.tv_baocun).performClick();
        StubBackend.Request added = request("/api/ticketPerson/add");
        assertEquals("王五", added.fields.get("name"));
        assertEquals("110101199001010033", added.fields.get("id_number"));
        assertEquals("555555", added.fields.get("code"));
        // The add request is tagged type ticket, the kind of list this page shows.
        assertEquals("ticket", added.fields.get("type"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The number of list calls so far is kept; if it is 1, the wait below needs 2, which shows
        // that the result of the form triggered one reload.
        long lists = MyPageProfileTest.count(backend, "/api/ticketPerson/lists");
        back(people, add);
        waitUntil(() -> MyPageProfileTest.count(backend, "/api/ticketPerson/lists") == lists + 1);
        assertEquals("ticket", request("/api/ticketPerson/lists").fields.get("type"));

        RecyclerView list = people.findViewById(R.id.rv_renyuan);
        // The edit icon on row 1 opens the form for 李四, id 8, prefilled with that name.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_bianji).performClick();
        Activity edit = follow(people);
        assertTrue(edit instanceof XinZengActivity);
        assertEquals("李四", ((TextView) edit.findViewById(R.id.ed_name)).getText().toString());
        ((TextView) edit.findViewById(R.id.ed_name)).setText("李四四");
        edit.findViewById(R.id.tv_baocun).performClick();
        StubBackend.Request updated = request("/api/ticketPerson/update");
        // The update carries the edited person's id as the string 8.
        assertEquals("8", updated.fields.get("id"));
        assertEquals("李四四", updated.fields.get("name"));

        // The delete button is visible when the form is opened for an existing person.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_shanchu).getVisibility());
        edit.findViewById(R.id.tv_shanchu).performClick();
        // The delete is confirmed through the newest dialog's tv_share view, which sends id 8 and
        // then finishes the form.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_share).performClick();
        assertEquals("8", request("/api/ticketPerson/delete").fields.get("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void addsATeamMemberWithEachRowShowingOnlyItsOwnInput() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/ticketPerson/lists", PEOPLE);
        serve("/api/ticketPerson/add", "{'code':200,'msg':'ok'}");
        AppCompatActivity people = start(ChangYongActivity.class, null);
        ((ViewPager) people.findViewById(R.id.vp_yhj)).setCurrentItem(1);
        waitUntil(() -> backend.last("/api/ticketPerson/lists") != null && "team".equals(backend.last("/api/ticketPerson/lists").fields.get("type")));
        // Only the RenYuanFragment whose post argument is 1 has its add button pressed; fragments
        // for other pages are skipped.
        for (androidx.fragment.app.Fragment page : people.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.garvotia.user.fragment.geren.RenYuanFragment && page.getArguments().getInt("post") == 1) {
                page.getView().findViewById(R.id.rl_tianjia).performClick();
            }
        }
        Activity form = follow(people);

        RecyclerView rows = form.findViewById(R.id.rv_fuyong);
        // Each of the first five form rows must show exactly one of these six input kinds, counted
        // by visibility.
        int[] kinds = {R.id.rl_shuru, R.id.rl_sex, R.id.rl_file, R.id.rl_shuruduo, R.id.rl_xuanze, R.id.rl_code};
        for (int i = 0; i < 5; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            int shown = 0;
            for (int kind : kinds) {
                shown += row.findViewById(kind).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            assertEquals("row " + i, 1, shown);
        }
        // Tapping row 0 opens a text input dialog, and DeclarationTest.type fills and confirms it.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        DeclarationTest.type("赵六");
        // Choosing rb_2 in the sex row sends sex as 2.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_2).performClick();
        // Row 3 takes the phone number through the same kind of input dialog.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        DeclarationTest.type("13800000004");
        form.findViewById(R.id.tv_tijiao).performClick();
        StubBackend.Request added = request("/api/ticketPerson/add");
        assertEquals("team", added.fields.get("type"));
        assertEquals("赵六", added.fields.get("name"));
        assertEquals("2", added.fields.get("sex"));
        assertEquals("13800000004", added.fields.get("phone"));
    }
}
