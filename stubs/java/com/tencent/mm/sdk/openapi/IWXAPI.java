// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (old WeChat SDK).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
