/*
 * Callbacks a download reports through: a percent from 0 to 100, an HTTP status or 0 on failure,
 * or the finished file.
 */
package com.talvotor.yxt.pe.update;

import java.io.File;

public interface DownloadListener
{
  void onProgress(float percent);

  void onDownloadFailed(int code);

  void onDownloadFinished(File file);
}
