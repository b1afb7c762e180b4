/*
 * Holds the values that address caption requests for one meeting: token, optional passcode, GUID
 * and cluster option, with equality and hashing over all four fields.
 */
package app.captions.pubnub;

public final class ClosedCaptionMeetingDetails {
    public final String meetingToken;
    public final String meetingPasscode;
    public final String meetingGuid;
    public final int clusterOption;

    public ClosedCaptionMeetingDetails(String meetingToken, String meetingPasscode, String meetingGuid, int clusterOption) {
        // Token and GUID must be non-null; the passcode may be null, and then it hashes as 0.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(meetingToken, "meetingToken");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(meetingGuid, "meetingGuid");
        this.meetingToken = meetingToken;
        this.meetingPasscode = meetingPasscode;
        this.meetingGuid = meetingGuid;
        this.clusterOption = clusterOption;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ClosedCaptionMeetingDetails) {
                ClosedCaptionMeetingDetails closedCaptionMeetingDetails = (ClosedCaptionMeetingDetails) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.meetingToken, closedCaptionMeetingDetails.meetingToken) && kotlin.jvm.internal.Intrinsics.areEqual(this.meetingPasscode, closedCaptionMeetingDetails.meetingPasscode) && kotlin.jvm.internal.Intrinsics.areEqual(this.meetingGuid, closedCaptionMeetingDetails.meetingGuid) && this.clusterOption == closedCaptionMeetingDetails.clusterOption) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31: ((token*31 + passcode)*31 + guid)*31 + cluster. For
        // example, token hash 1, null passcode, guid hash 2 and cluster 3 give 31, then 961, then
        // (961+2)*31 = 29853, plus 3 = 29856.
        String token = this.meetingToken;
        int guidHash = 0;
        int hashCode = (token != null ? token.hashCode() : 0) * 31;
        String passcode = this.meetingPasscode;
        int hashCode2 = (hashCode + (passcode != null ? passcode.hashCode() : 0)) * 31;
        String guid = this.meetingGuid;
        if (guid != null) {
            guidHash = guid.hashCode();
        }
        return Integer.hashCode(this.clusterOption) + ((hashCode2 + guidHash) * 31);
    }

    @Override
    public String toString() {
        return "ClosedCaptionMeetingDetails(meetingToken=" + this.meetingToken + ", meetingPasscode=" + this.meetingPasscode + ", meetingGuid=" + this.meetingGuid + ", clustorOption=" + this.clusterOption + ")";
    }
}
