package app.event.ui;

import android.text.TextUtils;

import com.pelrarex.Base.primetime.EventActivity;
import com.pelrarex.Base.rest.api.NonLiveLink;

import app.util.SchedulerTransformer;

public final class NonLiveLinkConsumer implements io.reactivex.rxjava3.functions.Consumer {
  public final EventActivity activity;
  public final boolean skipLogin;

  public NonLiveLinkConsumer(EventActivity activity, boolean skipLogin) {
    this.activity = activity;
    this.skipLogin = skipLogin;
  }

  @Override
  public final void accept(Object link) {
    NonLiveLink nonLiveLink = (NonLiveLink) link;
    String nonLiveApi = nonLiveLink.getNonLiveAPI();
    String action = activity.eventInitParams.getSharingUrlRoleChange();
    // Prefer the role change sharing URL, fall back to the regular sharing URL
    String registration = TextUtils.isEmpty(action) ? activity.eventInitParams.getSharingURL() : action;
    // Details come from the non-live API and are routed by EventDetailsConsumer with the same
    // skipLogin. Failures go to EventErrorConsumer.
    activity.eventService.getPublicDetails(nonLiveApi, registration).compose(SchedulerTransformer.INSTANCE)
        .subscribe(new EventDetailsConsumer(activity, skipLogin),
            new EventErrorConsumer(activity));
  }
}
