package app;

public final class AppConstants {
  public static final int NONE = 0;

  /** The app's run mode; NONE unless set. */
  public static int mode = NONE;

}
