/*
 * A Picasso target that stores a downloaded branding bitmap in the presenter's settings store and
 * then hides the presenter's loader. An imageType of exactly "BrandImage" stores the bitmap as the
 * background bitmap; any other type stores it as the avatar.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

import com.squareup.picasso.Target;

public class BrandImageTarget implements Target {
    public final LoginPresenter owner;
    public final String imageType;

    public BrandImageTarget(LoginPresenter owner, String imageType) {
        this.owner = owner;
        this.imageType = imageType;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (this.imageType.equals("BrandImage")) {
            this.owner.settingsStore.setBackgroundBitmap(bitmap);
        } else {
            owner.settingsStore.setAvatar(bitmap);
        }
        owner.view.hideLoader();
    }

    /**
     * Does nothing, so after a failure the loader state is whatever onPrepareLoad left it as.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        owner.view.hideLoader();
    }
}
