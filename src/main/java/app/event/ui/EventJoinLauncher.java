/*
 * Builds EventInitParams from the caller's data and launches EventActivity with them as the
 * "event_init_params" Parcelable extra, for a result with request code 1. joinWithToken fills in
 * the registration name and email from the JWT payload when they are present. joinAsGuest and
 * joinEvent also finish the launching activity, while joinWithToken leaves it open.
 * getConnectingMessage chooses the text shown while joining.
 */
package app.event.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.EventActivity;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;

import app.branding.UserPreferences;

import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJoinLauncher {
    public Activity activity;
    public UserPreferences userPrefs;

    public EventJoinLauncher(Activity activity, UserPreferences userPrefs) {
        this.activity = activity;
        this.userPrefs = userPrefs;
    }

    /**
     * When a role-change sharing URL is set, the role decides the text: "Panelist" gives the
     * presenter message and any other role the attendee message, both with the title. Without that
     * URL, the generic connecting text uses the title, or the generic event string when the title
     * is empty.
     */
    public String getConnectingMessage(EventInitParams eventInitParams) {
        if (!TextUtils.isEmpty(eventInitParams.getSharingUrlRoleChange())) {
            if ("Panelist".equals(eventInitParams.getRole())) {
                return activity.getString(R.string.connecting_as_presenter, eventInitParams.getEventTitle());
            }
            return activity.getString(R.string.connecting_as_attendee, eventInitParams.getEventTitle());
        } else {
            return activity.getString(R.string.event_connecting_text,
                    TextUtils.isEmpty(eventInitParams.getEventTitle()) ? activity.getString(R.string.event) : eventInitParams.getEventTitle());
        }
    }

    public void joinWithToken(String baseURL, String eventURL, String role, String jwt) {
        // A null base URL falls back to the stored device token before the params are built.
        if (baseURL == null) {
            baseURL = userPrefs.getDeviceToken();
        }
        EventInitParams eventInitParams = new EventInitParams(baseURL, eventURL, role, jwt);

        // try to find name and mail in jwt
        // jwt STRUCTURE:    header.payload.signature
        if (jwt != null) {
            try {
                // Splitting on a literal dot turns "h.p.s" into ["h", "p", "s"], so index 1 is the
                // payload.
                String[] tokenSplit = jwt.split("\\.");

                // The URL-safe decoder rejects characters outside its alphabet with
                // IllegalArgumentException, which is caught below.
                Base64.Decoder decoder = Base64.getUrlDecoder();
                String decodedPayload = new String(decoder.decode(tokenSplit[1]));

                // Only keys present in the payload are copied, so a payload without "name" leaves
                // the registration name unset.
                if(!TextUtils.isEmpty(decodedPayload)) {
                    JSONObject jPayload = new JSONObject(decodedPayload);
                    if(jPayload.has("name")) {
                        eventInitParams.setRegistrationName(jPayload.getString("name"));
                    }
                    if(jPayload.has("email")) {
                        eventInitParams.setRegistrationEmail(jPayload.getString("email"));
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        startEventActivity(eventInitParams);
    }

    public void joinAsGuest(EventInitParams eventInitParams, String userGUID) {
        // Clearing the role-change URL means getConnectingMessage gives the generic connecting
        // text for these params.
        eventInitParams.setSharingUrlRoleChange(null);
        eventInitParams.setGuid(userGUID);
        startEventActivity(eventInitParams);
        activity.finish();
    }

    public void joinEvent(EventInitParams eventInitParams) {
        startEventActivity(eventInitParams);
        activity.finish();
    }

    public final void startEventActivity(EventInitParams eventInitParams) {
        Intent intent = new Intent(activity, EventActivity.class);
        intent.putExtra("event_init_params", (Parcelable) eventInitParams);
        activity.startActivityForResult(intent, 1);
    }
}
