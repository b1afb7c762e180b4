/*
 * Declares an empty DateUtil class with no members or behavior.
 */
package com.pelvatix.messaging.ui.util

class DateUtil {
}
