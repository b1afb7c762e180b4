/*
 * Lists the three states a dialer can be in: active, inactive or disabled.
 */
package com.ralnoren.ucaas.calling.calling

sealed class DialerState {
    object Active : DialerState()
    object InActive : DialerState()
    object Disabled : DialerState()
}
