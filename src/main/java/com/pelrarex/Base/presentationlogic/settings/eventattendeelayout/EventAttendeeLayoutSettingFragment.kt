/*
 * Drives the event attendee layout settings screen. It inflates the closed-caption language
 * binding, then either shows the default language and makes the language row clickable or hides
 * that row, depending on the view model's capability flag. It also routes updates of the view
 * model's current-language LiveData through LiveDataObserverAdapter into CurrentLanguageUpdater
 * for as long as the fragment's view exists.
 */
package com.pelrarex.Base.presentationlogic.settings.eventattendeelayout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ClosedCaptionLanguageSelectionSettingsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.collabborad.LiveDataObserverAdapter
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventAttendeeLayoutSettingFragment : BaseFragment<ClosedCaptionLanguageSelectionSettingsBinding>() {

    companion object {}

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; the container only supplies layout parameters.
        setViewBindingInternal(
            ClosedCaptionLanguageSelectionSettingsBinding.inflate(
                inflater,
                container,
                false
            )
        )
    }

    private val eventAttendeeLayoutSettingViewModel: EventAttendeeLayoutSettingViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.run {
            // The flag is fixed when the view model is built, so the row stays hidden or shown for
            // this screen's lifetime.
            if (eventAttendeeLayoutSettingViewModel.isClosedCaptionCapable) {
                // Set before the observer below is attached.
                tvClosedCaptionActiveLanguage.text =
                    resources.getString(R.string.closed_captioning_default_language)
                // The click subscription is added to the fragment's disposable so it is released
                // together with the fragment's other subscriptions.
                tvClosedCaptionLanguageSelection.onClick(
                    LanguageSelectionClickHandler(
                        this@EventAttendeeLayoutSettingFragment
                    )
                )
                    .addTo(disposable)
            } else
                clClosedCaptionLanguageSetting.gone()
        }

        // Registered even when the row is hidden; viewLifecycleOwner drops the observer when the
        // view is destroyed.
        eventAttendeeLayoutSettingViewModel.currentLanguage.observe(
            viewLifecycleOwner,
            LiveDataObserverAdapter(CurrentLanguageUpdater(this), 5)
        )
    }
}
