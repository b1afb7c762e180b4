/*
 * Holds the application object for the factories and hands out a new RxJava CompositeDisposable on
 * each providesViewModelBinder call.
 */
package app;

import com.pelrarex.Base.RalnorenApplication;

public class AppModule {

    public RalnorenApplication app;

    public AppModule(RalnorenApplication app) {
        this.app = app;
    }

    /** A new disposable container for each caller. */
    public io.reactivex.rxjava3.disposables.CompositeDisposable providesViewModelBinder() {
        return new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }
}
