// Stand-in for com.example.caller.BankABCCaller (Agricultural Bank of China app caller). The bank
// app is never present here.
package com.example.caller;

import android.app.Activity;

public class BankABCCaller {
    public static boolean isBankABCAvaiable(Activity activity) {
        return false;
    }

    public static void startBankABC(Activity activity, String packageName, String className, String method, String token) {
    }
}
