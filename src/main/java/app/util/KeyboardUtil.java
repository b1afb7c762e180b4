/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager.
 * hideKeyboardForActivity works from the activity's focused view and returns that view once it has
 * asked for the keyboard to hide. It returns null if the activity, the focused view or that view's
 * window token is missing. hideKeyboard works from a given view, and showKeyboard opens the
 * keyboard for one view.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    public static String TAG = "j2";

    public static View hideKeyboardForActivity(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                Log.w(TAG, "Current activity focus is null");
                return null;
            } else if (currentFocus.getWindowToken() == null) {
                Log.w(TAG, "Window token for current activity focus is null");
                return null;
            } else {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                return currentFocus;
            }
        }
        return null;
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            Log.w(TAG, "View is null");
        } else {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is closed explicitly, so pair this call with
     * one of the hide helpers.
     */
    public static void showKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
