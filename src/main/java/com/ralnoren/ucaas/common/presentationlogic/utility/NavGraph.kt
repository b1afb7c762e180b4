/*
 * Route strings for navigation; navigateRoute fills Detail's {selected} placeholder.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

sealed class Route(val route : String){
    object Detail : Route("detail/{selected}") {
        fun navigateRoute(selected : String?): String = "detail/$selected"
    }
}
