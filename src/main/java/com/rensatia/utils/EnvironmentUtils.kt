/*
 * Resolves the endpoint address for each kind of service from the shared context's environment
 * settings. getUrl honours a custom address first. Otherwise it picks the cluster type and
 * environment tier, builds the matching Environment, and passes it with the requested UrlType to
 * one of two companion resolvers. Both resolvers read the same Environment entries, one taking the
 * commercial value and the other the GSAM value, so they must list the same UrlType branches.
 */
package com.rensatia.utils

import com.rensatia.RalnoRenContext
import com.rensatia.constants.ClusterType
import com.rensatia.constants.Environment
import com.rensatia.constants.EnvironmentType
import com.rensatia.constants.UrlType

/**
 * Generic environment utils for resolving url endpoints
 */
class EnvironmentUtils(val ralnoRenContext: RalnoRenContext) {

    /**
     * Reads ralnoRenContext.environment afresh on every call instead of caching a result, so the
     * answer follows whatever environment the context holds at the time of the call.
     */
    fun getUrl(urlType: UrlType): String {
        // A custom cluster serves every service at its one address; the whiteboard's paths are
        // appended to its base with their own "/", as to the clusters' whiteboard bases.
        ralnoRenContext.environment.customUrl?.let {
            // For example, a custom base of "base/" yields "base" for WhiteBoardingUrl and "base/"
            // unchanged for every other type. A base without a trailing slash is returned as is
            // for all types.
            return if (urlType is UrlType.WhiteBoardingUrl) it.removeSuffix("/") else it
        }
        // This when is an expression with no else, so it compiles only while its branches cover
        // every ClusterType value; a new cluster type needs a branch here and a resolver of its
        // own.
        return when (ralnoRenContext.environment.clusterType) {
            ClusterType.COMMERCIAL -> {
                // The inner when must likewise cover every EnvironmentType, and each branch builds
                // a new Environment of that tier on every call.
                when (ralnoRenContext.environment.environment) {
                    EnvironmentType.PROD -> {
                        resolveCommercialUrl(urlType, Environment.Prod())
                    }
                    EnvironmentType.STAGE -> {
                        resolveCommercialUrl(urlType, Environment.Stage())
                    }
                    EnvironmentType.CARGO_LAB -> {
                        resolveCommercialUrl(urlType, Environment.CargoLab())
                    }
                }
            }
            ClusterType.GSAM -> {
                // Uses the same tier mapping as the commercial branch, but hands the Environment
                // to resolveGsamUrl so that each entry's GSAM value is read.
                when (ralnoRenContext.environment.environment) {
                    EnvironmentType.PROD -> {
                        resolveGsamUrl(urlType, Environment.Prod())
                    }
                    EnvironmentType.STAGE -> {
                        resolveGsamUrl(urlType, Environment.Stage())
                    }
                    EnvironmentType.CARGO_LAB -> {
                        resolveGsamUrl(urlType, Environment.CargoLab())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Determine and returns the url for a given Environment
         */
        fun resolveCommercialUrl(type: UrlType, environment: Environment): String {
            // Most branches read the commercialUrl of a per-service entry. DamUrl, DesUrl, EhrUrl,
            // ConsentUrl and InterpreterUrl instead share teleHealthUrls.commercialUrls, and
            // PresenceUrl reads presenceUrls.
            return when (type) {
                is UrlType.BreakoutUrl -> {
                    environment.breakoutUrl.commercialUrl
                }
                is UrlType.DamUrl -> {
                    environment.teleHealthUrls.commercialUrls.damUrl
                }
                is UrlType.DesUrl -> {
                    environment.teleHealthUrls.commercialUrls.desUrl
                }
                is UrlType.EhrUrl -> {
                    environment.teleHealthUrls.commercialUrls.ehrUrl
                }
                is UrlType.ConsentUrl -> {
                    environment.teleHealthUrls.commercialUrls.consentUrl
                }
                is UrlType.JwtTokenUrl -> {
                    environment.jwtTokenUrl.commercialUrl
                }
                is UrlType.InterpreterUrl -> {
                    environment.teleHealthUrls.commercialUrls.interpreterUrl
                }
                is UrlType.ClosedCaptionUrl -> {
                    environment.closedCaptionUrl.commercialUrl
                }
                is UrlType.EventClosedCaptionUrl -> {
                    environment.eventClosedCaptionUrl.commercialUrl
                }
                is UrlType.EventUrl -> {
                    environment.eventUrl.commercialUrl
                }
                is UrlType.MeetMeUrl -> {
                    environment.meetMeUrl.commercialUrl
                }
                is UrlType.SmartMeetingUrl -> {
                    environment.smartMeetingUrl.commercialUrl
                }
                is UrlType.MeetingPollsUrl -> {
                    environment.meetingPollsUrl.commercialUrl
                }
                is UrlType.WebUrl -> {
                    environment.webUrl.commercialUrl
                }
                is UrlType.WhiteBoardingUrl -> {
                    environment.whiteBoardingUrl.commercialUrl
                }
                is UrlType.PresenceUrl -> {
                    environment.presenceUrls.commercialUrl
                }
                else -> {
                    // Any UrlType subtype not listed above lands here, so a new subtype without a
                    // branch still compiles but throws NoWhenBranchMatchedException at run time.
                    throw NoWhenBranchMatchedException()
                }
            }
        }

        /**
         * Companion counterpart of resolveCommercialUrl that reads the gsamUrl side of the same
         * Environment entries, with the tele-health services under teleHealthUrls.gsamUrls. A
         * UrlType added to one resolver needs the same branch here, or it reaches the exception
         * below.
         */
        fun resolveGsamUrl(type: UrlType, environment: Environment): String {
            return when (type) {
                is UrlType.BreakoutUrl -> {
                    environment.breakoutUrl.gsamUrl
                }
                is UrlType.DamUrl -> {
                    environment.teleHealthUrls.gsamUrls.damUrl
                }
                is UrlType.DesUrl -> {
                    environment.teleHealthUrls.gsamUrls.desUrl
                }
                is UrlType.EhrUrl -> {
                    environment.teleHealthUrls.gsamUrls.ehrUrl
                }
                is UrlType.ConsentUrl -> {
                    environment.teleHealthUrls.gsamUrls.consentUrl
                }
                is UrlType.JwtTokenUrl -> {
                    environment.jwtTokenUrl.gsamUrl
                }
                is UrlType.InterpreterUrl -> {
                    environment.teleHealthUrls.gsamUrls.interpreterUrl
                }
                is UrlType.ClosedCaptionUrl -> {
                    environment.closedCaptionUrl.gsamUrl
                }
                is UrlType.EventClosedCaptionUrl -> {
                    environment.eventClosedCaptionUrl.gsamUrl
                }
                is UrlType.EventUrl -> {
                    environment.eventUrl.gsamUrl
                }
                is UrlType.MeetMeUrl -> {
                    environment.meetMeUrl.gsamUrl
                }
                is UrlType.SmartMeetingUrl -> {
                    environment.smartMeetingUrl.gsamUrl
                }
                is UrlType.MeetingPollsUrl -> {
                    environment.meetingPollsUrl.gsamUrl
                }
                is UrlType.WebUrl -> {
                    environment.webUrl.gsamUrl
                }
                is UrlType.WhiteBoardingUrl -> {
                    environment.whiteBoardingUrl.gsamUrl
                }
                is UrlType.PresenceUrl -> {
                    environment.presenceUrls.gsamUrl
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

}
