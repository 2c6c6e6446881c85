package com.drataza.camera.mylibrary2;

/**
 * Build configuration constants of the library module.
 */
public final class LibraryBuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.drataza.camera.mylibrary2";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final String versionName = "1.0.7";
  public static final int versionCode = 107;
}
