package reactive.support.model.holders;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Holds the subscriptions of a screen so they can all be ended together when the screen goes
 * away. Cleared holders stay usable: subscriptions added afterwards are held again.
 */
public class ViewModelHolder {
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns false, and disposes the subscription at once, if the holder has been disposed.
     */
    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    /**
     * Ends every held subscription.
     */
    public void clear() {
        disposables.clear();
    }
}
