/*
 * The two tests cover the match ranking screens. The points table opens from a match's detail
 * screen; choosing a project from a dialog reloads it, and a name search opens a separate results
 * screen. The duration ranking loads the project list and requests ranks for the first project,
 * then searches team names in place. PROJECTS is the project list both tests serve, and
 * pickProject finds and taps rows in the project dialog through the recursive list lookup.
 */
package com.garvotia.user.activity.saishi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailActivity;
import com.garvotia.user.activity.saishi.answer.DurationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The points table from a match, choosing a project, searching a name; the duration ranking. */
public class LeaderboardTest extends AppTest {

    /**
     * Depth-first search of the view tree; returns the first RecyclerView met, or null if there is
     * none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the row of the project dialog that tv_select shows. */
    static void pickProject(Activity screen, int position) {
        screen.findViewById(R.id.tv_select).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = list(dialog.getWindow().getDecorView());
        // The dialog's list has no size in the test, so it is measured 800 px wide and at most 800
        // px tall and then laid out; only rows that fit in that height get view holders for the
        // click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 800, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Only the second project has a start time; the duration ranking sends the first project's id
     * and end time.
     */
    private static final String PROJECTS = "{'code':200,'data':{'list':[{'id':11,'title':'男子组','project_end_time':'2026-02-01'},"
            + "{'id':12,'title':'女子组','project_start_time':'2026-01-01','project_end_time':'2026-02-02'}]}}";

    @Test
    public void showsThePointsTableSwitchesProjectAndSearchesAName() throws Exception {
        serve("/api/matchActivity/matchActivityNavigation", "{'code':200,'data':[{'id':1,'type':'base','navTitle':'赛事项目'}]}");
        // With this info response the detail screen shows the tv_integral entry, as asserted
        // below.
        serve("/api/matchActivity/info", "{'code':200,'data':{'match_type':5,'match_title':'积分赛','official_tel':'','address':''}}");
        serve("/api/matchActivity/projectList", PROJECTS);
        serve("/api/matchActivity/leagueTable", "{'code':200,'data':{'info':{'title':'男子组'},'total':{'max_page':1,'current_page':'1'},"
                + "'list':[{'name':'王五','score':'90','rank':1},{'name':'赵六','score':'80','rank':2}]}}");
        serve("/api/matchActivity/scoreSearch", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},"
                + "'list':[{'title':'女子组','name':'赵六','score':'80','rank':4}]}}");
        Activity detail = start(SunSaiShiDetailActivity.class, new Intent().putExtra("id", "7").putExtra("type", "赛事"));
        request("/api/matchActivity/info");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_integral).getVisibility());
        detail.findViewById(R.id.tv_integral).performClick();

        Activity table = follow(detail);
        assertTrue(table instanceof IntegralActivity);
        StubBackend.Request first = request("/api/matchActivity/leagueTable");
        assertEquals("7", first.fields.get("activity_id"));
        // Before a project is chosen the table asks for goods_id "0".
        assertEquals("0", first.fields.get("goods_id"));
        assertTrue(texts(table).contains("王五"));
        assertEquals(2, ((RecyclerView) table.findViewById(R.id.recycler_integral)).getAdapter().getItemCount());

        request("/api/matchActivity/projectList");
        // Row 1 is the project with id 12, so the reload carries goods_id "12".
        pickProject(table, 1);
        waitUntil(() -> "12".equals(backend.last("/api/matchActivity/leagueTable").fields.get("goods_id")));

        table.findViewById(R.id.tv_sosuo).performClick();
        // An empty name is refused with a toast, and no screen is opened.
        assertEquals("请输入搜索姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) table.findViewById(R.id.edit_query)).setText("赵六");
        table.findViewById(R.id.tv_sosuo).performClick();
        Activity search = follow(table);
        StubBackend.Request found = request("/api/matchActivity/scoreSearch");
        // The results screen sends the typed name together with the match id "7".
        assertEquals("赵六", found.fields.get("name"));
        assertEquals("7", found.fields.get("activity_id"));
        assertTrue(texts(search).contains("女子组"));
    }

    @Test
    public void ranksTeamsByDurationForTheFirstProjectAndSearchesATeam() throws Exception {
        serve("/api/matchActivity/projectList", PROJECTS);
        serve("/api/matchActivity/rankList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},"
                + "'list':[{'team_name':'雪狼队','correct_count':'9','time':'05:00','rank':1},{'team_name':'飞鹰队','rank':2}]}}");
        Activity duration = start(DurationActivity.class, new Intent().putExtra("match_activity_id", 7));
        // The int extra 7 is sent as the activity_id "7".
        assertEquals("7", request("/api/matchActivity/projectList").fields.get("activity_id"));
        StubBackend.Request rank = request("/api/matchActivity/rankList");
        assertEquals("11", rank.fields.get("project_id"));
        assertEquals("2026-02-01", rank.fields.get("project_end_time"));
        assertTrue(texts(duration).contains("雪狼队"));
        assertEquals(2, ((RecyclerView) duration.findViewById(R.id.recycler_duration)).getAdapter().getItemCount());

        duration.findViewById(R.id.tv_sosuo).performClick();
        // An empty team search is refused with a toast.
        assertEquals("请输入搜索团队名称", ShadowToast.getTextOfLatestToast());
        ((EditText) duration.findViewById(R.id.edit_query)).setText("飞鹰");
        duration.findViewById(R.id.tv_sosuo).performClick();
        // The team search reloads rankList on this screen with team_name set, rather than opening
        // a new one.
        waitUntil(() -> "飞鹰".equals(backend.last("/api/matchActivity/rankList").fields.get("team_name")));
    }
}
