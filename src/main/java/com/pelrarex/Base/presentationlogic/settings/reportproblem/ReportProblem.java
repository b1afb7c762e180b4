package com.pelrarex.Base.presentationlogic.settings.reportproblem;

/**
 * What the user reports with the logs: the kinds of issue ticked (null = not ticked), the reply address, the
 * comments and when the problem happened ("d MMM EE, HH:mm").
 */
public class ReportProblem {
    public final Boolean audioIssue;
    public final Boolean videoIssue;
    public final Boolean screenShareIssue;
    public final Boolean recordingIssue;
    public final Boolean joiningIssue;
    public final Boolean otherIssue;
    public final String emailId;
    public final String comments;
    public final String dateTime;

    public ReportProblem(Boolean audioIssue, Boolean videoIssue, Boolean screenShareIssue, Boolean recordingIssue,
                         Boolean joiningIssue, Boolean otherIssue, String emailId, String comments, String dateTime) {
        this.audioIssue = audioIssue;
        this.videoIssue = videoIssue;
        this.screenShareIssue = screenShareIssue;
        this.recordingIssue = recordingIssue;
        this.joiningIssue = joiningIssue;
        this.otherIssue = otherIssue;
        this.emailId = emailId;
        this.comments = comments;
        this.dateTime = dateTime;
    }
}
