/*
 * Holds the four objects passed in from outside for the di2 providers to read; the fields are
 * public and not final, so a later assignment changes what subsequent get() calls return.
 */
package app.di2;

import com.pelrarex.Base.meeting.sequin.ServerLayoutManager;
import com.pelrarex.Base.services.model.MeetingInfo;

import app.meeting.event.SocketClient;
import meetme.roster.RosterItemHolder;

/**
 * Хранение обьектов, которые передаются снаружи и отдаются провайдерами.
 */
public class FeatureDependencies {

    public SocketClient account;
    public RosterItemHolder settings;
    public ServerLayoutManager layoutManager;
    public MeetingInfo meetingInfo;

    /**
     * Nulls are accepted here; the account, settings, layout manager and meeting info providers
     * reject them when get() runs.
     */
    public FeatureDependencies(
            SocketClient account,
            RosterItemHolder settings,
            ServerLayoutManager layoutManager,
            MeetingInfo meetingInfo
    ) {
        this.account = account;
        this.settings = settings;
        this.layoutManager = layoutManager;
        this.meetingInfo = meetingInfo;
    }
}
