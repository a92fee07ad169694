/*
 * Holds the app's JPush message permission name as a string constant.
 */
package com.elvatra.petk;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.elvatra.petk.permission.JPUSH_MESSAGE";
  }
}
