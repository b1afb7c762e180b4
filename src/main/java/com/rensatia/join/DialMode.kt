/*
 * Closed set of three singleton dial cases: NoDial, DialIn and DialOut.
 */
package com.rensatia.join

sealed class DialMode {
    object NoDial : DialMode()
    object DialIn : DialMode()
    object DialOut : DialMode()
}
