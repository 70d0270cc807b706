// Stand-in for com.icbc.paysdk.model.UnionPayReq (ICBC pay SDK): the setters the app calls. Nothing
// is sent, so the values are not kept.
package com.icbc.paysdk.model;

public class UnionPayReq {
    public void setAppId(String appId) {
    }

    public void setMsgId(String msgId) {
    }

    public void setFormat(String format) {
    }

    public void setCharset(String charset) {
    }

    public void setSignType(String signType) {
    }

    public void setSign(String sign) {
    }

    public void setTimestamp(String timestamp) {
    }

    public void setBizContent(String bizContent) {
    }
}
