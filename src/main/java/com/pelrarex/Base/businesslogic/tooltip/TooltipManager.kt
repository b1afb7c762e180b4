package com.pelrarex.Base.businesslogic.tooltip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.tooltip.model.TooltipData
import com.pelrarex.Base.databinding.TooltipBinding
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import timber.log.Timber

private const val TAG = "TooltipManager"

/**
 * Shows registered tooltips one after another, lowest displayOrder first, each next to its anchor
 * view. A tooltip the user has already seen (same key, same or newer version) is never queued, and
 * a tooltip counts as seen once it has been shown. "Skip" marks every queued tooltip as seen.
 */
class TooltipManager(
    private val tooltipPreferenceManager: TooltipPreferenceManager,
    private val bjnScheduler: BjnScheduler,
    private val disposables: CompositeDisposable
) {

    private val pending = TreeSet<TooltipData>()
    private var popupWindow: PopupWindow? = null
    private var shownCount = 0
    private var starting = false

    fun registerForTooltip(tooltipData: TooltipData) {
        if (tooltipPreferenceManager.isTooltipShowed(tooltipData.tooltip.key, tooltipData.tooltip.version)) {
            return
        }
        pending.add(tooltipData)
    }

    fun registerAndStartToolTip(tooltipData: TooltipData) {
        registerForTooltip(tooltipData)
        startToolTip()
    }

    /**
     * Shows the first queued tooltip after the anchors have had a moment to be laid out. Does
     * nothing while a tooltip is on screen; that one leads on to the next.
     */
    fun startToolTip() {
        if (starting || popupWindow?.isShowing == true || pending.isEmpty()) return
        starting = true
        disposables += Completable.timer(SHOW_DELAY_MS, TimeUnit.MILLISECONDS)
            .compose(bjnScheduler.applyCompletableUIScheduler())
            .subscribe({
                starting = false
                showNext()
            }, {
                starting = false
                Timber.tag(TAG).e(it, "Tooltip start failed")
            })
    }

    /** Hides the tooltip on screen and forgets the queue, e.g. when the screen goes away. */
    fun reset() {
        disposables.clear()
        pending.clear()
        shownCount = 0
        starting = false
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun showNext() {
        popupWindow?.dismiss()
        popupWindow = null
        val tooltipData = pending.pollFirst() ?: return
        val anchor = tooltipData.anchorView.get()
        if (anchor == null || !anchor.isAttachedToWindow) {
            Timber.tag(TAG).i("Anchor of ${tooltipData.tooltip.key} is gone, skipping it")
            showNext()
            return
        }
        val total = shownCount + pending.size + 1
        shownCount++
        tooltipPreferenceManager.updateTooltipShowed(tooltipData.tooltip.key, tooltipData.tooltip.version)

        val binding = TooltipBinding.inflate(LayoutInflater.from(anchor.context))
        binding.tvTooltipMessage.text = tooltipData.message
        binding.tvTooltipDescription.text = tooltipData.description
        binding.tvTooltipDescription.visibility =
            if (tooltipData.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        val multiple = total > 1
        binding.grpTooltipMultiple.visibility = if (multiple) View.VISIBLE else View.GONE
        binding.tvTooltipCount.visibility = if (multiple) View.VISIBLE else View.GONE
        binding.btnToolTipSkip.visibility = if (pending.isEmpty()) View.GONE else View.VISIBLE
        binding.tvTooltipCount.text = "$shownCount/$total"
        if (pending.isEmpty()) binding.btnToolTipNext.setText(R.string.got_it)
        binding.btnToolTipNext.setOnClickListener { showNext() }
        binding.btnToolTipSkip.setOnClickListener { skipAll() }

        val popup = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        )
        popup.isOutsideTouchable = false
        popupWindow = popup
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val xOffset = if (tooltipData.isAnchorViewAtCorner) anchor.width - binding.root.measuredWidth else 0
        if (tooltipData.gravity == android.view.Gravity.TOP) {
            popup.showAsDropDown(anchor, xOffset, -(anchor.height + binding.root.measuredHeight))
        } else {
            popup.showAsDropDown(anchor, xOffset, 0)
        }
    }

    private fun skipAll() {
        pending.forEach {
            tooltipPreferenceManager.updateTooltipShowed(it.tooltip.key, it.tooltip.version)
        }
        reset()
    }

    private companion object {
        const val SHOW_DELAY_MS = 500L
    }
}
