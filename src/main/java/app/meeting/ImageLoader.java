package app.meeting;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The app-wide image loader of the legacy screens: one Picasso instance built on the application
 * context, shared by every screen that loads profile, brand or watermark pictures.
 */
public class ImageLoader {
    public final Picasso picasso;

    public ImageLoader(Context context) {
        this.picasso = new Picasso.Builder(context.getApplicationContext()).build();
    }
}
