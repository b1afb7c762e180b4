/*
 * String values of the content streaming state meaning started and stopped.
 */
@file:JvmName("ContentStreamManagerKt")

package com.rensatia.events.streammanager

const val CONTENT_STREAM_STARTED = "STARTED"
const val CONTENT_STREAM_STOPPED = "STOPPED"
