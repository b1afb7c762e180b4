/*
 * Turns the leader's named attributes in an aggregator response into typed values. Every getter
 * goes through the shared attributeValue lookup and then returns the text as is, passes it to
 * getCustomMessageForLocale, or parses it as JSON with Moshi. Nothing is cached, so each read
 * repeats the lookup and builds a new Moshi instance. A missing attribute, or a null attributes
 * list, gives null, while malformed JSON makes Moshi's fromJson throw.
 */
package com.rensatia.inmeeting.model

import com.rensatia.join.dialout.model.CountryInfo
import com.rensatia.join.model.AggregatorResponse
import com.rensatia.join.model.BlueHelpLinksResponse
import com.rensatia.join.model.TeleHealthWaitingRoomResponse
import com.rensatia.utils.extensions.getCustomMessageForLocale
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MeetingAttributes (
    private val aggregatorResponse: AggregatorResponse
) {

    // Looks up the value of the leader's attribute with the given name
    private val attributeValue: (String) -> String? = { value: String ->
        aggregatorResponse.meetingInfo.leaderInfo.attributes?.find { it.name == value }?.value
    }

    /**
     * The attribute holds a JSON array of countries. newParameterizedType builds the
     * List<CountryInfo> type so Moshi knows the element class, which a plain List class would lose
     * to erasure.
     */
    val dialOutAllowedCountry: List<CountryInfo>?
        get() {
            val attributeValue = attributeValue("dialout_allowed_countries_info")
            return attributeValue?.let {
                val moshi = Moshi.Builder().build()
                val listMyData = Types
                    .newParameterizedType(
                        List::class.java,
                        CountryInfo::class.java)
                val adapterMyData = moshi.adapter<List<CountryInfo>>(listMyData)
                adapterMyData.fromJson(attributeValue)
            }
        }

    val onlyParticipantMessage: String?
        get() {
            val attributeValue = attributeValue("only_participant_message")
            // The locale step runs only when the attribute exists; otherwise the property is null.
            return attributeValue?.getCustomMessageForLocale()
        }

    val waitingForModeratorMessage: String?
        get() {
            val attributeValue = attributeValue("waiting_for_moderator_message")
            return attributeValue?.getCustomMessageForLocale()
        }

    val blueHelpLinks: BlueHelpLinksResponse?
        get() {
            val attributeValue = attributeValue("blue_help_links")
            // The attribute holds a single JSON object, so a plain class adapter is enough here.
            return attributeValue?.let {
                Moshi
                    .Builder()
                    .build()
                    .adapter(BlueHelpLinksResponse::class.java)
                    .fromJson(it)
            }
        }

    val teleHealthAttribute: TeleHealthWaitingRoomResponse?
        get() {
            val attributeValue = attributeValue("telehealth_waiting_room")
            return attributeValue?.let {
                Moshi
                    .Builder()
                    .build()
                    .adapter(TeleHealthWaitingRoomResponse::class.java)
                    .fromJson(it)
            }
        }

    val ecom_promo_url : String?
        get() {
            // Returned raw, with no parsing or localization.
            return  attributeValue("ecom_promo_url")
        }
}
