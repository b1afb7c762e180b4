/*
 * Reacts to a timeout flag. When the flag is true and the fragment is visible, it records an
 * analytics event, swaps the progress spinner for an error icon and sets the not-found status
 * text. It then posts a VisibleRetryRunnable that hides the interpreter three seconds later.
 */
package app.interpreter.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.analytics.Analytics;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.interpreter.InterpreterFragment;
import com.pelrarex.Base.view.RobottoTextView;

public final class TimeoutObserver<T> implements io.reactivex.rxjava3.functions.Consumer {
	public final InterpreterFragment fragment;

	public TimeoutObserver(InterpreterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void accept(Object obj) {
		Boolean isTimeOut = (Boolean) obj;
		// Both conditions must hold, so a timeout seen while the fragment is off screen records no
		// analytics event and changes no views.
		if (isTimeOut.booleanValue() && this.fragment.isVisible()) {
			Analytics.trackEvent("interpreterNotDetected");
			Log.i("InterpreterFragment", "observe Time Out");
			ProgressBar progressBar = (ProgressBar) this.fragment.findView(R.id.dialogProgress);
			if (progressBar != null) {
				progressBar.setVisibility(android.view.View.GONE);
			}
			ImageView imageView = (ImageView) this.fragment.findView(R.id.ivStatus);
			if (imageView != null) {
				imageView.setVisibility(android.view.View.VISIBLE);
			}
			ImageView imageView2 = (ImageView) this.fragment.findView(R.id.ivStatus);
			if (imageView2 != null) {
				Context context = this.fragment.getActivity();
				Drawable drawable = null;
				if (context != null) {
					// The icon is cleared to null when no activity is attached.
					drawable = context.getDrawable(R.drawable.ic_error);
				}
				imageView2.setImageDrawable(drawable);
			}
			Activity activity = this.fragment.getActivity();
			if (activity != null) {
				String status = activity.getString(R.string.interpreter_not_found);
				if (status != null) {
					RobottoTextView robottoTextView = (RobottoTextView) this.fragment.findView(R.id.tvInterpreterStatus);
					if (robottoTextView != null) {
						robottoTextView.setText(status);
					}
				}
			}
			// The 3000 ms delay on the fragment's handler leaves the not-found status on screen
			// before VisibleRetryRunnable re-checks visibility and hides the interpreter.
			this.fragment.handler.postDelayed(new VisibleRetryRunnable(this), 3000L);
		}
	}
}
