package com.rensatia.utils.extensions

import org.json.JSONArray
import org.json.JSONObject

/**
 * Extension function to convert JSONArray to kotlin iterator
 * example:
 * for(i in jsonArray) {
 *
 * }
 *
 * @return iterator of JSONObject
 */
operator fun JSONArray.iterator(): Iterator<JSONObject> =
    (0 until length()).asSequence().map { get(it) as JSONObject }.iterator()

/**
 * Extension function to convert JSONObject to map
 * example:
 *  val data = jsonObject.toMap()
 *  data["key1"] to get the value
 *
 * @return map of the JSONObject
 */
fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith {
    // Keys come from keys(), so this lookup never misses.
    var value = this[it]
    if (value is JSONArray) {
        // Index the array elements by position and convert them like an object's values
        value = JSONObject(mutableMapOf<String, Any>().apply {
            // Indices become keys "0", "1", and so on, so each element is converted recursively
            // and nested arrays become nested lists.
            for (i in 0 until value.length()) {
                put(i.toString(),value[i])
            }
        }).toMap().values.toList()
    }
    else if (value is JSONObject) {
        value = value.toMap()
    }
    else if (value == JSONObject.NULL) {
        value = null;
    }
    value

}
