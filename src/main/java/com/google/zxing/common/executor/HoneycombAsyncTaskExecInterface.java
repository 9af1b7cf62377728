/*
 * Starts the task on AsyncTask's shared thread pool, so tasks can run in parallel instead of on
 * the default executor.
 */
package com.google.zxing.common.executor;

import android.annotation.TargetApi;
import android.os.AsyncTask;

@TargetApi(11)
public final class HoneycombAsyncTaskExecInterface implements AsyncTaskExecInterface {

  public void execute(AsyncTask task, Object... args) {
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
  }

}
