package app.presence.layout;

import android.content.Context;

import com.pelrarex.Base.cdl.ConstantPresenceLayoutManager;
import com.pelrarex.Base.services.model.MeetingInfo;

public final class ConstantPresenceLayoutManagerFactory
  implements u.a.a {

    public final u.a.a<Context> contextProvider;
    public final u.a.a<MeetingInfo> infoProvider;
    public final u.a.a<PresenceStateHolder> stateProvider;

    public ConstantPresenceLayoutManagerFactory(u.a.a<Context> contextProvider, u.a.a<MeetingInfo> infoProvider, u.a.a<PresenceStateHolder> stateProvider) {
        this.contextProvider = contextProvider;
        this.infoProvider = infoProvider;
        this.stateProvider = stateProvider;
    }


    /**
     * Each call builds a new manager and takes every dependency from its provider at that moment.
     * No instance is shared across calls.
     */
    public Object get() {
        return new ConstantPresenceLayoutManager(contextProvider.get(), infoProvider.get(), stateProvider.get());
    }
}
