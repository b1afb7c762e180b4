/*
 * Acts as a Picasso target that stores a downloaded branding bitmap and pushes it into whichever
 * screens of the logged-in activity are present. The brandType given at construction picks the
 * path. "BrandImage" becomes the account's background bitmap and refreshes the brand logo on the
 * me and upcoming-meetings fragments. Any other type is stored as the avatar and may be shown on
 * the upcoming-meetings empty state and in the split-view logo, each time sending an analytics
 * event. Load preparation and failure are ignored, so a failed download leaves the stored bitmaps
 * unchanged.
 */
package app.actionmenu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.alerts.DateFormats;
import app.meeting.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;

public class BrandImageTarget implements Target {

    public final LoggedInActivity activity;
    public final String brandType;

    public BrandImageTarget(LoggedInActivity activity, String brandType) {
        this.activity = activity;
        this.brandType = brandType;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Exact, case-sensitive match; every other brandType value takes the avatar path.
        if (brandType.equals("BrandImage")) {
            activity.accountManager.setBackgroundBitmap(bitmap);
            if (activity.meFragment != null) {
                activity.meFragment.updateBrandLogo();
            }
            if (activity.upcomingMeetingsFragment != null) {
                activity.upcomingMeetingsFragment.updateBrandLogo();
            }
        } else {
            activity.accountManager.setAvatar(bitmap);
            final UpcomingMeetingsFragment upcomingMeetingsFragment = activity.upcomingMeetingsFragment;
            // Only a visible fragment still attached to an activity is touched, since getActivity
            // supplies the context for scaling and resources below.
            if (upcomingMeetingsFragment != null && upcomingMeetingsFragment.isVisible() && upcomingMeetingsFragment.getActivity() != null) {
                // The mobile brand is shown only on non-tablets, when the fragment has no meetings
                // and its branding info holds a profile bitmap.
                if (!upcomingMeetingsFragment.hasMeetings && upcomingMeetingsFragment.brandingInfo != null && upcomingMeetingsFragment.brandingInfo.getProfileBitmap() != null && !DateFormats.isTablet(upcomingMeetingsFragment.getActivity())) {
                    upcomingMeetingsFragment.ivMobileBrand.setVisibility(View.VISIBLE);
                    upcomingMeetingsFragment.ivMobileBrand.setImageBitmap(UiUtils.scaleBitmapForDensity(upcomingMeetingsFragment.getActivity(), upcomingMeetingsFragment.brandingInfo.getProfileBitmap()));
                    // Pushes the no-meeting info view down by the brand-logo padding so it sits
                    // below the logo.
                    int dimensionPixelSize = upcomingMeetingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.padding_top_brand_logo);
                    upcomingMeetingsFragment.mNoMeetingInfoView.setPadding(0, dimensionPixelSize, 0, 0);
                    upcomingMeetingsFragment.sendBrandingAnalytics();
                }
            }
            // The split-view logo reads the bitmap back from the account manager instead of using
            // the bitmap argument.
            if (activity.accountManager.getProfileBitmap() != null && activity.splitViewActive) {
                Bitmap avatar = activity.accountManager.getProfileBitmap();
                activity.mLogo.setImageBitmap(UiUtils.scaleBitmapForDensity(activity, avatar));
                // Fallback analytics value used when any link of the brand-info chain is null.
                String enterpriseName = "Invalid";
                if (activity.accountManager != null && activity.accountManager.getAccountFeatures() != null && activity.accountManager.getAccountFeatures().getMobileBrandInfo() != null && activity.accountManager.getAccountFeatures().getMobileBrandInfo().getEnterpriseName() != null) {
                    enterpriseName = activity.accountManager.getAccountFeatures().getMobileBrandInfo().getEnterpriseName();
                }
                JSONObject enterpriseProperty = new JSONObject();
                try {
                    enterpriseProperty.put("enterprise", enterpriseName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Analytics.trackEventWithProperties("mobileBrandingUpcomingMeetings", enterpriseProperty);
            }
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {

    }
}
