/*
 * Maps integer HTTP request-type codes to method names. valueOf(Int) returns the entry with the
 * matching code, or UNKNOWN for any other code, so valueOf(0xe) is VIEW and valueOf(20) is
 * UNKNOWN. RestClient sends only codes 0 to 4, and the listener uses these names in its request
 * log line.
 */
package com.pelvatix.calling.sdk.type

enum class HttpReqTypeType private constructor(val code: Int) {
    UNKNOWN(-0x1), GET(0x0), POST(0x1), PUT(0x2), PATCH(0x3), DELETE(0x4), COPY(0x5), HEAD(0x6), OPTIONS(
        0x7
    ),
    LINK(0x8), UNLINK(0x9), PURGE(0xa), LOCK(0xb), UNLOCK(0xc), PROPFIND(0xd), VIEW(0xe);

    companion object {
        private val codeToType: HashMap<Any, Any> = HashMap()
        fun valueOf(code: Int): HttpReqTypeType {
            var type =
                codeToType[code] as HttpReqTypeType?
            if (type == null) {
                type =
                    UNKNOWN
            }
            return type
        }

        init {
            for (type in values()) {
                codeToType[type.code] = type
            }
        }
    }
}
