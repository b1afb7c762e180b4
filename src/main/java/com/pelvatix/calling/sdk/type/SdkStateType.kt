/*
 * Maps integer SDK lifecycle codes to named states through a lookup table, falling back to
 * UNKNOWN. Here UNKNOWN itself owns code 0, so valueOf(0) and valueOf(99) both return UNKNOWN.
 */
package com.pelvatix.calling.sdk.type

enum class SdkStateType private constructor(val code: Int) {
    UNKNOWN(0x0), INIT_COMPLETED(0x1), PROVISIONED(0x2), READY(0x3), ERROR(0x4), AUTH_FAILED(
        0x5
    ),
    SHUTDOWN(0x6);

    companion object {
        private val codeToType: HashMap<Any, Any> = HashMap()
        fun valueOf(code: Int): SdkStateType {
            var type =
                codeToType[code] as SdkStateType?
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
