// Stand-in for com.icbc.paysdk.ICBCAPI (ICBC pay SDK). No ICBC app is here: a request starts nothing
// and no payment is made.
package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.model.UnionPayReq;

public class ICBCAPI {
    private static final ICBCAPI INSTANCE = new ICBCAPI();

    public static ICBCAPI getInstance() {
        return INSTANCE;
    }

    public void sendReq(Activity activity, UnionPayReq req) {
    }
}
