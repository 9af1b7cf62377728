/*
 * Turns a raw decode result into a ResultHandler. ResultParser parses it into a ParsedResult,
 * which is passed to the handler together with the activity and the raw result. The private
 * constructor keeps the class static-only.
 */
package com.google.zxing.result;

import com.google.zxing.CaptureActivity;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public final class ResultHandlerFactory {

  private ResultHandlerFactory() {
  }

  public static ResultHandler makeResultHandler(CaptureActivity activity, Result rawResult) {
    ParsedResult result = parseResult(rawResult);
    return new ResultHandler(activity, result, rawResult);
  }

  private static ParsedResult parseResult(Result rawResult) {
    return ResultParser.parseResult(rawResult);
  }

}
