// Stand-in for com.unionpay.UPPayAssistEx (UnionPay SDK). No UnionPay plug-in is here: starting a
// payment does nothing and nothing is paid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
    }
}
