/*
 * Runs every submitted task on one shared background thread, one at a time, in submission order.
 */
package com.garvotia.user.activity.denglu.myter.uitls;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行任务
 */
public class ExecutorManager {

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void run(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
