/*
 * Holds executor–listener pairs in registration order and replays them through a callback that
 * decides how each listener is invoked.
 */
package com.facebook.portal.tasks;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

class TaskListeners<T> {
    public interface Apply<T> {
        void apply(Executor executor, T listener);
    }
    /**
     * Copy-on-write lets iterate walk a stable snapshot even while add runs concurrently.
     */
    private final List<Pair<Executor, T>> mListeners =
            new CopyOnWriteArrayList<Pair<Executor, T>>();

    public TaskListeners() {}

    public void add(Executor executor, T listener) {
        mListeners.add(new Pair(executor, listener));
    }

    public void iterate(Apply<T> apply) {
        for (Pair<Executor, T> listener : mListeners) {
            apply.apply(listener.first, listener.second);
        }
    }
}
