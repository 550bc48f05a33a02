/*
 * Exposes AsyncTask's own parallel and serial executors and adds one cached pool, whose threads
 * are made on demand and reused.
 */
package com.vivo.upgrade.utils;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executors the update library runs its AsyncTasks on.
 */
public class AsyncTaskSetting {
    public static final Executor THREAD_POOL_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
    /**
     * Tasks given to it run one at a time, in submission order.
     */
    public static final Executor UI_POOL_EXECUTOR = AsyncTask.SERIAL_EXECUTOR;
    public static final Executor TASK_POOL_EXECUTOR = Executors.newCachedThreadPool();
}
