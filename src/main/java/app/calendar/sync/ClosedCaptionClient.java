/*
 * Holds the closed-caption API and three URL templates for starting captioning, stopping it and
 * sending notifications; each template takes a prefix, then a meeting identifier.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.api.ClosedCaptionAPI;

public final class ClosedCaptionClient {
    public final ClosedCaptionAPI api;
    public final String startPath;
    public final String stopPath;
    public final String notificationPath;

    public ClosedCaptionClient(ClosedCaptionAPI closedCaptionApi) {
        this.api = closedCaptionApi;
        this.startPath = "%s/v1/captioning/meetings/%s/start";
        this.stopPath = "%s/v1/captioning/meetings/%s/stop";
        this.notificationPath = "%s/v1/captioning/meetings/%s/notification";
    }
}
