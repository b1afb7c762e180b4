/*
 * Names five placement positions as singleton objects that can be checked exhaustively with when.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

sealed class Alignment {
    object Center : Alignment()
    object BottomStart : Alignment()
    object BottomEnd : Alignment()
    object TopStart : Alignment()
    object TopEnd : Alignment()
}
