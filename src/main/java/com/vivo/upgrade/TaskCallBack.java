/*
 * CheckUpdateManager implements it: isTaskCanceled always answers false and each progress value is
 * only logged.
 */
package com.vivo.upgrade;

/**
 * The update check's caller: tells whether the check was cancelled and receives the check's
 * results (500 content error, 1001 no answer, or the server's stat) when the user asked for it.
 */
public interface TaskCallBack {
    boolean isTaskCanceled();

    void onPublishProgress(int progress);
}
