package app.actionmenu;

import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.services.model.AccountFeatures;

public final class BrandImageHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final LoggedInActivity activity;

    public BrandImageHandler(LoggedInActivity loggedInActivity) {
        this.activity = loggedInActivity;
    }

    @Override
    public final void accept(Object obj) {
        LoggedInActivity loggedInActivity = this.activity;
        AccountFeatures accountFeatures = (AccountFeatures) obj;
        String brandImageUrl = loggedInActivity.accountManager.getBrandImageUrl();
        String mobileBrandImageUrl = loggedInActivity.accountManager.getMobileBrandImageUrl(loggedInActivity);
        // The brand URL wins; the mobile URL is used only when it is null. With neither URL,
        // nothing loads.
        if (brandImageUrl != null) {
            // The label tells the target which of the two sources it received.
            loggedInActivity.huddleSession.api.loadBrandImage(brandImageUrl).f(new BrandImageTarget(loggedInActivity, "BrandImage"));
        } else if (mobileBrandImageUrl != null) {
            loggedInActivity.huddleSession.api.loadBrandImage(mobileBrandImageUrl).f(new BrandImageTarget(loggedInActivity, "MobileBrandImage"));
        }
    }
}
