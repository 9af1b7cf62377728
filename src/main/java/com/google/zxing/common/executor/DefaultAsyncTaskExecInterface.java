/*
 * Starts the task with plain AsyncTask.execute, so the platform's default executor runs it.
 */
package com.google.zxing.common.executor;

import android.os.AsyncTask;

public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

  public void execute(AsyncTask task, Object... args) {
    task.execute(args);
  }

}
