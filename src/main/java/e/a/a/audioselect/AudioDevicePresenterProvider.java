/*
 * Injection provider that creates a new AudioDevicePresenter on each get() call, passing the
 * Context, AudioDeviceMonitor and CompositeDisposable taken from its three providers at that
 * moment. Whether presenters share a monitor or disposables depends on what those providers
 * return.
 */
package e.a.a.audioselect;

import android.content.Context;

import com.pelrarex.Base.audioselection.AudioDevicePresenter;

public final class AudioDevicePresenterProvider implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<AudioDeviceMonitor> monitorProvider;
    public final javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> disposablesProvider;

    public AudioDevicePresenterProvider(javax.inject.Provider<Context> internalContextProvider, javax.inject.Provider<AudioDeviceMonitor> monitorProvider, javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> bJNOnDemandDisposablesProvider) {
        this.contextProvider = internalContextProvider;
        this.monitorProvider = monitorProvider;
        this.disposablesProvider = bJNOnDemandDisposablesProvider;
    }

    @Override
    public Object get() {
        return new AudioDevicePresenter(this.contextProvider.get(), this.monitorProvider.get(), this.disposablesProvider.get());
    }
}
