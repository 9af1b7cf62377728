package com.google.zxing.common.executor;

import com.google.zxing.common.PlatformSupportManager;

/**
 * Registers the default implementation, and by class name for API level 11 the thread-pool
 * implementation, with PlatformSupportManager.
 */
public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {

  public AsyncTaskExecManager() {
    super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
    addImplementationClass(11, "com.google.zxing.common.executor.HoneycombAsyncTaskExecInterface");
  }

}
