/*
 * Each separator stands for one character: newline, space or comma.
 */
package com.pelvatix.messaging.ui.util

enum class TriggerSeparator(val value: Char) {
    Enter('\n'),
    Space(' '),
    Coma(',')
}
