/*
 * Holds the fragment tag used both to find and to add LaunchNavigator's join-from-URL screen.
 */
package com.pelrarex.Base.presentationlogic.navigation

const val JOIN_FROM_URL_TAG = "joinByUrlTag"
