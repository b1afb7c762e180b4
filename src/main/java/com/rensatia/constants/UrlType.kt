/*
 * A closed set of singleton markers, one for each kind of service URL. Because the set is sealed,
 * a `when` over UrlType can list every case without needing an else branch.
 */
package com.rensatia.constants

/**
 * service url type
 *
 */
sealed class UrlType {
    object MeetMeUrl : UrlType()
    object EventUrl : UrlType()
    object WebUrl : UrlType()
    object BreakoutUrl : UrlType()
    object ClosedCaptionUrl : UrlType()
    object EventClosedCaptionUrl : UrlType()
    object WhiteBoardingUrl : UrlType()
    object SmartMeetingUrl : UrlType()
    object JwtTokenUrl : UrlType()
    object MeetingPollsUrl : UrlType()
    object InterpreterUrl : UrlType()
    object DesUrl : UrlType()
    object DamUrl : UrlType()
    object ConsentUrl : UrlType()
    object EhrUrl : UrlType()
    object PresenceUrl : UrlType()}
