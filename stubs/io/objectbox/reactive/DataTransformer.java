// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.reactive;

/** Turns published data into what the observer gets. */
public interface DataTransformer<FROM, TO> {
    TO transform(FROM source) throws Exception;
}
