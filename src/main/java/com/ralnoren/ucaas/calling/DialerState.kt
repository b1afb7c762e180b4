/*
 * Three singleton states the dialer can be in: active, inactive or disabled.
 */
package com.ralnoren.ucaas.calling

sealed class DialerState {
    object Active : DialerState()
    object InActive : DialerState()
    object Disabled : DialerState()
}
