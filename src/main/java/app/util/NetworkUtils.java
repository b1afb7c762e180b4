/*
 * Reports whether a connected network is active. When none is, it shows an OK dialog with title
 * and message from a string array, unless the given context is exactly an InMeetingActivity.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public class NetworkUtils {
	public static final String logTag = "s2";

	public static boolean isConnected(Context ctx) {
		ConnectivityManager connManager = (ConnectivityManager) ctx
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, which counts as not
			// connected; a missing ConnectivityManager also gives false.
			return networkInfo != null && networkInfo.isConnected();
		}
		return false;
	}

	public static boolean checkNetworkAvailable(final Context ctx) {
		boolean isNetAvailable = isConnected(ctx);
		if (!isNetAvailable) {
			Log.i(logTag, "isNetworkAvailable Class name: " + ctx.getClass().getName());
			// Exact class names are compared, so a subclass of InMeetingActivity still gets the
			// dialog.
			if (!ctx.getClass().getName()
					.equals(InMeetingActivity.class.getName())) {
				String[] textArray = ctx.getResources()
						.getStringArray(R.array.isNetworkAvailable);
                DialogUtils.showOkDialog(ctx, textArray[0], textArray[1]);
			}
		}
		return isNetAvailable;
	}
}
