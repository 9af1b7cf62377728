/*
 * Abstraction for starting an AsyncTask with arguments, leaving the executor choice to
 * implementations.
 */
package com.google.zxing.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {

  void execute(AsyncTask task, Object... args);

}
