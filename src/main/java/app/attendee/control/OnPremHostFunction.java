package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.PlayerUrl;
import com.pelrarex.Base.rest.model.a2m.OnPremDetails;

public final class OnPremHostFunction implements io.reactivex.rxjava3.functions.Function {
    public final PlayerUrlResolver resolver;

    public OnPremHostFunction(PlayerUrlResolver playerUrlResolver) {
        this.resolver = playerUrlResolver;
    }

    @Override
    public final Object apply(Object obj) {
        PlayerUrlResolver playerUrlResolver = this.resolver;
        OnPremDetails onPremDetails = (OnPremDetails) obj;
        // contentUrl is replaced even when the host check below fails.
        playerUrlResolver.contentUrl = new PlayerUrl(onPremDetails.getUrl());
        playerUrlResolver.contentUrl.setIsOnPrem(true);
        playerUrlResolver.contentUrl.setHost(onPremDetails.getOnpremHost());
        // Needs a non-null peopleUrl and on-prem host. An empty on-prem host that mismatches
        // clears the exclusion list rather than adding to it.
        if (onPremDetails.getOnpremHost().equals(playerUrlResolver.peopleUrl.getHost())) {
            return playerUrlResolver.contentUrl;
        }
        playerUrlResolver.addExcludedHost(onPremDetails.getOnpremHost());
        // PlayerErrorHandler compares against this exact message.
        throw new RuntimeException("Host mismatch");
    }
}
