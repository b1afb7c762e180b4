/*
 * Holds restored messages with their request and response counts.
 */
package com.pelvatix.messaging.core.ott.group

import com.pelvatix.messaging.core.gc.RestoreMessage

data class MessageByGroupResult(val requestCount : Long = 0,
								val responseCount : Int = 0,
								val messages : List<RestoreMessage>) {
	/**
	 * Set once at construction: 3 responses for 5 requests gives true, and the default zeros give
	 * false.
	 */
	val isRestoreComplete : Boolean
		 = responseCount < requestCount
}
