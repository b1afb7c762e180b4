package com.pelrarex.Base.presentationlogic.ftux

import com.pelrarex.Base.businesslogic.tooltip.Tooltip
import com.pelrarex.Base.businesslogic.tooltip.TooltipPreferenceManager
import timber.log.Timber

// container class for 'tooltips disable for automation' click logic

class ToolTipAutomationUnBlocker(private val tooltipPreferenceManager: TooltipPreferenceManager) {
    private var clickCount = 0
    private var lastClickTime = 0L

    fun onAutomationToolTipDisableClick() {
        val currentTime = System.currentTimeMillis()

        // If 1500 ms or more have passed since the last click, reset click count
        if (lastClickTime != 0L && (currentTime - lastClickTime) >= 1500) {
            clickCount = 0
            lastClickTime = 0L
            return
        }

        lastClickTime = currentTime
        clickCount++

        if (clickCount >= 5) {
            // mark every not yet shown tooltip as shown
            Tooltip::class.sealedSubclasses.forEach { subclass ->
                val tooltip = subclass.objectInstance
                // objectInstance is null for subclasses that are not objects, so only object
                // tooltips are marked.
                if (tooltip != null && !tooltipPreferenceManager.isTooltipShowed(tooltip.key, tooltip.version)) {
                    tooltipPreferenceManager.updateTooltipShowed(tooltip.key, tooltip.version)
                }
            }
            // reset clicks count
            clickCount = 0
            lastClickTime = 0L
            Timber.tag("ToolTipAutomationUnBlocker").i("Tooltips has been disabled for automation")
        }
        Timber.tag("ToolTipAutomationUnBlocker").i("Tooltips disable click count:$clickCount")
    }

    companion object
}
