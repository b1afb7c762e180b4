/*
 * Shows the chosen vendor's languages as radio rows, with a private LanguageAdapter. The fragment
 * observes the shared view model's language list state and hands each list, together with the view
 * model's selected code, to the adapter. A tap updates the adapter's own selection at once and
 * calls selectLanguage, which sets the selected code and enables the request button only for a
 * non-null code.
 */
package com.pelrarex.Base.presentationlogic.meeting.interpreter.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.inmeeting.interpreter.model.VendorLanguageResponse
import com.pelrarex.Base.databinding.InterpreterLangugeBinding
import com.pelrarex.Base.databinding.LanguageItemBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.interpreter.InterpreterUIState
import com.pelrarex.Base.presentationlogic.meeting.interpreter.InterpreterViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Languages of the chosen interpreter vendor as radio rows; the checked one is the language requested. */
class LanguageFragment : BaseFragment<InterpreterLangugeBinding>() {

    // Shared with the parent InterpreterFragment, like VendorFragment.
    private val interpreterViewModel: InterpreterViewModel by lazy {
        // requireParentFragment throws if this fragment has no parent. Resolving the view model
        // through the parent gives the same instance the parent's other child screens use.
        requireParentFragment().getViewModel<InterpreterViewModel>()
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(InterpreterLangugeBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A language with a null code calls selectLanguage(null), which keeps the request button
        // disabled.
        val languageAdapter = LanguageAdapter { interpreterViewModel.selectLanguage(it.code) }
        viewBinding.rvRadioGroup.layoutManager = LinearLayoutManager(activity)
        viewBinding.rvRadioGroup.adapter = languageAdapter
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Each
        // emission resets the checked row to the view model's code, which fetchVendorsLanguage
        // clears to null, so a freshly fetched list starts with nothing checked. Any state other
        // than SUCCESS shows an empty list.
        interpreterViewModel.vendorLanguageListUIState.observe(viewLifecycleOwner) { state ->
            languageAdapter.setLanguages(
                (state as? InterpreterUIState.SUCCESS)?.value.orEmpty(),
                interpreterViewModel.selectedLanguageCode
            )
        }
    }

    private class LanguageAdapter(
        private val onLanguageSelected: (VendorLanguageResponse) -> Unit,
    ) : RecyclerView.Adapter<LanguageAdapter.LanguageHolder>() {
        private var languages: List<VendorLanguageResponse> = emptyList()
        private var selectedCode: String? = null

        /**
         * The list and the selection are set together, so a rebind never shows a stale check on
         * new rows.
         */
        fun setLanguages(list: List<VendorLanguageResponse>, selected: String?) {
            languages = list
            selectedCode = selected
            notifyDataSetChanged()
        }

        inner class LanguageHolder(val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LanguageHolder(LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = languages.size

        override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
            val language = languages[position]
            holder.binding.radioButton.text = language.name
            // The null check keeps a language without a code from being checked when nothing is
            // selected, since null == null would otherwise match.
            holder.binding.radioButton.isChecked = language.code != null && language.code == selectedCode
            holder.binding.radioButton.setOnClickListener {
                // The local selection is set and all rows are rebound first, so the previously
                // checked radio clears before the view model hears of the choice.
                selectedCode = language.code
                notifyDataSetChanged()
                onLanguageSelected(language)
            }
        }
    }
}
