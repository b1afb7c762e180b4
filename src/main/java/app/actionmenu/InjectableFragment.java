package app.actionmenu;

import app.OrientationAwareActivity;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.di2.DaggerMeetingComponent;
import app.events.RxBus;
import app.model.EmptyModel;
import app.login.LogoutLauncher;
import io.reactivex.rxjava3.disposables.Disposable;

public class InjectableFragment extends OrientationAwareActivity {

    public static final int STATE_IDLE = 0;
    public LogoutLauncher logoutLauncher;

    @Override
    public void onAppConfigUpdate(MeetingModuleB moduleB) {
        // The logout launcher is taken from the activity component built for this activity, before
        // the bus subscription starts.
        logoutLauncher = ((DaggerMeetingComponent) ((AppComponentHolder) moduleB).buildActivityComponent(this)).logoutLauncherProvider.get();
        // Listens for EmptyModel events on the bus. Errors go to the shared
        // EmptyEventErrorConsumer.
        Disposable subscription = RxBus
                .getInstance()
                .subscribe(
                        EmptyModel.class,
                        new EmptyEventConsumer(this),
                        EmptyEventErrorConsumer.INSTANCE
                );
        disposables.b(subscription);
    }
}
