/*
 * Declares the two call-log navigation destinations, each with a route name and an empty path.
 */
package com.ralnoren.ucaas.calling.navigation

sealed class CallLogsDestination(val route: String, val path: String) {
    object CallLogsScreen : CallLogsDestination("CallLogsScreen", "")
    object CallDetailsScreen : CallLogsDestination("CallDetailsScreen", "")
}
