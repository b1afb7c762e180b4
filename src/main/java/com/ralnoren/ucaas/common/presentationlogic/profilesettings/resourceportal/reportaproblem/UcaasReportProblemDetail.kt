package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem

import com.squareup.moshi.JsonClass

/** The issue categories, contact email, comments and time a user gives when reporting a problem. */
@JsonClass(generateAdapter = true)
data class UcaasReportProblemDetail(
    val isAudioIssue: Boolean? = false,
    val isVideoIssue: Boolean? = false,
    val isScreenSharingIssue: Boolean? = false,
    val isRecordingIssue: Boolean? = false,
    val isJoiningIssue: Boolean? = false,
    val isOtherIssue: Boolean? = false,
    val isGeneralIssue: Boolean? = false,
    val isMessagingIssue: Boolean? = false,
    val isCallingIssue: Boolean? = false,
    val emailAddress: String? = null,
    val comments: String? = null,
    val timeOfOccurrence: String? = null,
)
