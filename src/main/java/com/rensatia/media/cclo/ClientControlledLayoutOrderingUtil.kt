/*
 * Builds and orders the participants shown in client-controlled layouts. A synthetic video-share
 * participant is derived from the share state and SSRC, and each server layout maps to a slot
 * count. A priority list is capped to the speaker groups' sizes, and each group's slots are filled
 * in priority order, preferring participants the group deems eligible and backfilling with the
 * rest. Ranks come from list position, with earlier entries ranking higher. The chosen
 * participants' CSRCs are written to the session only when the set changes; the methods keep no
 * state of their own beyond the injected collaborators.
 */
package com.rensatia.media.cclo

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.content.VideoShareReceiveManager
import com.rensatia.inmeeting.content.VideoShareState
import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.inmeeting.layout.ServerLayoutManager
import com.rensatia.inmeeting.roster.Capability
import com.rensatia.inmeeting.roster.EndpointType
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.join.SupportedMeetingFeatures
import com.rensatia.media.sequin.ParticipantsInfo
import com.rensatia.media.sequin.SequinParticipant
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class ClientControlledLayoutOrderingUtil(
    private val meetingSession: MeetingSession,
    videoShareReceiveManager: VideoShareReceiveManager,
    private val ralnoRenContext: RalnoRenContext,
    private val serverLayoutManager: ServerLayoutManager,
    private val compositeDisposable: CompositeDisposable,
) {

  companion object {
    const val VIDEO_SHARE_PARTICIPANT_GUID = "VIDEO0SH-ARE0-PART-ICIP-ANT000000000"
  }
  /**
   * Recomputed whenever the share state or SSRC changes. It holds a value only while the share is
   * Started and an SSRC pair exists, and is empty otherwise. The pair's first element is the SSRC
   * and the second is the stream index, narrowed to Int.
   */
  val videoShareParticipant: ObservableValueWithOptional<SequinParticipant> =
      ObservableComputedWithOptional.create(
          videoShareReceiveManager.videoShareState,
          videoShareReceiveManager.videoShareSSRC,
          compositeDisposable) { videoShareState, ssrc ->
            Optional<SequinParticipant>(
                if (videoShareState.value is VideoShareState.Started) {
                  ssrc.value?.let { ssrcAndStreamIndex ->
                    Timber.tag("ClientControlledLayoutOrderingUtil")
                        .i("Video share participant created with ssrc:${ssrcAndStreamIndex.first} and streamIndex:${ssrcAndStreamIndex.second}")

                    // Uses a fixed guid so the share can be told apart from roster participants.
                    // It is registered on the shared compositeDisposable, so its subscriptions end
                    // when that disposable is cleared.
                    val videoShareParticipant =
                        Participant(VIDEO_SHARE_PARTICIPANT_GUID, compositeDisposable)
                            .apply {
                              videoRecv.value = true
                              name.value = ""
                            }

                    VideoShareParticipant(
                        videoShareParticipant,
                        ObservableVariableWithOptional(ssrcAndStreamIndex.first),
                        ssrcAndStreamIndex.second.toInt())
                  }
                } else {
                  null
                })
          }

  /**
   * ConstantPresence uses the server's max streams, or 9 when that is null. CurrentSpeaker gets 1
   * slot, ContinuousPresence and Filmstrip get 6, and any other layout, including null, gets 1.
   */
  fun computeMeetingLayoutWithNumberOfSlots(
      serverLayout: ServerLayout?,
      constantPresenceMaxStreams: Int?,
  ): Int {


    return when (serverLayout) {
      ServerLayout.ConstantPresence -> {
        constantPresenceMaxStreams ?: 9
      }
      ServerLayout.CurrentSpeaker -> {
        1
      }
      ServerLayout.ContinuousPresence, ServerLayout.Filmstrip -> {
        6
      }
      else -> {
        1
      }
    }
  }

  /**
   * For each group and each of its size slots, picks the earliest unchosen entry the group finds
   * eligible, falling back to the earliest unchosen entry of any kind. Example: one group of size
   * 2 that accepts only A, with list [X, A1, Y], yields [A1, X]. The result never exceeds the sum
   * of group sizes.
   */
  fun getCappedPriorityListForCurrentLayout(
      priorityList: List<SequinParticipant>,
      speakerGroupList: List<SpeakerGroup>
  ): List<SequinParticipant> {
    var myCopyOfPriorityList = priorityList.toMutableList()
    var filledSlotList = mutableListOf<SequinParticipant>()
    // Matches by seamGuid, so entries with equal guids, or with null participants (both null),
    // count as already chosen.
    fun priorityListContains(participant: SequinParticipant): Boolean {
      return filledSlotList.any { participant.participant.value?.seamGuid == it.participant.value?.seamGuid }
    }
    for (speakerGroup in speakerGroupList) {
      for (i in 1..speakerGroup.size) {
        var matchingIndex = myCopyOfPriorityList.indexOfFirst { round ->
          !priorityListContains(round) && speakerGroup.isEligible(round)
        }
        if (matchingIndex == -1) {
          matchingIndex = myCopyOfPriorityList.indexOfFirst { round ->
            !priorityListContains(round)
          }
        }

        if (matchingIndex == -1) {
          // The list is exhausted, so the remaining slots of this and later groups stay empty.
          continue
        }
        filledSlotList.add( myCopyOfPriorityList[matchingIndex])
        myCopyOfPriorityList.removeAt(matchingIndex)
      }
    }
    return filledSlotList
  }

  /**
   * Like getFreshlyEvaluatedParticipantSlotsMapping, but a paged group takes one page of its
   * eligible participants. currentPageNumber is 1-based: size 4 and page 2 over 10 eligible gives
   * indices 4..7, and page 3 gives 8..9. A page starting past the last eligible entry gives an
   * empty range, so the slots are filled only by backfill.
   */
  fun getFreshlyEvaluatedParticipantSlotMappingForScrolling(
      priorityList: List<SequinParticipant>,
      speakerGroupList: List<SpeakerGroup>,
      currentPageNumber: Int
  ): List<SpeakerGroup> {
    var myCopyOfPriorityList = priorityList.toMutableList()
    var mappedPriorityListWithSlotNumber = mutableListOf<SpeakerGroup>().toMutableList()
    for (speakerGroup in speakerGroupList) {
      var paged = speakerGroup.isPaged
      var speakerGroupSize = speakerGroup.size
      var currentPageParticipants: MutableList<SequinParticipant> = mutableListOf()
      var removedEligibleParticipants: MutableList<SequinParticipant> = mutableListOf()
      if (paged) {
        var tempEligibleParticipants = mutableListOf<SequinParticipant>()
        // A paged group drains the whole remaining list, so eligible participants off the current
        // page are dropped. Only ineligible ones move on to backfill and to later groups.
        while ((myCopyOfPriorityList.size > 0)) {
          var removed = myCopyOfPriorityList.removeAt(0)
          if (speakerGroup.isEligible(removed)) {
            tempEligibleParticipants.add(removed)
          } else {
            removedEligibleParticipants.add(removed)
          }
        }
        val controlledScrollMappedList =
            tempEligibleParticipants.slice(
                ((currentPageNumber - 1) * speakerGroupSize) ..
                    minOf(
                        ((currentPageNumber - 1) * speakerGroupSize) + (speakerGroupSize - 1),
                        tempEligibleParticipants.size - 1,
                    ))
        currentPageParticipants.addAll(controlledScrollMappedList)
      } else {
        while ((currentPageParticipants.size < speakerGroupSize) &&
            (myCopyOfPriorityList.size > 0)) {
          var removed = myCopyOfPriorityList.removeAt(0)
          if (speakerGroup.isEligible(removed)) {
            currentPageParticipants.add(removed)
          } else {
            removedEligibleParticipants.add(removed)
          }
        }
      }
      // Short groups are topped up with ineligible participants in their priority order.
      while ((currentPageParticipants.size < speakerGroupSize) &&
          (removedEligibleParticipants.isNotEmpty())) {
        currentPageParticipants.add(removedEligibleParticipants.removeAt(0))
      }

      // The next group receives unused ineligible participants first, then the unvisited tail, so
      // its order can differ from the original priority order.
      removedEligibleParticipants.addAll(myCopyOfPriorityList)

      val speakerGroupWithMappedSlots =
          speakerGroup.copy(
              slots = currentPageParticipants,
          )
      mappedPriorityListWithSlotNumber.add(speakerGroupWithMappedSlots)
      myCopyOfPriorityList = removedEligibleParticipants
    }

    return mappedPriorityListWithSlotNumber
  }

  /**
   * Fills each group front to back from the capped list, skipping ineligible entries until the
   * group is full, then backfilling with skipped ones. Example: size 2 with [X(ineligible), A, B]
   * gives slots [A, B] and passes [X] to the next group.
   */
  fun getFreshlyEvaluatedParticipantSlotsMapping(
      cappedPrioritizedParticipantList: List<SequinParticipant>,
      speakerGroupList: List<SpeakerGroup>
  ): List<SpeakerGroup> {
    var myCopyOfPriorityList = cappedPrioritizedParticipantList.toMutableList()
    var mappedPriorityListWithSlotNumber = mutableListOf<SpeakerGroup>().toMutableList()
    for (speakerGroup in speakerGroupList) {
      var speakerGroupSize = speakerGroup.size
      var currentPageParticipants: MutableList<SequinParticipant> = mutableListOf()
      var removedEligibleParticipants: MutableList<SequinParticipant> = mutableListOf()
      while ((currentPageParticipants.size < speakerGroupSize) && (myCopyOfPriorityList.size > 0)) {
        var removed = myCopyOfPriorityList.removeAt(0)
        if (speakerGroup.isEligible(removed)) {
          currentPageParticipants.add(removed)
        } else {
          removedEligibleParticipants.add(removed)
        }
      }
      while ((currentPageParticipants.size < speakerGroupSize) &&
          (removedEligibleParticipants.isNotEmpty())) {
        currentPageParticipants.add(removedEligibleParticipants.removeAt(0))
      }
      removedEligibleParticipants.addAll(myCopyOfPriorityList)

      val speakerGroupWithMappedSlots =
          speakerGroup.copy(
              slots = currentPageParticipants,
          )
      mappedPriorityListWithSlotNumber.add(speakerGroupWithMappedSlots)
      myCopyOfPriorityList = removedEligibleParticipants
    }

    return mappedPriorityListWithSlotNumber
  }

  /**
   * Uses getPriorityOfParticipant, where a larger value means earlier in priorityList. On ties the
   * first participant seen wins; an empty input returns null.
   */
  fun getHighestPriorityParticipantAmongParticipants(
      participants: List<SequinParticipant>,
      priorityList: List<SequinParticipant>
  ): SequinParticipant? {
    var highestPriorityParticipant: SequinParticipant? = null
    var highestPriorityParticipantIndex: Int?  = null
    for (participant in participants) {
      val index = getPriorityOfParticipant(participant.participant.value?.seamGuid, priorityList)
      if(highestPriorityParticipantIndex == null || index > highestPriorityParticipantIndex) {
        highestPriorityParticipantIndex = index
        highestPriorityParticipant = participant
      }
    }
    return highestPriorityParticipant
  }

  /**
   * A participant absent from priorityList scores -1 and so is picked over any listed one; ties
   * keep the first seen.
   */
  fun getLowestPriorityParticipantAmongParticipants(
      participants: List<SequinParticipant>,
      priorityList: List<SequinParticipant>
  ): SequinParticipant? {
    var lowestPriorityParticipant: SequinParticipant? = null
    var lowestPriorityParticipantIndex: Int?  = null
    for (participant in participants) {
      val index = getPriorityOfParticipant(participant.participant.value?.seamGuid, priorityList)
      if(lowestPriorityParticipantIndex == null || index < lowestPriorityParticipantIndex) {
        lowestPriorityParticipantIndex = index
        lowestPriorityParticipant = participant
      }
    }
    return lowestPriorityParticipant
  }

  /**
   * Flattens slots in group order, keeping any duplicates across groups.
   */
  fun getParticipantsInTheGroups(speakerGroupList: List<SpeakerGroup>): List<SequinParticipant> {
    var participantsInTheGroup = mutableListOf<SequinParticipant>()
    speakerGroupList.forEach { speakerGroup -> participantsInTheGroup.addAll(speakerGroup.slots) }
    return participantsInTheGroup
  }

  /**
   * Returns the reverse position: in a list of 5, index 0 gives 4, index 1 gives 3, the last gives
   * 0, and absent gives -1. A null guid matches entries whose participant is null.
   */
  fun getPriorityOfParticipant(
      participantGuidToBeSearched: String?,
      priorityList: List<SequinParticipant>
  ): Int {
    val index =
        priorityList.indexOfFirst { participant ->
          participantGuidToBeSearched == participant.participant.value?.seamGuid
        }
    return if (index == -1) {
      index
    } else priorityList.size - 1 - index
  }

  /**
   * Checks run in order: the video-share participant is always visible, then endpoint type, then
   * WPM presenters are excluded. Finally a participant needs at least one connection that is not
   * content-only. Null or empty connections make the participant ineligible.
   */
  fun isParticipantEligibleToBeSeen(sequinParticipant: SequinParticipant): Boolean {
    return when {
      sequinParticipant.isVideoShareParticipant == true -> true
      !isParticipantEndpointEligibleToBeSeen(
          sequinParticipant.participant.value?.endpointType?.value) -> false
      sequinParticipant.participant.value?.isWPMPresenter?.value == true -> false
      !(sequinParticipant.participant.value?.connections?.value?.any { connection ->
        // there is a connection that isn't content share only.
        // Basically if there is an actual call connection to this person
        !(connection.capabilities?.size == 1 && connection.capabilities?.valueAt(0) == Capability.Content)
      } == true) -> {
        false
      }
      else -> true
    }
  }

  // Note: Skinny type participants will end up never getting their video streams requested.
  fun isParticipantEndpointEligibleToBeSeen(endpointType: EndpointType?): Boolean {
    // A null or unlisted endpoint type counts as eligible.
    return when (endpointType) {
      EndpointType.Chat,
      EndpointType.Phone,
      EndpointType.PartnerParticipant,
      EndpointType.Skinny -> {
        false
      }
      else -> true
    }
  }

  /**
   * Only ContinuousPresence depends on the PeopleLayoutScroll feature; every other layout,
   * including a null one, reports scrolling as supported.
   */
  fun isScrollingSupportedByClientContext(): Boolean {
    return if (serverLayoutManager.layout.value is ServerLayout.ContinuousPresence) {
      ralnoRenContext.supportedMeetingFeatures
          .contains(SupportedMeetingFeatures.PeopleLayoutScroll)
    } else {
      true
    }
  }

  fun unEngagedPrioritizedParticipants(
      videoParticipantGuids: Set<String>,
      unEngagedParticipants: List<SequinParticipant>
  ): List<SequinParticipant> {
    // sortedWith returns a new list and is stable, so participants the comparator ranks equal keep
    // their input order.
    return unEngagedParticipants.sortedWith(
        VideoParticipantPriorityComparator(videoParticipantGuids))
  }

  fun updateCSRCListForTheCCLOParticipants(participantsInfo: ParticipantsInfo) {
    val csrcList = mutableListOf<Long>()
    for (sequinParticipant in participantsInfo.participants) {
      // A missing CSRC is recorded as 0, so the list stays the same length as participants.
      csrcList.add(sequinParticipant.csrc.value ?: 0)
    }

    // An empty participant list leaves the stored SSRC list untouched.
    if (csrcList.size > 0) {
      // Mutual containsAll compares as sets, so a reordering or duplicate change alone does not
      // trigger an update.
      if (meetingSession.sequinEnablementInformation.ssrcListForTheCCLOParticipants.value.containsAll(csrcList) &&
          csrcList.containsAll(
              meetingSession.sequinEnablementInformation.ssrcListForTheCCLOParticipants.value)) {
        Timber.tag("ClientControlledLayoutOrderingUtil")
            .d("No change in CSRC list, ignoring fiber stream request")
      } else {

        Timber.tag("ClientControlledLayoutOrderingUtil")
            .d("change in CSRC list, updating fiber to send new videos")
        // toList stores a separate read-only list, so csrcList is not shared with the session.
        meetingSession.sequinEnablementInformation.ssrcListForTheCCLOParticipants.value =
            csrcList.toList()
      }
    }
  }
}
