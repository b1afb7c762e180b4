/*
 * Holds waiting-room state for the landing screen. It keeps mute flags copied from user settings
 * and a status stream that the response and error observers write and UI observers read.
 * getSettings and setSettings pass through to the preference store when one exists.
 */
package e.a.a.waitingroom;

import androidx.lifecycle.ViewModel;

import app.meeting2.MeetingApi;
import app.branding.UserPreferences;
import app.util.Result;
import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomStatusResponse;

public final class WaitingRoomViewModel extends ViewModel {
    /**
     * Read once in the constructor, so a later setSettings does not change either mute flag.
     */
    public final boolean audioMuted;
    public final MeetingApi meetingRepository;
    public final ObservableVariable<Result<WaitingRoomStatusResponse>> status;
    public final ObservableValue<Result<WaitingRoomStatusResponse>> statusObservable;
    public final UserPreferences userStore;
    public final boolean videoMuted;

    public WaitingRoomViewModel(UserPreferences userStore, MeetingApi meetingRepository) {
        this.userStore = userStore;
        this.meetingRepository = meetingRepository;
        UserSettings audioSettings = null;
        // A null store or null settings leaves both flags false.
        UserSettings videoSettings = userStore != null ? userStore.getUserSettings() : null;
        boolean muted = false;
        this.videoMuted = videoSettings != null ? videoSettings.isVideoMuted() : false;
        UserPreferences userPreferences = this.userStore;
        if (!(userPreferences == null || (audioSettings = userPreferences.getUserSettings()) == null)) {
            muted = audioSettings.isAudioMuted();
        }
        this.audioMuted = muted;
        // Status starts at Loading until a response or error observer replaces it.
        this.status = new ObservableVariable<>(Result.Loading.INSTANCE, false, 2, null);
        // Read-only view for consumers; writes go through status.
        this.statusObservable = this.status.readonly();
    }

    public final UserSettings getSettings() {
        UserPreferences userPreferences = this.userStore;
        if (userPreferences != null) {
            return userPreferences.getUserSettings();
        }
        return null;
    }

    /**
     * Without a store, the settings are silently discarded.
     */
    public final void setSettings(UserSettings settings) {
        UserPreferences userPreferences = this.userStore;
        if (userPreferences != null) {
            userPreferences.setUserSettings(settings);
        }
    }
}
