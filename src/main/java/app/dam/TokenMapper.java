/*
 * Turns a DAM token response into the asset request: it records the token on the manager, then
 * returns the Single of assets for meetingId fetched with that token.
 */
package app.dam;

import com.pelrarex.Base.rest.model.dam.DamTokenResponse;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import com.pelrarex.Base.rest.model.dam.AssetsItem;
import java.util.List;

public final class TokenMapper implements Function<DamTokenResponse, Single<List<AssetsItem>>> {

    public final DamTokenManager manager;
    public final String meetingId;

    public TokenMapper(DamTokenManager manager, String meetingId) {
        this.manager = manager;
        this.meetingId = meetingId;
    }

    @Override
    public Single<List<AssetsItem>> apply(DamTokenResponse it) {
        // Stored first, so manager.token already holds this token when the asset request is made.
        manager.token = it.getToken();
        return manager.meetingService.getDamAssets(it.getToken(), meetingId);
    }
}
