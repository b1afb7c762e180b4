/*
 * Maps integer transfer-state codes to named states through a table filled from all entries. An
 * unmapped code such as 7 yields UNKNOWN, and -1 maps to UNKNOWN directly.
 */
package com.pelvatix.calling.sdk.type

enum class TransferStateType private constructor(val code: Int) {
    UNKNOWN(-0x1), NONE(0x0), IN_PROGRESS(0x1), COMPLETED(0x2), ERROR(0x3);

    companion object {
        private val codeToType: HashMap<Any, Any> = HashMap()
        fun valueOf(code: Int): TransferStateType {
            var type =
                codeToType[code] as TransferStateType?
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
