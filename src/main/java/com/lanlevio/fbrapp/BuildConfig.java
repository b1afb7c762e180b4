package com.lanlevio.fbrapp;

/**
 * Build constants of the media library module (a build-generated class in the original build).
 * SIMULATOR_BUILD is on here: this build carries no native media engine, so FiberManager takes its
 * simulator path and loads no native library.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanlevio.fbrapp";
  public static final String BUILD_TYPE = "release";
  public static final boolean SIMULATOR_BUILD = true;
}
