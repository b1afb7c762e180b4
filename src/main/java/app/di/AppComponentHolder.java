/*
 * Builds the dependency graph in three tiers. The constructor creates the root component from the
 * application. createSubComponents layers a REST-backed session component on top of it.
 * buildActivityComponent adds a per-activity component. createSubComponents must run first,
 * because a null activityComponent makes the qualified inner-class creation in
 * buildActivityComponent throw NullPointerException.
 */
package app.di;

import android.app.Activity;

import app.AppModule;
import app.branding.UserPreferences;
import app.di2.ActivityComponent;
import app.di2.ComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.HelperComponent;
import app.di2.MeetingComponent;
import app.di2.SessionComponent;
import provider.Module;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.rest.di.RestClient;

import io.reactivex.rxjava3.subjects.PublishSubject;

public class AppComponentHolder implements ComponentHolder {
	public MeetingComponent rootComponent;
	public SessionComponent activityComponent;
	public PublishSubject<ComponentHolder> eventSubject = PublishSubject.create();
	public HelperComponent helperComponent;
	public UserPreferences restApi;
	public String token;

	public AppComponentHolder(RalnorenApplication application) {
		AppModule appModule = new AppModule(application);
		rootComponent = new DaggerMeetingComponent(appModule, new app.injection.AppModule(), new Module());

		// restApi comes from the root component's getConfigStore and is later handed to
		// RestClient.
		restApi = ((DaggerMeetingComponent) rootComponent).getConfigStore();
	}

	public final void createSubComponents() {
		// Create the session level component on top of the REST client.
		RestClient client = new RestClient(restApi, token);
		DaggerMeetingComponent.ApiComponentImpl restComponent =
				((DaggerMeetingComponent) rootComponent).new ApiComponentImpl(client);
		activityComponent = restComponent.new MeetingScheduleComponentImpl();
	}

	/**
	 * Each call builds a separate activity component with a new ActivityScope and ActivityHolder,
	 * so its providers see only this activity.
	 */
	public ActivityComponent buildActivityComponent(Activity activity) {
		return ((DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl) activityComponent)
				.new JoinComponentImpl(new ActivityScope(activity), new ActivityHolder(activity));
	}
}
