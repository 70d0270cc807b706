/*
 * Subclass of JPush's JCommonService that adds nothing and inherits all behavior unchanged.
 */
package com.garvotia.user.service;

import cn.jpush.android.service.JCommonService;

public class MyJPushService extends JCommonService {
}
