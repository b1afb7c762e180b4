package com.lanlevio.fbrapp;

/**
 * Build constants of the media library module (a build-generated class in the original build).
 * SIMULATOR_BUILD is off: FiberManager drives the engine through bjnapi; in this build the native
 * engine's JNI binding is the stand-in stubs/com/lanlevio/api/bjnapiJNI.java.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanlevio.fbrapp";
  public static final String BUILD_TYPE = "release";
  public static final boolean SIMULATOR_BUILD = false;
}
