package com.drataza.camera.mylibrary2;

/**
 * Build configuration constants of the library module.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.drataza.camera.mylibrary2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.0.7";
  public static final int VERSION_CODE = 107;
}
