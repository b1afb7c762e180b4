/*
 * Each class implements a Kotlin function type, so callers can hold it as a plain lambda. Each one
 * appends path segments or query parameters to the meeting's resources path, and arguments are
 * interpolated verbatim, with no encoding.
 */
package com.rensatia.inmeeting.telehealth.des.api

/*
 * URL builders of the DES endpoints; each reads the manager's base URL when invoked.
 */

private fun DesApiManager.resources(meetingGuid: String) = "$baseUrl/meetings/$meetingGuid/resources"

/**
 * With base B, meeting m1 and participant p1, this yields
 * B/meetings/m1/resources?participantGuid=p1, and a null participant leaves the bare resources
 * path.
 */
internal class ResourceUrlBuilder(private val manager: DesApiManager) : (String, String?) -> String {
    override fun invoke(meetingGuid: String, seamGuid: String?): String =
        manager.resources(meetingGuid) + (seamGuid?.let { "?participantGuid=$it" } ?: "")
}

internal class FetchResourcesUrlBuilder(private val manager: DesApiManager) : (String) -> String {
    override fun invoke(meetingGuid: String): String = manager.resources(meetingGuid)
}

/**
 * For example, meeting m1 and resource r1 give B/meetings/m1/resources/r1/status.
 */
internal class UploadStatusUrlBuilder(private val manager: DesApiManager) : (String, String) -> String {
    override fun invoke(meetingGuid: String, resId: String): String = "${manager.resources(meetingGuid)}/$resId/status"
}

internal class PatientImageNameUrlBuilder(private val manager: DesApiManager) : (String, String) -> String {
    override fun invoke(meetingGuid: String, resId: String): String = "${manager.resources(meetingGuid)}/$resId"
}

/**
 * Uses the same resource path as the name builder, with /complete appended.
 */
internal class UpdateResourceUrlBuilder(private val manager: DesApiManager) : (String, String) -> String {
    override fun invoke(meetingGuid: String, resId: String): String = "${manager.resources(meetingGuid)}/$resId/complete"
}

/**
 * Targets one resource and names its category in the query.
 */
internal class DeleteResourceUrlBuilder(private val manager: DesApiManager) : (String, String, String) -> String {
    override fun invoke(meetingGuid: String, resId: String, category: String): String =
        "${manager.resources(meetingGuid)}/$resId?category=$category"
}

/**
 * Targets all of one participant's resources, so p1 and c1 give ?participantGuid=p1&categories=c1
 * on the resources path.
 */
internal class DeleteAllPatientUrlBuilder(private val manager: DesApiManager) : (String, String, String) -> String {
    override fun invoke(meetingGuid: String, seamGuid: String, categories: String): String =
        "${manager.resources(meetingGuid)}?participantGuid=$seamGuid&categories=$categories"
}

/**
 * Works like the patient variant but has no participant filter.
 */
internal class DeleteAllProviderUrlBuilder(private val manager: DesApiManager) : (String, String) -> String {
    override fun invoke(meetingGuid: String, categories: String): String =
        "${manager.resources(meetingGuid)}?categories=$categories"
}
