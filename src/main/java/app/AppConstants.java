package app;

public final class AppConstants {
  public static final int NONE = 0;

}
