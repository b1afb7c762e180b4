/*
 * Sealed set of three singleton cases, so a when over them needs no else branch.
 */
package com.rensatia.inmeeting.meetingtransfer

sealed class ReJoinType {
    object MainMeeting : ReJoinType()
    object BreakoutRoom : ReJoinType()
    object Maintenance : ReJoinType()
}
