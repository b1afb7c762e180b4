/*
 * Each factory builds a fresh SettableTask and settles it before returning, so any listener added
 * later is dispatched immediately.
 */
package com.facebook.portal.tasks;

/**
 * Factory methods for tasks that are already canceled, failed or successful.
 */
public class Tasks {

    private Tasks() {
    }

    public static <T> Task<T> forCanceled() {
        SettableTask<T> task = new SettableTask<>();
        task.cancel();
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        SettableTask<T> task = new SettableTask<>();
        task.setFailure(e);
        return task;
    }

    /**
     * A null result still yields a successful task.
     */
    public static <T> Task<T> forResult(T result) {
        SettableTask<T> task = new SettableTask<>();
        task.setSuccess(result);
        return task;
    }
}
