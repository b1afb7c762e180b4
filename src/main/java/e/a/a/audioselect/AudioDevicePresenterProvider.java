package e.a.a.audioselect;

import android.content.Context;

import com.pelrarex.Base.audioselection.AudioDevicePresenter;

public final class AudioDevicePresenterProvider implements u.a.a {
    public final u.a.a<Context> contextProvider;
    public final u.a.a<AudioDeviceMonitor> monitorProvider;
    public final u.a.a<s.b.m.c.a> disposablesProvider;

    public AudioDevicePresenterProvider(u.a.a<Context> internalContextProvider, u.a.a<AudioDeviceMonitor> monitorProvider, u.a.a<s.b.m.c.a> bJNOnDemandDisposablesProvider) {
        this.contextProvider = internalContextProvider;
        this.monitorProvider = monitorProvider;
        this.disposablesProvider = bJNOnDemandDisposablesProvider;
    }

    /**
     * Builds a new presenter on each call. Whether presenters share one monitor depends on how
     * monitorProvider is scoped.
     */
    @Override
    public Object get() {
        return new AudioDevicePresenter(this.contextProvider.get(), this.monitorProvider.get(), this.disposablesProvider.get());
    }
}
