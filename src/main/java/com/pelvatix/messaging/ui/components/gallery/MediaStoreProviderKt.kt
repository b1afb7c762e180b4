/*
 * Holds the log tag that both providers in this package use.
 */
package com.pelvatix.messaging.ui.components.gallery

const val TAG = "MediaStoreProvider"
