/*
 * Keeps an ordered, duplicate-free list of ObservableValue contributors and republishes that list
 * through an ObservableVariable each time it changes. A
 * MultiLevelCollectionObservableValueComputed built on that variable and the compute function
 * supplies the combined value, which getContributedObservable exposes read-only. Add and remove
 * return false and log through Timber when they refuse.
 */
package com.ralnoren.rxextensions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import kotlin.collections.CollectionsKt;

public final class ContributorHelper<T> implements Contributor<T> {

    public final ObservableValue<T> getContributedObservable() {
        return contributedObservable;
    }

    /**
     * Stored after a raw cast to the exact list type. The constructor passes the original
     * parameter, not this field, to the computed observable.
     */
    private final Function1<List<? extends T>,T> compute;
    private final ObservableValue<T> contributedObservable;
    private final MultiLevelCollectionObservableValueComputed<T,T>
            contributedObservableInternal;
    private final ArrayList<ObservableValue<T>> contributorList;
    private final ObservableVariable<List<ObservableValue<T>>>
            contributorListObservableVariable;
    private final String TAG;

    public ContributorHelper(Function1<? super List<? extends T>,?
            extends T> compute) {
        // Passes null for the disposables.
        this(compute, null);
    }

    /**
     * The subscriptions behind the computed value are added to disposables, so disposing the
     * owner stops them.
     */
    public ContributorHelper(Function1<? super List<? extends T>,?
            extends T> compute, CompositeDisposable disposables) {
        this.compute = (Function1<List<? extends T>,T>) (Function1) compute;
        this.TAG = Reflection.getOrCreateKotlinClass(ContributorHelper.class)
                .getSimpleName();
        this.contributorList = new ArrayList<ObservableValue<T>>();
        // Seeded with a copy of the still-empty list, so the first published value is an empty
        // list, not the live ArrayList.
        this.contributorListObservableVariable =
                new ObservableVariable<List<ObservableValue<T>>>(
                        CollectionsKt.toList(this.contributorList),
                        false);
        this.contributedObservableInternal = new MultiLevelCollectionObservableValueComputed<>(this.contributorListObservableVariable, compute, disposables);
        this.contributedObservable = this.contributedObservableInternal.readonly();
    }


    private final void handleContributorListChange() {
        // Publishes the live ArrayList itself, not a copy, after every change, so later edits
        // change the same object that was handed over.
        this.contributorListObservableVariable.setValue(this.contributorList);
    }

    @Override
    public boolean addContributor(ObservableValue<T> contributor) {
        // contains uses equals, so an equal contributor counts as already added. On refusal the
        // list is unchanged and nothing is published. Example: adding A and then A again returns
        // true, then false, and leaves one entry.
        if (this.contributorList.contains(contributor)) {
            Timber.e("add failed as the contributor is already added");
            return false;
        } else {
            this.contributorList.add(contributor);
            this.handleContributorListChange();
            return true;
        }
    }

    /**
     * Publishes even when the list was already empty.
     */
    public final void removeAllContributors() {
        this.contributorList.clear();
        this.handleContributorListChange();
    }

    @Override
    public boolean removeContributor(ObservableValue<T> contributor) {
        // remove drops the first equal entry. Because add rejects duplicates, there is at most
        // one.
        if (this.contributorList.contains(contributor)) {
            this.contributorList.remove(contributor);
            this.handleContributorListChange();
            return true;
        } else {
            Timber.e("remove failed as the contributor is not already added");
            return false;
        }
    }
}
