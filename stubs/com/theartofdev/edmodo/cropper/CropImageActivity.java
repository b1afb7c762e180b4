// Stand-in for Android-Image-Cropper's CropImageActivity: loads the source image, crops it on "Crop" and returns the
// saved file's URI under CROP_IMAGE_EXTRA_RESULT (result code 204 when it fails).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the library's activity, this one shows only a Crop button with no rotate, flip or cancel
 * actions, ignores output format, quality and URI options, and always saves a JPEG at quality 90
 * to cropped.jpg in the cache directory.
 */
public class CropImageActivity extends Activity {
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImageView cropImageView;
    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Uri source = bundle == null ? null : bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        options = bundle == null ? null : bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        if (options == null) {
            options = new CropImageOptions();
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        layout.addView(crop);
        setContentView(layout);
        try (InputStream in = source == null ? null : getContentResolver().openInputStream(source)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                fail();
                return;
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            fail();
        }
    }

    private void crop() {
        Bitmap cropped = cropImageView.getCroppedImage(options.outputRequestWidth, options.outputRequestHeight, options.outputRequestSizeOptions);
        if (cropped == null) {
            fail();
            return;
        }
        File out = new File(getCacheDir(), "cropped.jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            fail();
            return;
        }
        Intent result = new Intent();
        result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(out)));
        setResult(RESULT_OK, result);
        finish();
    }

    private void fail() {
        setResult(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        finish();
    }
}
