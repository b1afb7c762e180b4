/*
 * Two read states, each declared with an integer: UNREAD 0, READ 1.
 */
package com.pelvatix.messaging.core.common

enum class UnreadStatus(value: Int) {

    UNREAD(0),
    READ(1)
}
