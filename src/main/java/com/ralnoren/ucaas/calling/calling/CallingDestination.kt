/*
 * Declares the two calling navigation destinations, each with a route name and an empty path.
 */
package com.ralnoren.ucaas.calling.calling

sealed class CallingDestination(val route: String, val path: String) {
    object CallingScreen : CallingDestination("CallingScreen", "")
    object CallTransferScreen : CallingDestination("CallTransferScreen", "")
}
