// Stand-in for ExoPlayer r1's DefaultAllocator: buffer allocation in fixed-size units.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {
    public final int individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }
}
