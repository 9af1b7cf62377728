package com.google.zxing.common;

import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Holds the implementations of T by platform level (the registered classes by their minimum SDK
 * level, highest first) and the default instance.
 */
public abstract class PlatformSupportManager<T> {

  private final Class<T> managedInterface;
  private final T defaultImplementation;
  // Highest level first.
  private final SortedMap<Integer,String> implementations =
      new TreeMap<Integer,String>(Collections.reverseOrder());

  protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
    this.managedInterface = managedInterface;
    this.defaultImplementation = defaultImplementation;
  }

  /**
   * A second class at the same minVersion replaces the first. For example, levels 8 and 14 are
   * walked as 14, then 8.
   */
  protected void addImplementationClass(int minVersion, String className) {
    implementations.put(minVersion, className);
  }

}
