package com.google.zxing.encode;

/**
 * Formats one value before it is appended to encoded contents or display text.
 */
interface Formatter {

  /**
   * The returned value is what gets appended, in place of the one passed in.
   */
  CharSequence format(CharSequence value);

}
