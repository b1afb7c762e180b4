/*
 * Holds a banner view with its info text and a handler, and supplies hideRunnable to hide the
 * banner. The runnable acts only when the context is an Activity that is not finishing; then it
 * sets the banner GONE and removes any other pending posts of itself from the handler.
 */
package app.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.pelrarex.Base.R;

public class LiveBannerController {
    public View bannerView;
    public Context context;
    public TextView infoText;
    public Handler handler;

    public LiveBannerController(Context context, View bannerView) {
        this.context = context;
        this.bannerView = bannerView;
        infoText = bannerView.findViewById(R.id.fb_live_banner_info);
        handler = new Handler();
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    bannerView.setVisibility(View.GONE);
                    handler.removeCallbacks(hideRunnable);
                }
            }
        }
    };
}
