// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.reactive;

import io.objectbox.BoxStore;

import java.util.function.Supplier;

/**
 * Registers an observer for changes to one entity class of a store. The observer gets the current
 * data after each committed change, and once right away when built for a query (unless
 * onlyChanges was called).
 */
public class SubscriptionBuilder<T> {
    private final BoxStore store;
    private final Class<?> entityClass;
    private final Supplier<T> data;
    private final boolean publishNow;

    public SubscriptionBuilder(BoxStore store, Class<?> entityClass, Supplier<T> data, boolean publishNow) {
        this.store = store;
        this.entityClass = entityClass;
        this.data = data;
        this.publishNow = publishNow;
    }

    public SubscriptionBuilder<T> onlyChanges() {
        return new SubscriptionBuilder<>(store, entityClass, data, false);
    }

    public <TO> SubscriptionBuilder<TO> transform(DataTransformer<T, TO> transformer) {
        return new SubscriptionBuilder<>(store, entityClass, () -> {
            try {
                return transformer.transform(data.get());
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, publishNow);
    }

    public DataSubscription observer(DataObserver<T> observer) {
        DataSubscription subscription = store.internalSubscribe(entityClass, () -> observer.onData(data.get()));
        if (publishNow) observer.onData(data.get());
        return subscription;
    }
}
