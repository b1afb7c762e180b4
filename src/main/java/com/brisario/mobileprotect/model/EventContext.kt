package com.brisario.mobileprotect.model

import org.json.JSONObject

/**
 * The key/value details of one SdkEvent, stored and reported as a JSON object.
 */
class EventContext(context: Map<String, String>?) {

    private val values: Map<String, String> = context?.toMap() ?: emptyMap()

    /** A fresh object each call, so callers may change it. */
    fun getEventContextJson(): JSONObject = JSONObject(values as Map<*, *>)

    companion object {
        @JvmStatic
        fun getEventContextFromJson(json: JSONObject): EventContext =
            EventContext(json.keys().asSequence().associateWith { json.optString(it) })
    }
}
