/*
 * Holds the short log tag that other utilities read, an error logger that prefixes messages with
 * "Error - ", and a helper that returns a usable CompositeDisposable.
 */
package app.util;

import android.util.Log;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class LogUtil {

  public static final String TAG;

  public static void logError(String errorMessage, Throwable throwable) {
    Log.e(TAG, "Error - " + errorMessage, throwable);
  }

  static {
    TAG = "z2";
  }

  // Reuses the given composite disposable unless it is missing or already disposed
  public static CompositeDisposable getOrCreate(CompositeDisposable disposables) {
    boolean needsNew;
    // A disposed CompositeDisposable disposes anything added to it immediately. That is why both
    // null and disposed inputs get a new instance.
    if (disposables != null && !disposables.isDisposed())
      needsNew = false;
    else
      needsNew = true;
    if (needsNew)
      disposables = new CompositeDisposable();

    return disposables;
  }

}
