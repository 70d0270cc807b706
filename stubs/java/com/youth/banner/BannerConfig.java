// Stand-in for com.youth.banner.BannerConfig (Banner 1.x): the indicator styles setBannerStyle takes.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
}
