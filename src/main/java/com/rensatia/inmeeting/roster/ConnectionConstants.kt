package com.rensatia.inmeeting.roster

/**
 * String keys for connection fields, including the nested streams and capabilities entries.
 */
object ConnectionConstants {
    const val CALL_GUID = "callGuid"
    const val CONNECTION_GUID = "connectionGuid"
    /**
     * The key is "endpoint", not "endpointType", despite the constant's name.
     */
    const val ENDPOINT_TYPE = "endpoint"
    const val STREAMS = "streams"
    const val CAPABILITIES = "capabilities"
}
