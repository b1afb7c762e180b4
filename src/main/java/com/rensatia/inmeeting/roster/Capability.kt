/*
 * Three singleton capability kinds; a when over Capability can be exhaustive without else.
 */
package com.rensatia.inmeeting.roster

sealed class Capability {
    object Audio : Capability()
    object Video : Capability()
    object Content : Capability()
}
