package com.google.zxing.result;

import com.google.zxing.CaptureActivity;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Holds a decoded barcode for the scanning screen: the parsed form and the raw result.
 */
public class ResultHandler {

  private final CaptureActivity activity;
  private final ParsedResult result;
  private final Result rawResult;

  /**
   * result is the parsed form of rawResult; both are stored as given, without null checks.
   */
  public ResultHandler(CaptureActivity activity, ParsedResult result, Result rawResult) {
    this.activity = activity;
    this.result = result;
    this.rawResult = rawResult;
  }

}
