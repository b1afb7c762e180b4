/*
 * Holds per-deployment sets of service base URLs and a check that a URL's host ends exactly where
 * an expected domain does. Each Environment subclass gives every URL group a default through its
 * constructor parameters and hands the same values to the sealed parent, so callers read any group
 * through the Environment type without knowing which deployment is active. validateUrl cuts both
 * URLs at their first ".com" or ".io", compares the prefixes, then calls endsAuthority to confirm
 * that nothing but an optional port follows. Neither part keeps mutable state.
 */
package com.rensatia.constants

import timber.log.Timber

/**
 * Every URL group is an open val so each subclass can override it in its primary constructor; the
 * subclasses pass their own parameters back into this constructor, so parent and child properties
 * hold the same objects. Most groups are built from two base URLs, while the telehealth group
 * nests two TeleHealthUrls of six URLs each.
 */
sealed class Environment(
    open val meetMeUrl: MeetMeUrls,
    open val eventUrl: EventUrls,
    open val webUrl: WebUrls,
    open val breakoutUrl: BreakOutUrls,
    open val closedCaptionUrl: ClosedCaptionUrls,
    open val eventClosedCaptionUrl: EventClosedCaptionUrls,
    open val whiteBoardingUrl: WhiteBoardingUrls,
    open val smartMeetingUrl: SmartMeetingUrls,
    open val jwtTokenUrl: JwtTokenUrls,
    open val teleHealthUrls: AllTeleHealthUrls,
    open val meetingPollsUrl: MeetingPollsUrls,
    open val presenceUrls: PresenceUrls
) {
    /**
     * All parameters have defaults, so Prod() builds the full set and a caller can replace a
     * single group with a named argument, for example Prod(webUrl = ...), leaving the rest
     * untouched.
     */
    class Prod(
        override val meetMeUrl: MeetMeUrls = MeetMeUrls("https://api.confhub.example/", "https://api.govconf.example/"),
        override val eventUrl: EventUrls = EventUrls("https://primetime.confhub.example/", "https://events.govconf.example/"),
        override val webUrl: WebUrls = WebUrls("https://confhub.example", "https://govconf.example"),
        override val breakoutUrl: BreakOutUrls = BreakOutUrls("https://bos-api.confhub.example", "https://bos.mw.govsvc.example"),
        override val closedCaptionUrl: ClosedCaptionUrls = ClosedCaptionUrls("https://closed-captioning-api.confhub.example",
            "https://closed-captioning-api.govconf.example"),
        override val eventClosedCaptionUrl: EventClosedCaptionUrls = EventClosedCaptionUrls("https://pt-api-us-west-2.confhub.example",
            "https://pt-api-us-west-2.govconf.example"),
        override val whiteBoardingUrl: WhiteBoardingUrls = WhiteBoardingUrls("https://lta-whiteboard-web.confhub.example/#",
            "https://whiteboard-web.govconf.example/#"),
        override val smartMeetingUrl: SmartMeetingUrls = SmartMeetingUrls("https://smt-mtg-api.confhub.example",
            "https://smt-mtg-api.govconf.example"),
        override val jwtTokenUrl: JwtTokenUrls = JwtTokenUrls("https://tokenexchange.prod.mw.svc.example",
            "https://tokenexchange.mw.govsvc.example"),
        override val teleHealthUrls: AllTeleHealthUrls = AllTeleHealthUrls(
            TeleHealthUrls("https://assistance-api.confhub.example/api", "https://des.prod.mw.svc.example", "https://dams.prod.mw.svc.example",
                "https://tokenexchange.prod.mw.svc.example", "https://consent.prod.mw.svc.example", "https://ehris.confhub.example"),
            TeleHealthUrls("https://assistance-service.mw.govsvc.example", "https://des.mw.govsvc.example", "https://dams.mw.govsvc.example",
                "https://tokenexchange.mw.govsvc.example", "https://consent.mw.govsvc.example", "https://ehr.mw.govsvc.example")
        ),
        override val meetingPollsUrl: MeetingPollsUrls = MeetingPollsUrls("https://polls.prod.mw.svc.example", "https://polls.mw.govsvc.example"),
        override val presenceUrls: PresenceUrls = PresenceUrls("https://presence-access.prod.mw.svc.example", "https://presence-access.prod.mw.svc.example")
    ) : Environment(
        meetMeUrl,
        eventUrl,
        webUrl,
        breakoutUrl,
        closedCaptionUrl,
        eventClosedCaptionUrl,
        whiteBoardingUrl,
        smartMeetingUrl,
        jwtTokenUrl,
        teleHealthUrls,
        meetingPollsUrl,
        presenceUrls
    )

    /**
     * Built the same way as Prod, with only the default strings differing; adding a URL group
     * means adding a parameter to the parent and to every subclass, in the same order.
     */
    class Stage(
        override val meetMeUrl: MeetMeUrls = MeetMeUrls(
            "https://api.a.confhub.example/",
            "https://api.stage-govconf.example/"
        ),
        override val eventUrl: EventUrls = EventUrls("https://primetime.a.confhub.example/", "https://events.stage-govconf.example/"),
        override val webUrl: WebUrls = WebUrls("https://a.confhub.example", "https://stage-govconf.example"),
        override val breakoutUrl: BreakOutUrls = BreakOutUrls("https://bos-api.a.confhub.example", "https://bos.mw.govsvc.example"),
        override val closedCaptionUrl: ClosedCaptionUrls = ClosedCaptionUrls("https://closed-captioning-api.a.confhub.example", "https://closed-captioning-api.stage-govconf.example"),
        override val eventClosedCaptionUrl: EventClosedCaptionUrls = EventClosedCaptionUrls("https://pt-api-us-west-2.a.confhub.example", "https://pt-api-us-west-2.stage-govconf.example"),
        override val whiteBoardingUrl: WhiteBoardingUrls = WhiteBoardingUrls("https://lta-stage-whiteboard-web.a.confhub.example/#",
            "https://whiteboard-web.stage-govconf.example/#"),
        override val smartMeetingUrl: SmartMeetingUrls = SmartMeetingUrls("https://smt-mtg-api.a.confhub.example",
            "https://smt-mtg-api.stage-govconf.example"),
        override val jwtTokenUrl: JwtTokenUrls = JwtTokenUrls("https://tokenexchange.stage.mw.svc.example",
            "https://tokenexchange.mw.stage-govsvc.example"),
        override val teleHealthUrls: AllTeleHealthUrls = AllTeleHealthUrls(
            TeleHealthUrls("https://assistance-api.a.confhub.example/api", "https://des.stage.mw.svc.example",
                "https://dams.stage.mw.svc.example", "https://tokenexchange.stage.mw.svc.example", "https://consent.stage.mw.svc.example",
                "https://ehris.a.confhub.example"),
            TeleHealthUrls("https://assistance-service.mw.stage-govsvc.example", "https://des.mw.stage-govsvc.example",
                "https://dams.mw.stage-govsvc.example", "https://tokenexchange.mw.stage-govsvc.example", "https://consent.mw.stage-govsvc.example",
                "https://ehr.mw.stage-govsvc.example")
        ),
        override val meetingPollsUrl: MeetingPollsUrls = MeetingPollsUrls("https://polls.stage.mw.svc.example", "https://polls.mw.stage-govsvc.example"),
        override val presenceUrls: PresenceUrls = PresenceUrls("https://presence-access.stage.mw.svc.example", "https://presence-access.stage.mw.svc.example")
    ) : Environment(
        meetMeUrl,
        eventUrl,
        webUrl,
        breakoutUrl,
        closedCaptionUrl,
        eventClosedCaptionUrl,
        whiteBoardingUrl,
        smartMeetingUrl,
        jwtTokenUrl,
        teleHealthUrls,
        meetingPollsUrl,
        presenceUrls
    )

    /**
     * Every group here is given identical values in both positions, so either member of a pair
     * yields the same string.
     */
    class CargoLab(
        override val meetMeUrl: MeetMeUrls = MeetMeUrls(
            "https://api.cargolab.dev.svc.example/",
            "https://api.cargolab.dev.svc.example/"
        ),
        override val eventUrl: EventUrls = EventUrls("https://events.cargolab.dev.svc.example/", "https://events.cargolab.dev.svc.example/"),
        override val webUrl: WebUrls = WebUrls("https://cargolab.dev.svc.example", "https://cargolab.dev.svc.example"),
        override val breakoutUrl: BreakOutUrls = BreakOutUrls("https://bos-api.confhub.example", "https://bos-api.confhub.example"),
        override val closedCaptionUrl: ClosedCaptionUrls = ClosedCaptionUrls("https://closed-captioning-api-qa.devconf.example", "https://closed-captioning-api-qa.devconf.example"),
        override val eventClosedCaptionUrl: EventClosedCaptionUrls = EventClosedCaptionUrls("https://pt-api-us-west-2.qa.confhub.example", "https://pt-api-us-west-2.qa.confhub.example"),
        override val whiteBoardingUrl: WhiteBoardingUrls = WhiteBoardingUrls("https://dev-ecs-confhub-whiteboard.edgelab.example/#", "https://dev-ecs-confhub-whiteboard.edgelab.example/#"),
        override val smartMeetingUrl: SmartMeetingUrls = SmartMeetingUrls("",""),
        override val jwtTokenUrl: JwtTokenUrls = JwtTokenUrls("https://tokenexchange.dev.mw.svc.example", "https://tokenexchange.dev.mw.svc.example"),
        override val teleHealthUrls: AllTeleHealthUrls = AllTeleHealthUrls(
            TeleHealthUrls("https://assistance-api.confhub.example/api", "https://des.dev.mw.svc.example", "https://dams.dev.mw.svc.example",
                "https://tokenexchange.dev.mw.svc.example", "https://consent.dev.mw.svc.example", "https://ehris.events.pnr.svc.example"),
            TeleHealthUrls("https://assistance-api.confhub.example/api", "https://des.dev.mw.svc.example", "https://dams.dev.mw.svc.example",
                "https://tokenexchange.dev.mw.svc.example", "https://consent.dev.mw.svc.example", "https://ehris.events.pnr.svc.example")
        ),
        override val meetingPollsUrl: MeetingPollsUrls = MeetingPollsUrls("https://polls.mw.govsvc.example", "https://polls.mw.govsvc.example"),
        override val presenceUrls: PresenceUrls = PresenceUrls("https://presence-access.dev.mw.svc.example", "https://presence-access.dev.mw.svc.example")
    ) : Environment(
        meetMeUrl,
        eventUrl,
        webUrl,
        breakoutUrl,
        closedCaptionUrl,
        eventClosedCaptionUrl,
        whiteBoardingUrl,
        smartMeetingUrl,
        jwtTokenUrl,
        teleHealthUrls,
        meetingPollsUrl,
        presenceUrls
    )
}

/**
 * Tag passed to Timber so both log lines of validateUrl can be filtered together; being top-level
 * and public, any file can refer to it as TAG.
 */
const val TAG = "Environment"

fun validateUrl(expectedUrlDomain: String, actualUrl: String): Boolean {
    // The expected url string needs to exclude anything after the .com or .io
    var end = ".com"
    var ind = actualUrl.indexOf(end) // Find substring ".com"
    // ".io" is tried only when ".com" is absent everywhere in actualUrl, so ".com" wins when both
    // appear.
    if (ind == -1) {
        end = ".io"
        ind = actualUrl.indexOf(end) // Find substring ".io"
    }
    // ind and end now describe whichever suffix was found; the same end is then searched for in
    // expectedUrlDomain, so both strings are cut at the same kind of suffix.
    if (ind != -1) { // If a substring is found
        val result: CharSequence = actualUrl.subSequence(0, ind + end.length) // Get the range of the substring
        val expectedUrlDomainString = expectedUrlDomain.subSequence(0, expectedUrlDomain.indexOf(end)+end.length) // keeps the expected url up to and including its .com or .io
        Timber.tag(TAG).d("validateUrl; expected domain string matcher is $expectedUrlDomainString and actual url's domain string is $result")
        return expectedUrlDomainString == result && // Compare substring of expected and actual url
            endsAuthority(actualUrl, ind + end.length) // The domain must not continue past .com or .io
    } else {
        // Reaching here means neither suffix occurs in actualUrl; the error is logged and control
        // falls through to return false.
        Timber.tag(TAG).e("validateUrl; actual url $actualUrl domain does not end in expected .com or .io")
    }
    // Reached only from the else branch, since the if branch returns on its own.
    return false
}

/**
 * index must be the position just past the matched suffix; the function reports whether the host
 * part of url ends there, allowing only an optional port before the end of the string or a '/',
 * '?' or '#'.
 */
private fun endsAuthority(url: String, index: Int): Boolean {
    var i = index
    // A colon starts a port; the loop that follows consumes consecutive digits so the final test
    // looks at the character after the port.
    if (i < url.length && url[i] == ':') {
        i++
        while (i < url.length && url[i].isDigit()) i++
    }
    // The i == url.length test runs first, so url[i] is read only when i is in range; any other
    // character, such as '.' or a letter, gives false.
    return i == url.length || url[i] == '/' || url[i] == '?' || url[i] == '#'
}
