/*
 * Static app settings: base URL, channel type, version, login token and a coupon page URL built
 * from the base URL.
 */
package com.garvotia.user.frame;

public class Config {

      public static String BASEURL=System.getProperty("garvotia.baseurl", "https://app.sample-sports.example/");
    public static String BASEURL1;

    public static int type=1;//应用渠道类型
    public static String version="2.1.700";
    public static  String TOKEN="";

    /**
     * Built once, when the class is initialized; assigning BASEURL later does not change this
     * value.
     */
    public static String COUPON_URL=Config.BASEURL+"publicH5/#/pages/preferential/preferential";

}
