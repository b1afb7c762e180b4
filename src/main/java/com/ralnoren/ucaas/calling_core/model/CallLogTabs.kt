/*
 * Three call-log tabs, in ordinal order Recent, Missed, then Voicemails.
 */
package com.ralnoren.ucaas.calling_core.model

enum class CallLogTabs {
    Recent,
    Missed,
    Voicemails
}
