package app.dam;

import com.pelrarex.Base.rest.model.dam.DamTokenResponse;

import io.reactivex.rxjava3.functions.Function;

public final class TokenMapper<T, R> implements Function {

    public final DamTokenManager manager;
    public final String meetingId;

    public TokenMapper(DamTokenManager manager, String meetingId) {
        this.manager = manager;
        this.meetingId = meetingId;
    }

    @Override
    public Object apply(Object o) {
        DamTokenResponse it = (DamTokenResponse) o;
        // The token is stored on the manager before it is used for the asset request.
        manager.token = it.getToken();
        // The returned value is the asset request for this meeting.
        return manager.meetingService.getDamAssets(it.getToken(), meetingId);
    }
}
