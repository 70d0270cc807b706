// Stand-in for com.tencent.mm.sdk.modelbase.BaseReq (old WeChat SDK): a type only.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
