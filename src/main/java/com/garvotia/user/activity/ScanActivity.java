/*
 * Scans a code and, when its text is JSON with type 1, opens the invitation-code screen for its
 * site_id and closes the scanner. Text that is not JSON, or that lacks either key, raises
 * JSONException, which is printed and leaves the scanner open. Other types are also ignored and
 * leave the scanner open.
 */
package com.garvotia.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvotia.user.activity.saishi.answer.InvitationCodeActivity;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.scan.zxing.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends CaptureActivity implements ICommonView {

    protected Activity mActivity = this;
    private String resultString1 = "";
    private CommonPresenter mPresenter = new CommonPresenter();

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void handleResult(String resultString) {
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            // getInt throws when the key is missing or cannot be converted to an int, which lands
            // in the catch below.
            int site_id = jsonObject.getInt("site_id");
            int type = jsonObject.getInt("type");
            if (type == 1) {
                InvitationCodeActivity.newInstance(this, site_id);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onFailed(int requestCode, Throwable ex) {

    }
}
