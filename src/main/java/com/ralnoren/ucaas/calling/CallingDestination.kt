/*
 * Names the two calling navigation destinations as singletons, each with its own route string and
 * an empty path.
 */
package com.ralnoren.ucaas.calling

sealed class CallingDestination(val route: String, val path: String) {

    object CallingScreen : CallingDestination(
        route = "CallingScreen",
        path = ""
    )

    object CallTransferScreen : CallingDestination(
        route = "CallTransferScreen",
        path = ""
    )
}
