/*
 * URL templates for the breakout API, filled by String.format with the base URL first, then the
 * identifiers in the order the placeholders appear.
 */
@file:JvmName("BreakoutSessionApiKt")

package com.rensatia.inmeeting.breakoutsession.api

internal const val BREAKOUT_AUTH = "%1s/v1/oauth/accesstoken"
internal const val GET_BREAKOUT_SESSION = "%1s/v1/breakoutsessions/%2s"
internal const val ASK_FOR_HELP =
    "%1s/v1/breakoutsessions/%2s/breakoutrooms/%3s/participants/%4s/askforhelp?enable=%5s"
internal const val MOVE_TO_MAIN =
    "%1s/v1/breakoutsessions/%2s/participants/%3s/joinMain"
