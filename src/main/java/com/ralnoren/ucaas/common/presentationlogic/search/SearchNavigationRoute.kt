/*
 * Names the search graph's two destinations with fixed route strings.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

sealed class SearchNavigationRoute(val route: String) {
    object SearchSuggestions: SearchNavigationRoute(route = "SearchSuggestions")
    object ContactDetailsScreen: SearchNavigationRoute(route = "ContactDetailsScreen")
}
