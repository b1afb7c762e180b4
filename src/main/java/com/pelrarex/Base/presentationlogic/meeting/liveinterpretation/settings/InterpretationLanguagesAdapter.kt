/*
 * Feeds a RecyclerView with interpretation languages shown as radio rows, where the row whose id
 * equals selectedLanguageId is checked. The owner loads the rows with setLanguageList and then
 * moves the check mark through updateSelection, which refreshes only the rows whose checked state
 * changed. Tapping a row does not change the selection here; it only hands the tapped language to
 * the onLanguageSelected callback.
 */
package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.join.model.InterpretationLanguage
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.InterpretationLanguageItemBinding

class InterpretationLanguagesAdapter(private val onLanguageSelected: (InterpretationLanguage) -> Unit) :
    RecyclerView.Adapter<InterpretationLanguagesAdapter.InterpretationLanguagesListHolder>() {

    private val languages: ArrayList<InterpretationLanguage> = ArrayList()
    private var selectedLanguageId = ""

    /**
     * Inner so that bind can read the adapter's selectedLanguageId when it sets the radio's
     * checked state.
     */
    inner class InterpretationLanguagesListHolder(containerView: View) :
        RecyclerView.ViewHolder(containerView) {

        private val binding = InterpretationLanguageItemBinding.bind(containerView)

        fun bind(language: InterpretationLanguage) {
            binding.radioInterpretationLanguage.text = language.language
            binding.radioInterpretationLanguage.isChecked = selectedLanguageId == language.id
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InterpretationLanguagesListHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.interpretation_language_item, parent, false)

        return InterpretationLanguagesListHolder(view)
    }

    override fun onBindViewHolder(holder: InterpretationLanguagesListHolder, position: Int) {
        val language = languages[position]
        holder.bind(language)

        holder.itemView.setOnClickListener {
            onLanguageSelected(languages[position])
        }
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    fun setLanguageList(languages: List<InterpretationLanguage>) {
        this.languages.clear()
        this.languages.addAll(languages)
        notifyItemRangeChanged(0, this.languages.size)
    }

    /**
     * Refreshes the previously checked row, if there was one and it differs, and then the new one.
     * Example: moving from id "a" at index 0 to "b" at index 2 notifies index 0 and then index 2.
     * On the first call the stored id is still empty, so only index 2 is notified.
     */
    fun updateSelection(selectedLanguageId: String) {
        var selectedIndex = -1

        if (this.selectedLanguageId.isNotEmpty() && selectedLanguageId != this.selectedLanguageId) {
            selectedIndex = languages.indexOfFirst {
                it.id == this.selectedLanguageId
            }

            this.selectedLanguageId = selectedLanguageId

            notifyItemChanged(selectedIndex)
        } else {
            this.selectedLanguageId = selectedLanguageId
        }

        selectedIndex = languages.indexOfFirst {
            it.id == this.selectedLanguageId
        }

        notifyItemChanged(selectedIndex)
    }
}
