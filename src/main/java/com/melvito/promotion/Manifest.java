/*
 * Holds the app's custom SDK broadcast permission name as a string constant.
 */
package com.melvito.promotion;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST="com.melvito.promotion.permission.KW_SDK_BROADCAST";
  }
}
