/*
 * Declares an empty singleton object that has no members or behaviour.
 */
package com.pelvatix.messaging.common.util

object UriUtils
