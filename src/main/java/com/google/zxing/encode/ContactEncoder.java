/*
 * Shared helpers for contact encoders. Each helper appends one field to two builders: an encoded
 * form, where each entry is prefixed and ends with the delimiter, and a display form with one
 * value per line. Subclasses implement encode to return the built strings. trim turns blank values
 * into null so the helpers can skip them.
 */
package com.google.zxing.encode;

import java.util.Collection;
import java.util.HashSet;

abstract class ContactEncoder {

  abstract String[] encode(Iterable<String> names,
                           String organization,
                           Iterable<String> phones,
                           Iterable<String> emails,
                           Iterable<String> urls,
                           Iterable<String> addresses,
                           String note);

  /**
   * Appends nothing when value is null or blank. Otherwise the encoded form gets the prefix, a
   * colon, the formatted value and the delimiter, and the display form gets the plain trimmed
   * value.
   */
  static void doAppend(StringBuilder newContents,
                       StringBuilder newDisplayContents,
                       String prefix,
                       String value,
                       Formatter formatter,
                       char delimiter) {
    String trimmed = trim(value);
    if (trimmed != null) {
      newContents.append(prefix).append(':').append(formatter.format(trimmed)).append(delimiter);
      newDisplayContents.append(trimmed).append('\n');
    }
  }

  static void doAppendUpToUnique(StringBuilder newContents,
                                 StringBuilder newDisplayContents,
                                 String prefix,
                                 Iterable<String> values,
                                 int max,
                                 Formatter contentsFormatter,
                                 Formatter displayFormatter,
                                 char delimiter) {
    if (values == null) {
      return;
    }
    int i = 0;
    // Holds trimmed values already written, so a value that repeats after trimming is skipped.
    Collection<String> uniques = new HashSet<String>(2);
    for (String value : values) {
      String trimmed = trim(value);
      if (trimmed == null || trimmed.length() == 0 || uniques.contains(trimmed)) {
        continue;
      }
      newContents.append(prefix).append(':').
          append(displayFormatter.format(trimmed)).append(delimiter);
      newDisplayContents.append(contentsFormatter == null ? trimmed : contentsFormatter.format(trimmed))
          .append('\n');
      i++;
      // Stops once max values are written. For example, values " a ", "a", "b" with max 2 write a,
      // skip the duplicate a, write b, then break. i is at least 1 here, so a max of zero or less
      // never matches and every unique value is written.
      if (i == max) {
        break;
      }
      uniques.add(trimmed);
    }
  }

  static String trim(String value) {
    if (value == null) {
      return null;
    }
    String trimmed = value.trim();
    return trimmed.length() == 0 ? null : trimmed;
  }

}
