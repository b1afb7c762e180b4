/*
 * Rx mapping step for the people stream: it builds a PlayerUrl from the on-prem details' URL, tags
 * it with the on-prem host and flag, and stores it on the shared resolver, where
 * OnPremHostFunction later compares the content host against it.
 */
package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.PlayerUrl;
import com.pelrarex.Base.rest.model.a2m.OnPremDetails;

/**
 * Makes the on-prem URL the people URL in every case and returns that same object.
 */
public final class OnPremUrlFunction implements io.reactivex.rxjava3.functions.Function {
    public final PlayerUrlResolver resolver;

    public OnPremUrlFunction(PlayerUrlResolver playerUrlResolver) {
        this.resolver = playerUrlResolver;
    }

    @Override
    public final Object apply(Object obj) {
        PlayerUrlResolver playerUrlResolver = this.resolver;
        OnPremDetails onPremDetails = (OnPremDetails) obj;
        playerUrlResolver.peopleUrl = new PlayerUrl(onPremDetails.getUrl());
        playerUrlResolver.peopleUrl.setHost(onPremDetails.getOnpremHost());
        playerUrlResolver.peopleUrl.setIsOnPrem(true);
        return playerUrlResolver.peopleUrl;
    }
}
