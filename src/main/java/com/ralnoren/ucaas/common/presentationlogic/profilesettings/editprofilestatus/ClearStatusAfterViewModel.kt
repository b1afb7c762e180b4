/*
 * Holds the list of status expiry choices for a Compose screen and keeps at most one of them
 * marked selected. The list is a snapshot state list exposed read-only, so replacing an element
 * triggers recomposition. updateSelectedExpiryTime swaps elements for copies with the flag toggled
 * and remembers the selected copy so it can be found again by equality.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofilestatus

import androidx.compose.runtime.mutableStateListOf
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.core.businesslogic.utils.TimeUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ClearStatusAfterViewModel(
    timeUtil: TimeUtil,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val _clearAfterList = mutableStateListOf<ClearAfter>()
    val clearAfterList: List<ClearAfter> = _clearAfterList

    private var selectedClearAfter: ClearAfter? = null

    /**
     * Timestamps are computed once here, so relative choices such as 30 minutes count from when
     * the view model is built, not from when the user picks them.
     */
    init {
        _clearAfterList.addAll(
            listOf(
                ClearAfter(label = "Never", time = timeUtil.distantFuture),
                ClearAfter(
                    label = "30 minutes",
                    time = timeUtil.addExtraMinutesToCurrentTime(30)
                ),
                ClearAfter(
                    label = "1 hour",
                    time = timeUtil.addExtraMinutesToCurrentTime(60),
                ),
                ClearAfter(
                    label = "4 hours",
                    time = timeUtil.addExtraMinutesToCurrentTime(240),
                ), ClearAfter(
                    label = "Today",
                    time = timeUtil.endOfTodayTimeStamp
                ), ClearAfter(
                    label = "This week",
                    time = timeUtil.endOfWeekTimeStamp
                ),
                ClearAfter(label = "Custom", isCustomType = true),

                )
        )
    }

    fun updateSelectedExpiryTime(clearAfter: ClearAfter?) {
        when (clearAfter) {
            null -> {
                // used to unselect the selected item
                selectedClearAfter?.let {
                    val indexOf = _clearAfterList.indexOf(it)
                    _clearAfterList[indexOf] = it.copy(isSelected = false)
                }
                selectedClearAfter = null
            }
            else -> {
                // Picking the entry that is already selected does nothing; otherwise the previous
                // selection is cleared first, so only one element carries the flag.
                if (!clearAfter.isSelected) {
                    selectedClearAfter?.let {
                        val indexOf = _clearAfterList.indexOf(it)
                        _clearAfterList[indexOf] = it.copy(isSelected = false)
                    }
                    val indexOf = _clearAfterList.indexOf(clearAfter)
                    val selectedItem = clearAfter.copy(isSelected = true)
                    // The flagged copy is stored because data-class equality includes isSelected,
                    // and the next indexOf lookup must match the list element.
                    selectedClearAfter = selectedItem
                    _clearAfterList[indexOf] = selectedItem
                }

            }
        }
    }
}
