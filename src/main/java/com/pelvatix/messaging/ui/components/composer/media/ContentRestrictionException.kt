/*
 * An unchecked base exception for content limit failures that carries only a message.
 */
package com.pelvatix.messaging.ui.components.composer.media

open class ContentRestrictionException(msg: String) : RuntimeException(msg)
