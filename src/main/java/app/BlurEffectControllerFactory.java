/*
 * Provider that builds a new BlurEffectController on each get call, taking a FiberVideoApi from
 * the wrapped provider each time.
 */
package app;

import javax.inject.Provider;

public final class BlurEffectControllerFactory implements Provider {
    public final Provider<FiberVideoApi> mediaProvider;

    public BlurEffectControllerFactory(Provider<FiberVideoApi> mediaProvider) {
        super();
        this.mediaProvider = mediaProvider;
    }

    @Override
    public Object get() {
        return new BlurEffectController(this.mediaProvider.get());
    }

}
