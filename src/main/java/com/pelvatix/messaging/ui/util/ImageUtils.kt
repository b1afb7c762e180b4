/*
 * Declares an empty class with no members, state or behavior.
 */
package com.pelvatix.messaging.ui.util

class ImageUtils {
}
