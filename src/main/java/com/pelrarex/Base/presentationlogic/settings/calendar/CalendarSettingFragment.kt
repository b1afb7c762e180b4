/*
 * Shows the calendar integration settings screen: an "add" row when no calendar is connected,
 * otherwise an "added" row with the calendar's icon, name and account e-mail address.
 * onViewCreated wires the row clicks, subscribes to the view model's integration and remove
 * streams on the UI scheduler, and listens for the confirm dialog's result. Tapping the added row
 * opens a yes/no dialog, and a result under "request_calendar_remove" asks the view model to
 * remove the calendar. A remove Error state opens an error dialog. Each click and stream
 * subscription is added to the inherited disposable.
 */
package com.pelrarex.Base.presentationlogic.settings.calendar

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.calendar.CalendarRemoveState
import com.ralnoren.core.businesslogic.calendar.CalendarState
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.CalendarSettingBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.calendar.CalendarNavigator
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CalendarSettingFragment : BaseFragment<CalendarSettingBinding>() {

    private val viewModel: CalendarSettingViewModel by viewModel()
    private val calendarNavigator: CalendarNavigator by inject()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        setViewBindingInternal(CalendarSettingBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both click handlers are registered only while an activity is attached, since the
        // navigator needs it to start the add flow.
        activity?.let { activity ->
            viewBinding.tvAddCalendar.onClick {
                calendarNavigator.onAddCalendar(activity)
            }.addTo(disposable)
            // Removal is not started here; it waits for the confirm dialog's result, handled by
            // the listener registered below.
            viewBinding.tvAddedCalendar.onClick { showCalendarRemoveDialog() }.addTo(disposable)
        }

        // Each emitted state rebuilds the visible row through refreshCalendarUi on the UI
        // scheduler; stream errors are only logged.
        disposable += viewModel.calendarIntegrationState.subscribe(
            bjnScheduler.applyUIScheduler(),
            { refreshCalendarUi(it) },
            { Log.e("CalendarSettingFragment", "Calendar integration state error: $it") }
        )

        // Only Error states get a reaction; every other remove state is ignored.
        disposable += viewModel.calendarRemoveState
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe(
                { removeState ->
                    if (removeState is CalendarRemoveState.Error) {
                        showCalendarRemoveErrorDialog()
                    }
                },
                { Log.e("CalendarSettingFragment", "Calendar remove state error: $it") }
            )
        // The key must equal the requestKey passed in showCalendarRemoveDialog, and the dialog is
        // shown on this same activity fragment manager. With this fragment as lifecycle owner,
        // results arrive only while it is started. The result bundle is not read, so any result
        // under the key triggers removal.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "request_calendar_remove",
            this
        ) { _, _ ->
            viewModel.onRemoveCalendar()
        }
    }

    /**
     * Switches between the two row groups and builds a two-line styled label. For a 12-character
     * title, the colour, bold and title-size spans cover 0–12. The sub-title size span covers 12
     * to the end, which includes the newline at index 12. Other states leave the views as they
     * are.
     */
    private fun refreshCalendarUi(state: CalendarState) {
        when (state) {
            is CalendarState.CalendarUninitialised -> {
                viewBinding.grpCalendarNotAvailable.visible()
                viewBinding.grpCalendarAvailable.gone()
                viewBinding.ivCalendarImageView.setImageResource(R.drawable.ic_no_calander)
                val title = getString(R.string.add_calendar)
                val subTitle = getString(R.string.no_calendar_added)
                val text = SpannableString("$title\n$subTitle")
                // Without a context, no spans are set and the row keeps its previous text.
                context?.let { context ->
                    // Bold title line, smaller sub title line below it
                    text.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.blackTextColor)),
                        0,
                        title.length,
                        0
                    )
                    text.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    text.setSpan(
                        AbsoluteSizeSpan(
                            context.resources.getDimensionPixelSize(R.dimen.settings_item_title_text_size),
                            false
                        ),
                        0,
                        title.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    text.setSpan(
                        AbsoluteSizeSpan(
                            context.resources.getDimensionPixelSize(R.dimen.settings_item_sub_title_text_size),
                            false
                        ),
                        title.length,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    viewBinding.tvAddCalendar.text = text
                }
            }
            is CalendarState.CalendarIntegrated -> {
                viewBinding.grpCalendarNotAvailable.gone()
                viewBinding.grpCalendarAvailable.visible()
                // A null id leaves whatever image was set before, for example the no-calendar
                // drawable from the uninitialised state.
                viewModel.getIconId()?.let { iconId ->
                    viewBinding.ivCalendarImageView.setImageResource(iconId)
                }
                // With no display text id, the added row's label is not updated at all.
                viewModel.getDisplayTextId()?.let { displayTextId ->
                    val title = getString(displayTextId)
                    val accountEmailAddress = state.calendarInfo.accountEmailAddress
                    val text = SpannableString("$title\n$accountEmailAddress")
                    context?.let { context ->
                        // Bold calendar name line, account e-mail address below it
                        text.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.blackTextColor)),
                            0,
                            title.length,
                            0
                        )
                        text.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        text.setSpan(
                            AbsoluteSizeSpan(
                                context.resources.getDimensionPixelSize(R.dimen.settings_item_title_text_size),
                                false
                            ),
                            0,
                            title.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        text.setSpan(
                            AbsoluteSizeSpan(
                                context.resources.getDimensionPixelSize(R.dimen.settings_item_sub_title_text_size),
                                false
                            ),
                            title.length,
                            text.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        viewBinding.tvAddedCalendar.text = text
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Button texts are null if no context is attached. The dialog is shown only when an activity's
     * fragment manager is available, so without one the tap does nothing.
     */
    private fun showCalendarRemoveDialog() {
        val dialog = BaseDialogFragment.builder(
            message = getString(R.string.calendar_remove_dialog),
            negativeButtonText = context?.resources?.getString(android.R.string.no),
            positiveButtonText = context?.resources?.getString(android.R.string.yes),
            requestKey = "request_calendar_remove",
            isCancelable = true
        )
        activity?.supportFragmentManager?.let {
            dialog.show(it, "tag_remove_calendar")
        }
    }

    /**
     * No requestKey is passed, so nothing in this fragment listens for this dialog's result.
     */
    private fun showCalendarRemoveErrorDialog() {
        val dialog = BaseDialogFragment.builder(
            message = getString(R.string.calendar_revoke_error),
            positiveButtonText = context?.resources?.getString(android.R.string.ok),
            isCancelable = true
        )
        activity?.supportFragmentManager?.let {
            dialog.show(it, "tag_remove_calendar_error")
        }
    }

    companion object
}
