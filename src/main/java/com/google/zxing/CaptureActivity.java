package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Barcode scanner screen: a camera preview under a title (the "ScanTitle" extra) and a cancel
 * button. Every preview frame is decoded; the first hit returns RESULT_OK with "SCAN_RESULT" (the
 * text) and "SCAN_RESULT_FORMAT". Back or cancel returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

  private SurfaceView surfaceView;
  private Camera camera;
  /**
   * One reader serves every frame: setHints runs once here before any frame arrives, and decode
   * resets it after each attempt.
   */
  private final MultiFormatReader reader = new MultiFormatReader();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Product barcodes, the Code 128 drug traceability codes, QR and Data Matrix.
    Map<DecodeHintType,Object> hints = new EnumMap<DecodeHintType,Object>(DecodeHintType.class);
    // Only these formats are tried, so a barcode of any other format never produces a result.
    hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
        BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
        BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX));
    reader.setHints(hints);

    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView titleView = new TextView(this);
    String title = getIntent().getStringExtra("ScanTitle");
    titleView.setText(title != null ? title : "扫描条码");
    titleView.setGravity(Gravity.CENTER);
    titleView.setTextSize(18);
    layout.addView(titleView, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    surfaceView = new SurfaceView(this);
    // Height 0 with weight 1 gives the preview all the space left after the title and the button.
    layout.addView(surfaceView, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    Button cancelButton = new Button(this);
    cancelButton.setText("取消");
    cancelButton.setOnClickListener(new CaptureCancelListener(this));
    layout.addView(cancelButton, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    setContentView(layout);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The camera is opened here and released in onPause, so it is held only while this screen is
    // in front.
    camera = Camera.open();
    if (camera == null) {
      // No back-facing camera.
      finish();
      return;
    }
    try {
      camera.setPreviewDisplay(surfaceView.getHolder());
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The callback is set before startPreview, so the first frame is already decoded.
    camera.setPreviewCallback(new PreviewFrameCallback(this));
    camera.startPreview();
  }

  @Override
  protected void onPause() {
    if (camera != null) {
      // The callback is cleared before stop and release, so no frame reaches decode after the
      // camera is gone.
      camera.setPreviewCallback(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
    super.onPause();
  }

  /**
   * Decodes one preview frame: its first width*height bytes are the luminance plane (NV21).
   * Returns null when no barcode is found.
   */
  Result decode(byte[] data, int width, int height) {
    PlanarYUVLuminanceSource source =
        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    try {
      return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
    } catch (ReaderException e) {
      return null;
    } finally {
      // Runs on a hit and on a miss alike, so no decoder state carries over to the next frame.
      reader.reset();
    }
  }

  /**
   * PreviewFrameCallback unhooks itself before calling this, so at most one result is delivered.
   */
  void handleDecode(Result result) {
    Intent intent = new Intent();
    intent.putExtra("SCAN_RESULT", result.getText());
    intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
    setResult(RESULT_OK, intent);
    finish();
  }

}
