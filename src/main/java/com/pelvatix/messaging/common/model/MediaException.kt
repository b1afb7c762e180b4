/*
 * An Exception subclass that carries a message only, never a cause.
 */
package com.pelvatix.messaging.common.model

class MediaException(msg: String) : Exception(msg)
