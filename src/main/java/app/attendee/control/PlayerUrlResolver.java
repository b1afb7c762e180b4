/*
 * Shared mutable state for resolving people and content stream URLs: primary and backup
 * PlayerUrls, CDN file URLs, stream type (HLS by default), per-stream retry counts and a
 * comma-joined list of excluded hosts. The on-prem mapping functions write peopleUrl and
 * contentUrl here.
 */
package app.attendee.control;

import android.util.Log;

import app.meeting2.EventApi;
import app.util.text.TextHelper;
import com.pelrarex.Base.primetime.attendee.PlayerUrl;
import com.pelrarex.Base.primetime.attendee.StreamType;

public class PlayerUrlResolver {

    public final String logTag = PlayerUrlResolver.class.getSimpleName();

    public StringBuilder excludedHosts;

    public PlayerUrl peopleUrl;

    public PlayerUrl backupContentUrl;

    public PlayerUrl backupPeopleUrl;

    public PlayerUrl contentUrl;

    public String contentFileCdnUrl;

    public String peopleFileCdnUrl;

    public StreamType streamType = StreamType.HLS;

    public int peopleRetryCount;

    public int contentRetryCount;

    public EventApi eventService;

    public PlayerUrlResolver(EventApi eventApi) {
        this.eventService = eventApi;
    }

    public void resetCounters() {
        peopleRetryCount = 0;
        contentRetryCount = 0;
    }

    public final void addExcludedHost(String host) {
        // An empty host resets the list rather than adding to it, and a null host throws on
        // isEmpty. The first non-empty host is appended alone; later ones go through concatStrings
        // with a comma.
        if(host.isEmpty()) {
            excludedHosts = new StringBuilder("");
        } else {
            if (excludedHosts == null) {
                excludedHosts = new StringBuilder("");
            }
            excludedHosts = excludedHosts.append(excludedHosts.toString().isEmpty() ? host :
                    TextHelper.concatStrings(",", host));
        }

        Log.i(logTag, TextHelper.newBuilderWith("Excluded host : ").append((Object) excludedHosts).toString());
    }

}
