/*
 * Maps integer registration-state codes to named states through a table built from all entries,
 * with UNKNOWN for unmapped codes. Codes are not in declaration order: DISCONNECTING is 1 and
 * CONNECTING is 3.
 */
package com.pelvatix.calling.sdk.type

enum class RegStateType private constructor(val code: Int) {
    UNKNOWN(-0x1), NONE(0x0), CONNECTING(0x3), CONNECTED(0x4), DISCONNECTING(0x1), DISCONNECTED(
        0x2
    );

    companion object {
        private val codeToType: HashMap<Any, Any> = HashMap()
        fun valueOf(code: Int): RegStateType {
            var type =
                codeToType[code] as RegStateType?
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
