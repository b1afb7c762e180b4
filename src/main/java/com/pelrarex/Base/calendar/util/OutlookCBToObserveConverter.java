/*
 * Turns MSAL's callback-style AuthenticationCallback into a blocking Future. Each callback
 * completes the shared resultFuture with an AuthOutcome: success carries the result with NONE, an
 * MsalUiRequiredException gives CONSENT_UI_REQUIRED, and a cancel or any other error gives
 * INTERNAL. A thread calling get() waits until an outcome is set. Errors are also sent to
 * analytics with their code and message.
 */
package com.pelrarex.Base.calendar.util;

import android.util.Log;

import app.analytics.Analytics;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class OutlookCBToObserveConverter implements AuthenticationCallback {

  public final static String TAG = OutlookCBToObserveConverter.class.getSimpleName();

  /**
   * One future per converter instance; a later callback overwrites latestOutcome.
   */
  public final ResultFuture resultFuture = new ResultFuture();

  @Override
  public void onCancel() {
    Log.e(TAG, " User cancelled the authorization flow");
    // Cancellation is reported as INTERNAL, the same as an unexpected error.
    resultFuture.complete(new AuthOutcome(null, ErrorType.INTERNAL));
  }

  @Override
  public void onSuccess(IAuthenticationResult authenticationResult) {
    Log.i(TAG, " Successfully able to fetch O365 access token ");
    resultFuture.complete(new AuthOutcome(authenticationResult, ErrorType.NONE));
  }

  @Override
  public void onError(MsalException exception) {

    JSONObject e = new JSONObject();
    try {
      e.put("errorCode", exception.getErrorCode());
      e.put("message", exception.getMessage());
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    // The event is still sent if a put failed, possibly with fewer properties.
    Analytics.trackEventWithProperties("Eng Outlook Integration Failed", e);

    // UI-required errors get their own type so the caller can tell "interactive sign-in needed"
    // apart from other failures.
    if (exception instanceof MsalUiRequiredException) {
      resultFuture.complete(new AuthOutcome(null, ErrorType.CONSENT_UI_REQUIRED));
    } else {
      resultFuture.complete(new AuthOutcome(null, ErrorType.INTERNAL));
    }
  }

  public enum ErrorType {
    NONE /* Successfully able to acquire token */,
    CONSENT_UI_REQUIRED /* MsalUiRequired thrown, and unable to acquire a token silently */,
    INTERNAL /* Some other error */
  }

  /**
   * A non-static inner class, so it needs a converter instance to construct.
   */
  public class AuthOutcome {

    public IAuthenticationResult result;
    public ErrorType errorType;

    public AuthOutcome(IAuthenticationResult result, ErrorType errorType) {
      this.result = result;
      this.errorType = errorType;
    }
  }

  public class ResultFuture implements Future {

    public AuthOutcome latestOutcome;
    public boolean done = false;

    /**
     * Setting the outcome and calling notify happen under the same lock get() waits on, so a
     * waiter cannot miss the wake-up; notify wakes one waiting thread.
     */
    public void complete(AuthOutcome outcome) {
      synchronized (this) {
        this.latestOutcome = outcome;
        this.done = true;

        // Wake a thread waiting in get(...)
        notify();
      }
    }

    @Override
    public boolean cancel(boolean b) {
      // Cancellation is not supported, so this and isCancelled always return false.
      return false;
    }

    @Override
    public boolean isCancelled() {
      return false;
    }

    @Override
    public boolean isDone() {
      return done;
    }

    @Override
    public Object get() throws ExecutionException, InterruptedException {
      synchronized (this) {
        // The loop re-checks after each wake-up and only returns once an outcome is set, so a
        // spurious wake-up just waits again.
        while (latestOutcome == null) {
          wait();
        }
        return latestOutcome;
      }
    }

    @Override
    public Object get(long timeout, TimeUnit timeUnit) throws ExecutionException, InterruptedException,
        TimeoutException {
      synchronized (this) {
        while (latestOutcome == null) {
          wait();
        }
        return latestOutcome;
      }
    }
  }
}
