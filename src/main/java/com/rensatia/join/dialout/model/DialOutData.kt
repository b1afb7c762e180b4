package com.rensatia.join.dialout.model

import com.rensatia.inmeeting.model.MeetingAttributes
import com.rensatia.join.JoinInformation
import com.rensatia.join.model.AggregatorResponse

/**
 * Wraps all the information required to complete a dial out operation
 */
data class DialOutData(
    var meetingUri: String? = null,
    var accessToken: String? = null,
    var endpointName: String? = null,
    var userId: Long = -1,
    var supported: Boolean = false,
    var aggregatorResponse: AggregatorResponse? = null,
    var joinInformation: JoinInformation? = null,
    var meetingAttributes: MeetingAttributes? = null
)
