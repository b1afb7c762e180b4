package app.meeting;

import android.content.Context;

/**
 * Builds the ImageLoader on the application context; scoped once by the component.
 */
public final class ImageLoaderProvider implements javax.inject.Provider<ImageLoader> {
    public final javax.inject.Provider<Context> context;

    public ImageLoaderProvider(javax.inject.Provider<Context> context) {
        this.context = context;
    }

    @Override
    public ImageLoader get() {
        return new ImageLoader(context.get());
    }
}
