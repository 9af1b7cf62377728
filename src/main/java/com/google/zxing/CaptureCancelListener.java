package com.google.zxing;

import android.app.Activity;
import android.view.View;

/**
 * The cancel button ends the scan without a result.
 */
final class CaptureCancelListener implements View.OnClickListener {

  private final CaptureActivity activity;

  CaptureCancelListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Sets RESULT_CANCELED with no intent, the same outcome as the back key.
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }

}
