/*
 * Serves as an activity base that, once app configuration arrives, pulls a logout launcher from
 * the injected component. It also listens on the event bus for EmptyModel events, which are
 * handled by a SessionExpiryHandler bound to this activity.
 */
package app.actionmenu;

import app.OrientationAwareActivity;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;
import app.events.RxBus;
import app.model.EmptyModel;
import app.login.LogoutLauncher;
import io.reactivex.rxjava3.disposables.Disposable;

public class InjectableFragment extends OrientationAwareActivity {

    public static final int STATE_IDLE = 0;
    public LogoutLauncher logoutLauncher;

    @Override
    public void onAppConfigUpdate(MeetingModuleB moduleB) {
        // Throws ClassCastException unless moduleB is an AppComponentHolder whose activity
        // component is a JoinComponentImpl.
        logoutLauncher = ((JoinComponentImpl) ((AppComponentHolder) moduleB).buildActivityComponent(this)).logoutLauncher.get();
        // Listens for EmptyModel events on the bus. Errors go to the shared
        // SessionExpiryErrorHandler.
        Disposable subscription = RxBus
                .getInstance()
                .subscribe(
                        EmptyModel.class,
                        new SessionExpiryHandler(this),
                        SessionExpiryErrorHandler.instance
                );
        // Tracked in the inherited disposables container rather than in a field of this class.
        disposables.add(subscription);
    }
}
