/*
 * Contract for adding and removing observable contributors, reporting success as a boolean.
 */
package com.ralnoren.rxextensions;

public interface Contributor<T> {
    boolean addContributor(ObservableValue<T> contributor);
    boolean removeContributor(ObservableValue<T> contributor);
}
