/*
 * Maps integer call-state codes to named states. valueOf(Int) looks the code up in a table filled
 * once from all entries and returns UNKNOWN for any unmapped code. Codes do not follow declaration
 * order, so valueOf(4) gives CONNECTED while valueOf(3) gives DISCONNECTED.
 */
package com.pelvatix.calling.sdk.type

enum class CallStateType private constructor(val code: Int) {
    UNKNOWN(-0x1), NONE(0x0), PROGRESS(0x1), RINGING(0x2), CONNECTED(0x4), DISCONNECTED(0x3), MUTED(
        0x5
    ),
    UNMUTED(0x6), ON_HOLD(0x7);

    companion object {
        private val codeToType: HashMap<Any, Any> = HashMap()
        fun valueOf(code: Int): CallStateType {
            var type =
                codeToType[code] as CallStateType?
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
