package com.google.zxing.common;

import android.os.Build;

import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Picks an implementation of T by platform level: the registered class with the highest minimum
 * SDK level that the running platform reaches, otherwise the default instance.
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

  protected void addImplementationClass(int minVersion, String className) {
    implementations.put(minVersion, className);
  }

  /**
   * A class that cannot be loaded or created gives the default instead.
   */
  public T build() {
    for (Map.Entry<Integer,String> entry : implementations.entrySet()) {
      if (Build.VERSION.SDK_INT >= entry.getKey()) {
        try {
          return managedInterface.cast(Class.forName(entry.getValue()).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
          return defaultImplementation;
        }
      }
    }
    return defaultImplementation;
  }

}
