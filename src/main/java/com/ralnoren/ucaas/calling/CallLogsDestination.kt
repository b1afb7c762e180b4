/*
 * Fixed set of call logs navigation destinations; each object pairs a route name with a path.
 */
package com.ralnoren.ucaas.calling

/* Navigation destinations of the call logs screens */
sealed class CallLogsDestination(
    val route: String,
    val path: String,
) {
    object CallLogsScreen : CallLogsDestination(
        route = "CallLogsScreen",
        path = ""
    )

    object CallDetailsScreen : CallLogsDestination(
        route = "CallDetailsScreen",
        path = ""
    )
}
