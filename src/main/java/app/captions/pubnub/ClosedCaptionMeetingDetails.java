package app.captions.pubnub;

public final class ClosedCaptionMeetingDetails {
    public final String meetingToken;
    public final String meetingPasscode;
    public final String meetingGuid;
    public final int clusterOption;

    /**
     * Token and guid are checked at construction, while the passcode may be null.
     */
    public ClosedCaptionMeetingDetails(String str, String str2, String str3, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "meetingToken");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, "meetingGuid");
        this.meetingToken = str;
        this.meetingPasscode = str2;
        this.meetingGuid = str3;
        this.clusterOption = i;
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
        String str = this.meetingToken;
        int i = 0;
        // Each field is folded in with a multiplier of 31, and null strings count as 0. With token
        // hash 1, null passcode, guid hash 2 and cluster 3: ((1*31+0)*31+2)*31+3 = 29856.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.meetingPasscode;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.meetingGuid;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return Integer.hashCode(this.clusterOption) + ((hashCode2 + i) * 31);
    }

    @Override
    public String toString() {
        return "ClosedCaptionMeetingDetails(meetingToken=" + this.meetingToken + ", meetingPasscode=" + this.meetingPasscode + ", meetingGuid=" + this.meetingGuid + ", clustorOption=" + this.clusterOption + ")";
    }
}
