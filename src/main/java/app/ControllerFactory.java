package app;

import android.content.Context;

import u.a.a;

public final class ControllerFactory implements a {
    public final a<Context> contextProvider;

    public ControllerFactory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Creates a new PollListener on every call; nothing is cached.
        return new PollListener(this.contextProvider.get());
    }
}
