/*
 * Success consumer for the watermark info request. Picasso loads the info's image URL into the
 * activity's watermark logo with no callback, and the logo's alpha is set from the info's opacity.
 */
package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.rest.model.a2m.WaterMarkInfo;

public final class WaterMarkLoader implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public WaterMarkLoader(AttendeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object item) {
        final AttendeeActivity activity = this.activity;
        final WaterMarkInfo waterMarkInfo = (WaterMarkInfo) item;
        activity.imageLoader.picasso.load(waterMarkInfo.getImageUrl())
                .into(activity.mWaterMarkLogo, null);
        // Alpha is applied right away while Picasso finishes the image load asynchronously, so the
        // opacity also covers whatever the view shows until the image arrives.
        activity.mWaterMarkLogo.setAlpha(waterMarkInfo.getOpacity());
    }
}
