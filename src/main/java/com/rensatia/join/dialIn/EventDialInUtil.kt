/*
 * Builds a dial-in result from an event-details response. Presenters get the response's fixed US
 * numbers and a pairing code made from the meeting id and passcode. Attendees get numbers gathered
 * from the PSTN conference list, and only when PSTN is enabled and that list is present. Each
 * phone entry becomes a BjnNumbers through getBjnNumbers, with sortOrder 1, 2 or 3 by kind. The
 * class holds no state, and its companion object is empty.
 */
package com.rensatia.join.dialIn

import com.rensatia.events.join.EventJoinResult
import com.rensatia.events.join.model.DialinNumber
import com.rensatia.events.join.model.EventDetailsResponse
import com.rensatia.events.join.model.PstnConferenceList
import com.rensatia.join.dialIn.model.DialInNumbers
import com.rensatia.join.model.BjnNumbers

internal class EventDialInUtil {
    companion object {
    }

    internal fun getEventDialInResult(
            eventDetailsResponse: EventDetailsResponse,
            isPresenter: Boolean
    ): EventJoinResult {
        return if (isPresenter) {
            var numbers: List<BjnNumbers> = convertEventDialInNumberToBjnNumbers(eventDetailsResponse.dialInNumbers)
            // The id and passcode are joined with "#", so id "123" and passcode "456" give
            // "123#456".
            val pairingCode: String =
                eventDetailsResponse.meetingNumericId + "#" + eventDetailsResponse.participantPasscode
            EventJoinResult.DialInSupported(
                    dialInNumbers = DialInNumbers(numbers, more = null, pairingCode = pairingCode))
        } else {
            // An attendee gets DialInNotSupported when PSTN is disabled or when the conference
            // list is null.
            if (eventDetailsResponse.pstnEnabled) {
                if (eventDetailsResponse.pstnConferenceList != null) {
                    val attendeeDialInNumber: DialInNumbers =
                        getAttendeeEventDialInNumber(
                            eventDetailsResponse.pstnConferenceList
                        )
                    EventJoinResult.DialInSupported(dialInNumbers = attendeeDialInNumber)
                } else EventJoinResult.DialInNotSupported
            } else {
                EventJoinResult.DialInNotSupported
            }
        }
    }

    internal fun getAttendeeEventDialInNumber(pstnConferenceList: List<PstnConferenceList>): DialInNumbers {
        var pairingCode: String? = null
        var eventId: String? = null
        // the last conference in the list supplies the pairing code and the link
        for (numberList in pstnConferenceList) {
            // These are overwritten on each pass, so an empty list leaves both the pairing code
            // and the link null.
            pairingCode = numberList.conferenceId
            eventId = numberList.emailPremiumNumberLink
        }
        // This stays null for an empty list, so the result then carries null numbers rather than
        // an empty list.
        var dialInNumbers: List<BjnNumbers>? = null
        for (n in pstnConferenceList) {
            if (dialInNumbers == null) {
                dialInNumbers = convertAttendeeEventDialInNumberToBjnNumbers(n)
            } else {
                // Each conference's entries are appended in list order. Two conferences that each
                // have a phone and a toll-free number give four entries: phone, toll-free, phone,
                // toll-free.
                dialInNumbers = dialInNumbers.toMutableList().plus(
                        convertAttendeeEventDialInNumberToBjnNumbers(n)
                )
            }
        }
        return DialInNumbers(numbers = dialInNumbers, more = eventId, pairingCode = pairingCode)
    }

    /**
     * converts EventDetailsResponses dial in number to BjnNumbers
     *
     */
    internal fun convertEventDialInNumberToBjnNumbers(eventDialInNumber: DialinNumber): List<BjnNumbers> {
        // The US and US toll-free entries are always added, with sort orders 1 and 2. The
        // alternate entry is added, with sort order 3, only when it is non-null.
        var numbers = mutableListOf<BjnNumbers>()
        val usBjnNumber = getBjnNumbers("US", "United States",
                                        eventDialInNumber.us, 1)
        numbers.add(usBjnNumber)
        val usTollFreeBjnNumber = getBjnNumbers("US", "United States (US Toll Free)",
                                                eventDialInNumber.usTollFree, 2)
        numbers.add(usTollFreeBjnNumber)
        val alternate = eventDialInNumber.alternate
        if (alternate != null) {
            val alternateNumber = getBjnNumbers("US", "United States Alternate",
                                                alternate, 3)
            numbers.add(alternateNumber)
        }
        return numbers
    }

    internal fun convertAttendeeEventDialInNumberToBjnNumbers(eventDialInNumber: PstnConferenceList): List<BjnNumbers> {
        var numbers = mutableListOf<BjnNumbers>()
        // An entry is made only for a non-null number, and the country code is left null. A null
        // countryName becomes an empty name.
        eventDialInNumber.phoneNumber?.let {
            val usBjnNumber = getBjnNumbers(null, eventDialInNumber.countryName
                    ?: "", it, 1)
            numbers.add(usBjnNumber)
        }
        // The suffix is appended with no space, so "France" becomes "France(Toll Free)". Only
        // these entries are flagged as toll-free.
        eventDialInNumber.tollFreeNumber?.let {
            val usBjnNumber = getBjnNumbers(
                    null, eventDialInNumber.countryName?.plus("(Toll Free)") ?: "", it,
                    2, isTollFreeNumber = true)
            numbers.add(usBjnNumber)
        }
        return numbers
    }

    /**
     * returns BjnNumbers model for given dial in number
     *
     */
    internal fun getBjnNumbers(
            country: String?, countryName: String, number: String?, sortOrder: Int, isTollFreeNumber: Boolean = false
    ): BjnNumbers {
        // Only country, name, number, sort order and the toll-free flag are filled; every other
        // field is null.
        return BjnNumbers(
                city = null, state = null, country = country, countryName = countryName, custom = null, default = null,
                defaultSettingsInherited = null, id = null, label = null, number = number, premium = null,
                sortOrder = sortOrder, tollfree = isTollFreeNumber
        )
    }
}
