package com.talvotor.yxt.pe.update;

import java.io.File;

/**
 * Callbacks arrive on the download thread, not the UI thread.
 */
public abstract interface DownloadListener
{
  /**
   * Percent ranges from 0 to 100.
   */
  public abstract void onProgress(float percent);

  public abstract void onDownloadFailed(int code);

  public abstract void onDownloadFinished(File file);
}
