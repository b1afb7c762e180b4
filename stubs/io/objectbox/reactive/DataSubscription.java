// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.reactive;

public interface DataSubscription {
    void cancel();
}
