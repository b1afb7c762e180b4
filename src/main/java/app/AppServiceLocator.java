package app;

import android.content.Context;

import com.pelrarex.Base.RalnorenApplication;

import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;

public class AppServiceLocator {

    public static final  String TAG = "t0";

    public UserPreferences appPreferences;
    public com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    public AppServiceLocator(Context cxt){
        String TAG = RalnorenApplication.TAG;
        // The application context must be a RalnorenApplication whose moduleFactory is an
        // AppComponentHolder. Otherwise a ClassCastException is thrown here.
        appPreferences = (UserPreferences) ((DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl) ((AppComponentHolder) ((RalnorenApplication) cxt.getApplicationContext()).moduleFactory).activityComponent).apiComponent.meetingComponent.configStore.get();


    }


}
