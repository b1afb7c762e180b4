/*
 * Asks the widget provider to refresh by sending it an explicit broadcast with the action
 * "refresh" from the given context.
 */
package app.log;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelrarex.Base.widgets.WidgetProvider;

public class WidgetUpdater {
    public static final String logTag = "a";

    public static void requestRefresh(Context context) {
        Log.i(logTag, "Refreshing Widget");

        Intent updateWidgetIntent = new Intent(context, WidgetProvider.class);
        updateWidgetIntent.setAction("refresh");
        context.sendBroadcast(updateWidgetIntent);
    }
}
