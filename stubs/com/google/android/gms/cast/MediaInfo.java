// Stand-in for Play services cast's MediaInfo: the media description handed to a cast device (none exists here).
package com.google.android.gms.cast;

import java.util.List;

public class MediaInfo {
    public final String contentId;
    /** Stream type, content type and metadata, under the names the caller uses. */
    public int e_4;
    public String k;
    public Object n;
    public long duration;

    public MediaInfo(String contentId, int streamType, String contentType, Object metadata, long duration,
                     List<?> tracks, Object textTrackStyle, String customData, List<?> breaks, List<?> breakClips,
                     String entity, Object vmapRequest, long startAbsoluteTime, String contentUrl, String hlsSegmentFormat) {
        this.contentId = contentId;
        this.e_4 = streamType;
        this.k = contentType;
        this.n = metadata;
        this.duration = duration;
    }
}
