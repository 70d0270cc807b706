/*
 * Walks from the certificate list to one certificate's detail, then from the same list's subtitle
 * to the rating application records, a refused record's detail and the resubmission form. Each hop
 * checks that the id of the tapped row is what the next screen sends, and that values from the
 * stubbed responses appear on screen. Row clicks use the click helper from DeclarationTest, and a
 * token is stored before each test.
 */
package com.garvotia.user.activity.sportsschool;

import android.app.Activity;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.garvotia.user.activity.intserv.DeclarationTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My certificates and my rating application records. */
public class CertificateTest extends AppTest {

    @Before
    public void logIn() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
    }

    @Test
    public void showsMyCertificatesAndARefusedApplicationToResubmit() throws Exception {
        // There are two certificates, and tapping row 1 must request info for id 2.
        serve("/api/user/certificateList", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'id':1,'certificate_name':'滑雪一级','name':'李雷','level_name':'一级'},"
                + "{'id':2,'certificate_name':'冰球二级','name':'李雷','level_name':'二级'}]}}");
        serve("/api/user/certificateInfo", "{'code':200,'data':{'info':{'certificate_name':'冰球二级','certificate_number':'NO.88','level_name':'二级','order_type':1,'appraisal_location':'崇礼','use_date':'2024-02-02'}}}");
        serve("/api/rating/applicationRecord", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'id':5,'type_name':'速滑等级','name':'李雷','status':1,'status_name':'已通过'},"
                + "{'id':6,'type_name':'冰壶等级','name':'李雷','status':2,'status_name':'未通过'}]}}");
        // The refused record has status 2, a refuse reason and type_id 3. The type id becomes the
        // cid of the field list request on resubmission.
        serve("/api/rating/applicationDetails", "{'code':200,'data':{'info':{'name':'李雷','sex':'男','project_name':'冰壶','level':'三级','status':2,'status_name':'未通过','refuse_content':'照片不清','type_id':3}}}");
        serve("/api/rating/fieldList", "{'code':200,'data':{'list':[]}}");
        // json_data is itself a JSON string with escaped quotes, holding the earlier answers that
        // the form shows again.
        serve("/api/rating/applicationInfo", "{'code':200,'data':{'info':{'json_data':'{\\'name\\':\\'韩梅\\'}'}}}");
        Activity mine = start(MyCertificateActivity.class, null);
        request("/api/user/certificateList");
        assertTrue(texts(mine).contains("冰球二级"));
        click(mine.findViewById(R.id.recycler_my_certificate), 1);
        Activity detail = follow(mine);
        assertEquals("2", request("/api/user/certificateInfo").fields.get("id"));
        String shown = texts(detail);
        assertTrue(shown.contains("证书编号：NO.88") && shown.contains("考评地点：崇礼"));

        // The subtitle of the certificate screen opens the application records.
        mine.findViewById(R.id.tv_subtitle).performClick();
        Activity records = follow(mine);
        request("/api/rating/applicationRecord");
        assertTrue(texts(records).contains("未通过"));
        click(records.findViewById(R.id.recycler_record), 1);
        Activity info = follow(records);
        assertEquals("6", request("/api/rating/applicationDetails").fields.get("id"));
        assertTrue(texts(info).contains("照片不清"));
        // The resubmit button on the refused record's detail opens InformationActivity, which
        // requests both the field list and the earlier answers for record 6.
        info.findViewById(R.id.tv_certificate_again).performClick();
        Activity again = follow(info);
        assertTrue(again instanceof InformationActivity);
        assertEquals("3", request("/api/rating/fieldList").fields.get("cid"));
        assertEquals("6", request("/api/rating/applicationInfo").fields.get("id"));
        assertTrue(texts(again).contains("韩梅"));
    }
}
