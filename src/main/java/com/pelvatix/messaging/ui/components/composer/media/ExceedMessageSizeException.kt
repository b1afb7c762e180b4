/*
 * A narrower ContentRestrictionException, so handlers of the base type also catch it.
 */
package com.pelvatix.messaging.ui.components.composer.media

class ExceedMessageSizeException(msg: String): ContentRestrictionException(msg)
