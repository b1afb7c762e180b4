/*
 * Click callbacks of the provider tele visit screen and its menu, each a function object that
 * holds its fragment. Menu rows post their choice as a fragment result to the menu's parent
 * manager. The screen handlers fetch activity-scoped view models, so they read and write the same
 * selected owner id and chief complaint map as the screen itself. Every handler that needs a
 * context returns early when its fragment is detached.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.os.bundleOf
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintViewModel
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.java.KoinJavaComponent

/**
 * Row taps of [ProviderMenuSelectionFragment]: each posts OPTION_RESULT to the parent fragment
 * manager with CLICKED_ON set to the row, as ProviderImageOptionFragment does.
 */
class WriteBackClickHandler(private val fragment: ProviderMenuSelectionFragment) : () -> Unit {
    override fun invoke() = postOption(fragment, ProviderMenuSelectionFragment.WRITE_BACK_CLICK)
}

class DeleteClickHandler(private val fragment: ProviderMenuSelectionFragment) : () -> Unit {
    override fun invoke() = postOption(fragment, ProviderMenuSelectionFragment.DELETE_CLICK)
}

/**
 * Fragment results are keyed by OPTION_RESULT; a listener registered on this manager gets the
 * bundle, and while none is registered only the latest result for the key is kept.
 */
private fun postOption(fragment: ProviderMenuSelectionFragment, clickedOn: String) {
    fragment.parentFragmentManager.setFragmentResult(
        ProviderMenuSelectionFragment.OPTION_RESULT,
        bundleOf(ProviderMenuSelectionFragment.CLICKED_ON to clickedOn)
    )
}

/** Back arrow of [TeleVisitProviderFragment]: goes through the back-press handling of the screen. */
class PatientChiefComplaintProvider(private val fragment: TeleVisitProviderFragment) : () -> Unit {
    override fun invoke() {
        // Going through the dispatcher runs any registered back callbacks before the default back
        // handling; nothing happens when the fragment has no activity.
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}

/** Patient name of [TeleVisitProviderFragment]: opens the list of patients to switch the selection. */
class ClearSelection(private val fragment: TeleVisitProviderFragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.context ?: return
        val viewModel = fragment.getActivityViewModel<TeleVisitProviderViewModel>()
        val list = viewModel.listOfPatient.value.orEmpty()
        // With fewer than two patients there is nothing to switch to, so no popup is shown.
        if (list.size < 2) return
        val anchor = fragment.viewBinding.tvPatient
        ListPopupWindow(context, null, R.attr.listPopupWindowStyle).apply {
            anchorView = anchor
            // ArrayAdapter shows each entry's toString() as its row text.
            setAdapter(ArrayAdapter(context, R.layout.list_popup_window_item, list))
            setOnItemClickListener { _, _, position, _ ->
                viewModel.getSetSelectedOwnerId().invoke(list[position].ownerId)
                anchor.text = list[position].patientName
                dismiss()
            }
            setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            show()
        }
    }
}

/** Menu icon of [TeleVisitProviderFragment]: the write back / delete menu. */
class MenuClickHandler(private val fragment: TeleVisitProviderFragment) : () -> Unit {
    override fun invoke() {
        // The handler is no Koin component, so the navigator comes from the global Koin context;
        // the menu is given this fragment's child fragment manager.
        KoinJavaComponent.get<TeleVisitNavigator>(TeleVisitNavigator::class.java)
            .onProviderMenuSelection(fragment.childFragmentManager)
    }
}

/** Copy label of [TeleVisitProviderFragment]: copies the selected patient's chief complaint. */
class DefaultCallerIdListContent(private val fragment: TeleVisitProviderFragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.context ?: return
        // The selected owner id may be null; the map is then looked up with a null key.
        val ownerId = fragment.getActivityViewModel<TeleVisitProviderViewModel>().getSelectedOwnerId().value
        // With no chief complaint for that owner, nothing is copied and no toast is shown.
        val text = fragment.getActivityViewModel<ChiefComplaintViewModel>().chiefComplaintMap[ownerId] ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is the copy string and the chief complaint text is the clip's content.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.copy), text))
        fragment.showToast(context.getString(R.string.copied))
    }
}
