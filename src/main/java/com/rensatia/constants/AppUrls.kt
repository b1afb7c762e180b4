/*
 * Declares base URLs for the backend services as top-level string constants, one per service and
 * deployment environment, with the environment named by the suffix PROD, STAGE, GSAM, GSAM_STAGE,
 * CARGO_LAB or QA. Nothing here chooses among them; a caller picks the constant that matches its
 * environment. The endings differ by group: service hosts have no trailing slash, the meetings and
 * events bases end in one, whiteboard URLs end in a fragment marker, and the interpreter entries
 * for commercial environments carry a path. A caller that joins a path must therefore match the
 * ending of the constant it uses.
 */
package com.rensatia.constants

/**
 * A relative path with no leading slash and a trailing one, so appending it to a base that ends in
 * a slash, such as PROD_MEETINGS_URL, gives exactly one separator at the join.
 */
const val A2M_REGISTER_PATH = "a2m/register/"

/**
 * The APP_URL_EVENT_CC_* and APP_URL_CC_* groups cover the same five environments on separate
 * hosts, so a value from one group cannot stand in for the other.
 */
const val APP_URL_EVENT_CC_PROD = "https://pt-api-us-west-2.vendor.example"
const val APP_URL_EVENT_CC_STAGE = "https://pt-api-us-west-2.a.vendor.example"
const val APP_URL_EVENT_CC_GSAM = "https://pt-api-us-west-2.vendor-gov.example"
const val APP_URL_EVENT_CC_GSAM_STAGE = "https://pt-api-us-west-2.stage-vendor-gov.example"
const val APP_URL_EVENT_CC_CARGO_LAB = "https://pt-api-us-west-2.qa.vendor.example"

const val APP_URL_CC_PROD = "https://closed-captioning-api.vendor.example"
const val APP_URL_CC_STAGE = "https://closed-captioning-api.a.vendor.example"
const val APP_URL_CC_GSAM = "https://closed-captioning-api.vendor-gov.example"
const val APP_URL_CC_GSAM_STAGE = "https://closed-captioning-api.stage-vendor-gov.example"
const val APP_URL_CC_CARGO_LAB = "https://closed-captioning-api-qa.vendor-dev.example"

/**
 * The commercial entries end in an /api segment while the GSAM ones are bare hosts, so the same
 * relative path lands one level deeper in production and stage.
 */
const val INTERPRETER_URL_PROD = "https://assistance-api.vendor.example/api"
const val INTERPRETER_URL_STAGE = "https://assistance-api.a.vendor.example/api"
const val INTERPRETER_URL_GSAM = "https://assistance-service.mw.gov-infra.example"
const val INTERPRETER_URL_GSAM_STAGE = "https://assistance-service.mw.stage-gov-infra.example"

const val MEETING_POLLS_URL_PROD = "https://polls.prod.mw.vendor-infra.example"
const val MEETING_POLLS_URL_STAGE = "https://polls.stage.mw.vendor-infra.example"
const val MEETING_POLLS_URL_GSAM = "https://polls.mw.gov-infra.example"
const val MEETING_POLLS_URL_GSAM_STAGE = "https://polls.mw.stage-gov-infra.example"
const val MEETING_POLLS_URL_CARGO_LAB = "https://polls.mw.gov-infra.example"

const val BOS_URL_PROD = "https://bos-api.vendor.example"
const val BOS_URL_STAGE = "https://bos-api.a.vendor.example"
const val BOS_URL_GSAM = "https://bos.mw.gov-infra.example"
const val BOS_URL_GSAM_STAGE = "https://bos.mw.gov-infra.example"

/**
 * Presence lists a QA host rather than GSAM or cargo-lab entries.
 */
const val PRESENCE_URL_PROD = "https://presence-access.prod.mw.vendor-infra.example"
const val PRESENCE_URL_STAGE = "https://presence-access.stage.mw.vendor-infra.example"
const val PRESENCE_URL_QA = "https://presence-access.dev.mw.vendor-infra.example"

// DES Constants
const val DES_SERVICE_URL_PROD = "https://des.prod.mw.vendor-infra.example"
const val DES_SERVICE_URL_STAGE = "https://des.stage.mw.vendor-infra.example"
const val DES_SERVICE_URL_GSAM = "https://des.mw.gov-infra.example"
const val DES_SERVICE_URL_GSAM_STAGE = "https://des.mw.stage-gov-infra.example"
const val DES_SERVICE_URL_CARGO_LAB = "https://des.dev.mw.vendor-infra.example"

// JWT Token Exchange Constants
const val JWT_TOKEN_EXCHANGE_URL_PROD = "https://tokenexchange.prod.mw.vendor-infra.example"
const val JWT_TOKEN_EXCHANGE_URL_STAGE = "https://tokenexchange.stage.mw.vendor-infra.example"
const val JWT_TOKEN_EXCHANGE_URL_GSAM = "https://tokenexchange.mw.gov-infra.example"
const val JWT_TOKEN_EXCHANGE_URL_GSAM_STAGE = "https://tokenexchange.mw.stage-gov-infra.example"
const val JWT_TOKEN_EXCHANGE_URL_CARGO_LAB = "https://tokenexchange.dev.mw.vendor-infra.example"

// DAM Constants
const val DAM_SERVICE_URL_PROD = "https://dams.prod.mw.vendor-infra.example"
const val DAM_SERVICE_URL_STAGE = "https://dams.stage.mw.vendor-infra.example"
const val DAM_SERVICE_URL_GSAM = "https://dams.mw.gov-infra.example"
const val DAM_SERVICE_URL_GSAM_STAGE = "https://dams.mw.stage-gov-infra.example"
const val DAM_SERVICE_URL_CARGO_LAB = "https://dams.dev.mw.vendor-infra.example"

// Consent Constants
const val CONSENT_SERVICE_URL_PROD = "https://consent.prod.mw.vendor-infra.example"
const val CONSENT_SERVICE_URL_STAGE = "https://consent.stage.mw.vendor-infra.example"
const val CONSENT_SERVICE_URL_GSAM = "https://consent.mw.gov-infra.example"
const val CONSENT_SERVICE_URL_GSAM_STAGE = "https://consent.mw.stage-gov-infra.example"
const val CONSENT_SERVICE_URL_CARGO_LAB = "https://consent.dev.mw.vendor-infra.example"

// EHR Service Constants
const val EHR_SERVICE_URL_PROD = "https://ehris.vendor.example"
const val EHR_SERVICE_URL_STAGE = "https://ehris.a.vendor.example"
const val EHR_SERVICE_URL_GSAM = "https://ehr.mw.gov-infra.example"
const val EHR_SERVICE_URL_GSAM_STAGE = "https://ehr.mw.stage-gov-infra.example"
const val EHR_SERVICE_URL_CARGO_LAB = "https://ehris.events.pnr.vendor-infra.example"

/**
 * Each value ends in /#, so anything a caller appends becomes the URL fragment, which the browser
 * keeps for the page and does not send in the request.
 */
const val WHITEBOARDING_URL_PROD ="https://lta-whiteboard-web.vendor.example/#"
const val WHITEBOARDING_URL_STAGE ="https://lta-stage-whiteboard-web.a.vendor.example/#"
const val WHITEBOARDING_URL_GSAM ="https://whiteboard-web.vendor-gov.example/#"
const val WHITEBOARDING_URL_GSAM_STAGE ="https://whiteboard-web.stage-vendor-gov.example/#"
const val WHITEBOARDING_URL_CARGO_LAB ="https://dev-ecs-whiteboard.whiteboard-partner.example/#"

const val SMART_MEETING_URL_PROD ="https://smt-mtg-api.vendor.example"
const val SMART_MEETING_URL_STAGE ="https://smt-mtg-api.a.vendor.example"
const val SMART_MEETING_URL_GSAM ="https://smt-mtg-api.vendor-gov.example"
const val SMART_MEETING_URL_GSAM_STAGE ="https://smt-mtg-api.stage-vendor-gov.example"
const val SMART_MEETING_URL_CARGO_LAB =""

/**
 * The meeting and event bases name the environment first and end in a slash, unlike the service
 * hosts above, so relative paths append directly.
 */
const val CARGO_LAB_MEETINGS_URL ="https://api.cargolab.dev.vendor-infra.example/"
const val CARGO_LAB_EVENTS_URL ="https://events.cargolab.dev.vendor-infra.example/"
const val GSAM_MEETINGS_URL ="https://api.vendor-gov.example/"
const val GSAM_MEETINGS_URL_STAGE ="https://api.stage-vendor-gov.example/"
const val GSAM_EVENTS_URL ="https://events.vendor-gov.example/"
const val GSAM_EVENTS_URL_STAGE ="https://events.stage-vendor-gov.example/"
const val STAGE_MEETINGS_URL ="https://api.a.vendor.example/"
const val STAGE_EVENTS_URL ="https://primetime.a.vendor.example/"
const val PROD_MEETINGS_URL ="https://api.vendor.example/"
const val PROD_EVENTS_URL ="https://primetime.vendor.example/"

/**
 * The web hosts carry no trailing slash, which fits SIP_PAIRING_URL, since that template adds its
 * own slash before pairing_code.
 */
const val WEB_URL_CARGO_LAB ="https://cargolab.dev.vendor-infra.example"
const val WEB_URL_GSAM ="https://vendor-gov.example"
const val WEB_URL_GSAM_STAGE ="https://stage-vendor-gov.example"
const val WEB_URL_PROD ="https://vendor.example"
const val WEB_URL_STAGE ="https://a.vendor.example"



/**
 * A String.format template in which %1s is a string conversion with minimum width 1, not a
 * positional index, so formatting with WEB_URL_STAGE yields that host followed by
 * /pairing_code/SIP.
 */
const val SIP_PAIRING_URL ="%1s/pairing_code/SIP"
