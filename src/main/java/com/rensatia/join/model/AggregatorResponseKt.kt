/*
 * Declares string constants, compiled into a class named AggregatorResponseKt for Java callers:
 * lowercase keys for optional features, links and messages, and uppercase meeting access type
 * values.
 */
@file:JvmName("AggregatorResponseKt")

package com.rensatia.join.model

const val TELEHEALTH_WAITING_ROOM = "telehealth_waiting_room"
const val ECOM_PROMO_URL = "ecom_promo_url"

const val CUSTOM_CONFIG_XML = "android_config_xml_override"
const val BLUE_HELP_LINKS = "blue_help_links"

const val CALL_ME_INFO = "dialout_allowed_countries_info"

const val WAITING_FOR_MODERATOR_MESSAGE = "waiting_for_moderator_message"
const val ONLY_PARTICIPANT_MESSAGE = "only_participant_message"

const val MEETING_ACCESS_TYPE_EVERYONE = "EVERYONE"
const val MEETING_ACCESS_TYPE_ENTERPRISE = "ENTERPRISE"
const val MEETING_ACCESS_TYPE_INVITEE = "INVITEE"
