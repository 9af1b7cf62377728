package com.google.zxing;

import android.hardware.Camera;

/**
 * Decodes each camera preview frame; the first frame holding a barcode ends the scan.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

  private final CaptureActivity activity;

  PreviewFrameCallback(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    // The size is read from the camera's current parameters on every frame rather than stored.
    Camera.Size size = camera.getParameters().getPreviewSize();
    Result result = activity.decode(data, size.width, size.height);
    if (result != null) {
      // Unhooked before handleDecode, so frames queued behind this one cannot deliver a second
      // result.
      camera.setPreviewCallback(null);
      activity.handleDecode(result);
    }
  }

}
