/*
 * Shows toasts through static methods that share one currentToast and cancel any toast still
 * showing before building the next. show and showWithIcon both go through showToastInternal with
 * centered gravity. Below API level 30 the toast uses an inflated layout with a text view and an
 * optional icon on one side. From API 30 the toast gets plain text only and no icon.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrarex.Base.R;

public class ToastInfoView {
    public static Toast currentToast;

    public static void show(Context context, String text, int duration) {
        showWithIcon(context, text, duration, 0, IconPosition.NO_ICON);
    }

    public static void showWithIcon(Context context, String text, int duration, int iconRes, IconPosition iconPosition) {
        showToastInternal(context, text, duration, iconRes, iconPosition, Gravity.CENTER, 0);
    }

    public static void showToastInternal(Context context, String text, int duration,
                                         int iconRes, IconPosition iconPosition, int gravity, int yOffset) {

        // Cancelling first keeps only the latest message on screen, so a burst of calls shows just
        // the last one.
        if (currentToast != null) {
            currentToast.cancel();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.view_toast,  null);
        currentToast = new Toast(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            currentToast.setText(text);
        } else {
            currentToast.setView(view);
            TextView infoText = view.findViewById(R.id.info_text);
            // NO_ICON has no case, so the text view keeps no compound drawable.
            switch (iconPosition) {
                case LEFT:
                    infoText.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                    break;
                case RIGHT:
                    infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
                    break;
                case TOP:
                    infoText.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
                    break;
                case BOTTOM:
                    infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, iconRes);
                    break;
            }

            infoText.setText(text);
        }

        currentToast.setDuration(duration);

        // A nonzero gravity places the toast there with no offset, while 0 puts it at the bottom
        // shifted up by yOffset. The show and showWithIcon wrappers always pass center.
        if (gravity != 0) {
            currentToast.setGravity(gravity, 0, 0);
        } else {
            currentToast.setGravity(Gravity.BOTTOM, 0, yOffset);
        }

        currentToast.show();
    }

    public enum IconPosition {NO_ICON, LEFT, TOP, RIGHT, BOTTOM}
}
