// Stand-in for ExoPlayer r1's DefaultUriDataSource: reads URIs, over HTTP through the given source.
package com.google.android.exoplayer.upstream;

import android.content.Context;

public final class DefaultUriDataSource {
    public final DefaultHttpDataSource httpDataSource;

    public DefaultUriDataSource(Context context, BandwidthMeter listener, DefaultHttpDataSource httpDataSource) {
        this.httpDataSource = httpDataSource;
    }
}
