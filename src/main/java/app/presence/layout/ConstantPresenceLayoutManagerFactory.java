/*
 * Builds a new ConstantPresenceLayoutManager on every get call, taking the context, the meeting
 * info and the presence state holder from their injected providers at that moment.
 */
package app.presence.layout;

import android.content.Context;

import com.pelrarex.Base.cdl.ConstantPresenceLayoutManager;
import com.pelrarex.Base.services.model.MeetingInfo;

public final class ConstantPresenceLayoutManagerFactory
  implements javax.inject.Provider {

    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<MeetingInfo> infoProvider;
    public final javax.inject.Provider<PresenceStateHolder> stateProvider;

    public ConstantPresenceLayoutManagerFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<MeetingInfo> infoProvider, javax.inject.Provider<PresenceStateHolder> stateProvider) {
        this.contextProvider = contextProvider;
        this.infoProvider = infoProvider;
        this.stateProvider = stateProvider;
    }


    public Object get() {
        // All three providers are asked again on each call, so whether managers share a state
        // holder or meeting info depends on how those providers are scoped.
        return new ConstantPresenceLayoutManager(contextProvider.get(), infoProvider.get(), stateProvider.get());
    }
}
