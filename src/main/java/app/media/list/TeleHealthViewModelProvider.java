package app.media.list;

import app.dam.DamTokenManager;

public final class TeleHealthViewModelProvider implements u.a.a {
    public final u.a.a<DamTokenManager> damTokenManagerProvider;

    public TeleHealthViewModelProvider(u.a.a<DamTokenManager> damTokenManagerProvider2) {
        this.damTokenManagerProvider = damTokenManagerProvider2;
    }

    @Override // u.a.a
    public Object get() {
        // Every get() builds a new view model with a token manager fetched again from the
        // provider.
        return new TeleHealthViewModel(this.damTokenManagerProvider.get());
    }
}
