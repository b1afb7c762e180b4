/*
 * Loads a brand image into the logged-in activity through the session's Picasso instance once
 * account features arrive. The value from getAccessKey is tried first and the one from
 * getAppVersion second, each used as an image URL. The tag handed to BrandImageTarget records
 * which one was loaded.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.services.model.AccountFeatures;

public final class BrandImageHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final LoggedInActivity activity;

    public BrandImageHandler(LoggedInActivity loggedInActivity) {
        this.activity = loggedInActivity;
    }

    @Override
    public final void accept(Object features) {
        LoggedInActivity loggedInActivity = this.activity;
        AccountFeatures accountFeatures = (AccountFeatures) features;
        String brandImageUrl = loggedInActivity.accountManager.getAccessKey();
        String mobileBrandImageUrl = loggedInActivity.accountManager.getAppVersion(loggedInActivity);
        // The first non-null value wins, so when both are set only the "BrandImage" target loads.
        // When both are null nothing is loaded.
        if (brandImageUrl != null) {
            loggedInActivity.huddleSession.picasso.load(brandImageUrl).into(new BrandImageTarget(loggedInActivity, "BrandImage"));
        } else if (mobileBrandImageUrl != null) {
            loggedInActivity.huddleSession.picasso.load(mobileBrandImageUrl).into(new BrandImageTarget(loggedInActivity, "MobileBrandImage"));
        }
    }
}
