/*
 * Walks the quiz flow from a scanned code to the submitted answers, then the records list and the
 * analysis of one record. Scan results are fed straight to handleResult, and the screens that
 * follow are reached with follow. Each server call is stubbed before the step that makes it. At
 * each step the test checks the fields the server receives: the site id from the code, the
 * invitation code, the token, and the answers joined by commas.
 */
package com.garvotia.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.saishi.SaiShiTest;
import com.garvotia.user.activity.saishi.answer.AnswerActivity;
import com.garvotia.user.activity.saishi.answer.AnswerAnalysisActivity;
import com.garvotia.user.activity.saishi.answer.AnswerRecodeActivity;
import com.garvotia.user.activity.saishi.answer.InvitationCodeActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A scanned quiz code, the invitation code, answering and submitting; the answer records and analysis. */
public class ScanAnswerTest extends AppTest {

    @Test
    public void takesTheQuizOfAScannedCode() throws Exception {
        // Two questions, a choice question with three options and a true/false one. log_id 41
        // comes back with them and is sent again on submit.
        serve("/api/matchActivity/getQuestion", "{'code':200,'data':{'log_id':'41','list':["
                + "{'type':1,'title':'<p>冰壶几人一队</p>','select_data':['三人','四人','五人']},"
                + "{'type':2,'title':'<p>越位犯规</p>','select_data':['对','错']}]}}");
        serve("/api/matchActivity/questionSubmit", "{'code':200,'msg':'ok'}");
        SharedPreferencesHelper.put(org.robolectric.RuntimeEnvironment.getApplication(), "token", "t1");
        // The scanner is built and set up directly, and results are handed to it without a camera.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Neither plain text nor a code of type 2 leads anywhere: the scanner stays open and
        // starts nothing. Only type 1 closes it and opens the invitation code screen.
        scan.handleResult("ticket-8812");
        scan.handleResult("{\"site_id\":5,\"type\":2}");
        assertTrue(!scan.isFinishing() && org.robolectric.Shadows.shadowOf(scan).peekNextStartedActivity() == null);
        scan.handleResult("{\"site_id\":5,\"type\":1}");
        assertTrue(scan.isFinishing());

        Activity code = follow(scan);
        assertTrue(code instanceof InvitationCodeActivity);
        // Submitting with an empty code only warns to enter one.
        code.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        // The pause keeps the next submit from being taken as a repeated click.
        Thread.sleep(2100);
        ((EditText) code.findViewById(R.id.et_invitation_code)).setText("A123");
        code.findViewById(R.id.tv_submit).performClick();
        // The question request carries the site id from the scanned code, the typed code as
        // answer_number, and the stored token.
        StubBackend.Request asked = request("/api/matchActivity/getQuestion");
        assertEquals("5", asked.fields.get("site_id"));
        assertEquals("A123", asked.fields.get("answer_number"));
        assertEquals("t1", asked.fields.get("token"));

        Activity quiz = follow(code);
        assertTrue(quiz instanceof AnswerActivity);
        String shown = texts(quiz);
        // The first question shows as a choice question, with the next button counting 1 of 2.
        assertTrue(shown.contains("选择题：") && shown.contains("四人") && shown.contains("下一题(1/2)"));
        // Next without a choice only warns, so an option has to be picked first.
        quiz.findViewById(R.id.tv_down_question).performClick();
        assertEquals("请选择完当前题目后再进行下一题", ShadowToast.getTextOfLatestToast());
        // Picks the second option of the first question.
        SaiShiTest.click(quiz, R.id.recycler_answer, 1);
        quiz.findViewById(R.id.tv_down_question).performClick();
        shown = texts(quiz);
        // On the last question, the true/false one, the next button turns into submit.
        assertTrue(shown.contains("判断题：") && shown.contains("提交"));
        SaiShiTest.click(quiz, R.id.recycler_answer, 0);
        quiz.findViewById(R.id.tv_down_question).performClick();
        // Answers are sent one-based and comma-joined in question order: option index 1 becomes 2
        // and index 0 becomes 1, giving 2,1.
        StubBackend.Request answers = request("/api/matchActivity/questionSubmit");
        assertEquals("2,1", answers.fields.get("answer_datas"));
        assertEquals("41", answers.fields.get("log_id"));
        assertEquals("A123", answers.fields.get("answer_number"));
        assertEquals("5", answers.fields.get("site_id"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit shows a toast and closes the quiz.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void showsTheAnswerRecordsAndTheAnalysisOfOne() throws Exception {
        // Two records, the second with no count or time, so rows must still appear when fields are
        // missing.
        serve("/api/matchActivity/questionLogList", "{'code':200,'data':{'project_start_time':'01-01','project_end_time':'01-02',"
                + "'list':[{'log_id':41,'site_name':'一号点','name':'张三','correct_count':'1','time':'02:00'},"
                + "{'log_id':42,'site_name':'二号点','name':'李四'}]}}");
        serve("/api/matchActivity/questionLogDetail", "{'code':200,'data':{'list':["
                + "{'type':1,'title':'冰壶几人一队','select_data':['三人','四人'],'user_select':1,'correct':'0','answer':2,'answer_analysis':'四人'},"
                + "{'type':2,'title':'越位','select_data':['对','错'],'user_select':2,'correct':'1','answer':1,'answer_analysis':'对'}]}}");
        // The ordersn extra from the intent is sent on to the record list request.
        Activity records = start(AnswerRecodeActivity.class, new Intent().putExtra("ordersn", "SN9"));
        assertEquals("SN9", request("/api/matchActivity/questionLogList").fields.get("ordersn"));
        String shown = texts(records);
        // The header joins the project start and end times with a dash, and both records are
        // listed.
        assertTrue(shown.contains("一号点") && shown.contains("01-01-01-02"));
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) records.findViewById(R.id.recycler_rank)).getAdapter().getItemCount());
        // Searching with an empty box only warns. With a name typed, the list is asked for again
        // with that name in the name field.
        records.findViewById(R.id.tv_sosuo).performClick();
        assertEquals("请输入搜索姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) records.findViewById(R.id.edit_query)).setText("李四");
        records.findViewById(R.id.tv_sosuo).performClick();
        waitUntil(() -> "李四".equals(backend.last("/api/matchActivity/questionLogList").fields.get("name")));

        // Opening the first row asks for the detail of its log_id, 41.
        SaiShiTest.click(records, R.id.recycler_rank, 0);
        Activity analysis = follow(records);
        assertTrue(analysis instanceof AnswerAnalysisActivity);
        assertEquals("41", request("/api/matchActivity/questionLogDetail").fields.get("log_id"));
        // The correct answer is shown as a letter: answer 2 is B on the first question, and answer
        // 1 is A on the second, which the next button moves to.
        assertTrue(texts(analysis).contains("正确答案：B"));
        analysis.findViewById(R.id.tv_down_question).performClick();
        shown = texts(analysis);
        assertTrue(shown.contains("正确答案：A") && shown.contains("判断题："));
    }
}
