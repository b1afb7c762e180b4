package app;

import u.a.a;

public final class BlurEffectControllerFactory implements a {
    public final a<FiberVideoApi> mediaProvider;

    public BlurEffectControllerFactory(a<FiberVideoApi> mediaProvider) {
        super();
        this.mediaProvider = mediaProvider;
    }

    @Override
    public Object get() {
        // Every call builds a new controller, so blur state is not shared between instances.
        return new BlurEffectController(this.mediaProvider.get());
    }

}
