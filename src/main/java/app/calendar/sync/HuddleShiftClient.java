/*
 * HTTP client for a Huddle server whose base URL is the session's last server. getAuthResponse
 * requests an access token using the stored credentials. The other calls build an authorization
 * header from the token type and token kept in the session's Huddle auth, and address shift
 * endpoints by a beacon's three identifiers.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.api.HuddleAPI;
import com.pelrarex.Base.rest.model.huddle.HuddleAuthRequestBody;
import com.pelrarex.Base.rest.model.huddle.HuddleAuthResponse;
import com.pelrarex.Base.rest.model.huddle.HuddlePutMeetings;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftConfig;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftId;

import app.branding.UserPreferences;
import app.meeting2.HuddleApi;

import org.altbeacon.beacon.Beacon;

public class HuddleShiftClient implements HuddleApi {

    public HuddleAPI api;
    public TokenManager authCredentials;
    public UserPreferences session;


    public HuddleShiftClient(HuddleAPI api, TokenManager authCredentials, UserPreferences session) {
        this.api = api;
        this.authCredentials = authCredentials;
        this.session = session;
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<HuddleAuthResponse> getAuthResponse() {
        String authUrl = String.format("%1$s/api/auth/accesstokens", session.getLastServer());
        HuddleAuthRequestBody authRequestBody = new HuddleAuthRequestBody(authCredentials);
        return api.createAccessToken(authUrl, authRequestBody);
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<HuddleShiftId> postShift(Beacon beacon, HuddlePutMeetings meetings) {
        // The header is the capitalized token type, a space, then the token; for example, type
        // "BEARER" and token t give "Bearer t".
        String token = String.format("%1$s %2$s", bearerTokenType(), session.getHuddleAuth().getAuthToken());
        // The beacon path segment is id1 as a UUID, then id2 and id3 as four lowercase hex digits,
        // joined by dots.
        String url = String.format("%1$s/api/resources/shiftendpoint/%2$s.%3$s.%4$s/meetings",
                session.getLastServer(),
                beacon.getId1().toUuid(),
                formatHexShort(beacon.getId2().toInt()),
                formatHexShort(beacon.getId3().toInt()));
        return api.putShiftMeetings(url, token, meetings);
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<HuddleShiftConfig> getShiftConfig() {
        String token = String.format("%1$s %2$s", bearerTokenType(), session.getHuddleAuth().getAuthToken());
        String url = String.format("%1$s/api/configuration/shift", session.getLastServer());

        return api.getShiftConfig(url, token);
    }

    @Override
    public io.reactivex.rxjava3.core.Completable registerBeacon(Beacon beacon, String meetingId) {
        String token = String.format("%1$s %2$s", bearerTokenType(), session.getHuddleAuth().getAuthToken());
        // Here id1 is formatted through its string form, followed by the two hex ids and the
        // meeting id; the request goes to unShiftMeetings.
        String url = String.format("%1$s/api/resources/shiftendpoint/%2$s.%3$s.%4$s/meetings/%5$s",
                session.getLastServer(),
                beacon.getId1(),
                formatHexShort(beacon.getId2().toInt()),
                formatHexShort(beacon.getId3().toInt()),
                meetingId);
        return api.unShiftMeetings(url, token);
    }

    public final String formatHexShort(int id) {
        // Masks to the low 16 bits and zero-pads to four hex digits; for example, 255 gives "00ff"
        // and 65537 gives "0001".
        return String.format("%04X", id & 0xFFFF).toLowerCase();
    }

    public final String bearerTokenType() {
        // Throws on an empty token type, because charAt(0) needs at least one character.
        String type = session.getHuddleAuth().getTokenType().toLowerCase();
        return Character.toUpperCase(type.charAt(0)) + type.substring(1);
    }
}
