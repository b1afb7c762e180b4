// Stand-in for ExoPlayer r1's DefaultHttpDataSource: HTTP reads with a user agent.
package com.google.android.exoplayer.upstream;

public final class DefaultHttpDataSource {
    public final String userAgent;

    public DefaultHttpDataSource(String userAgent, Object contentTypePredicate, BandwidthMeter listener) {
        this.userAgent = userAgent;
    }
}
