// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox;

/** A transaction of a store; the stand-in runs transactions one at a time under the store's lock. */
public class Transaction {
    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}
