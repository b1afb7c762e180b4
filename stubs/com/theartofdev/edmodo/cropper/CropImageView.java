// Stand-in for Android-Image-Cropper's CropImageView: shows a bitmap and crops its centred square, scaled to a requested size.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the library, getCroppedImage always takes the centred square, not the user's crop window,
 * and every size option but NONE only shrinks it.
 */
public class CropImageView extends ImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    private Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getCroppedImage(int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        if (options == RequestSizeOptions.NONE || reqWidth <= 0 || reqHeight <= 0) {
            return square;
        }
        float scale = Math.min(1f, Math.min(reqWidth / (float) side, reqHeight / (float) side));
        return Bitmap.createScaledBitmap(square, Math.max(1, Math.round(side * scale)), Math.max(1, Math.round(side * scale)), true);
    }
}
