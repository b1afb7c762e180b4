/*
 * Lists caption languages as radio rows in a RecyclerView. A row is checked when its code equals
 * activeLanguageCode. Tapping a row passes that language to the callback without changing the
 * selection. updateSelection is the call that moves the check: it records the new code and
 * refreshes only the rows for the old and new codes, so the rest of the list is not rebound.
 */
package com.pelrarex.Base.presentationlogic.event.closedcaption

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.events.inevent.closedcaptioning.model.EventClosedCaptionLanguage
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.InterpretationLanguageItemBinding

/**
 * activeLanguageCode starts as the constructor value, so null means no row begins checked.
 */
class EventClosedCaptionLanguagesAdapter(
        private val languageList: List<EventClosedCaptionLanguage>,
        private val onLanguageSelected: (EventClosedCaptionLanguage) -> Unit,
        internal var activeLanguageCode: String? = null
) : RecyclerView.Adapter<EventClosedCaptionLanguagesAdapter.EventClosedCaptionLanguagesListHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventClosedCaptionLanguagesListHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.interpretation_language_item, parent, false)
        return EventClosedCaptionLanguagesListHolder(view)
    }

    override fun onBindViewHolder(holder: EventClosedCaptionLanguagesListHolder, position: Int) {
        holder.bind(languageList[position])
        // The listener is set on every bind and reads the list at the bound position; the list is
        // never replaced, so the index stays valid.
        holder.itemView.setOnClickListener {
            onLanguageSelected(languageList[position])
        }
    }

    override fun getItemCount() = languageList.size

    inner class EventClosedCaptionLanguagesListHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

        val itemBinding = InterpretationLanguageItemBinding.bind(containerView)

        fun bind(language: EventClosedCaptionLanguage) {
            itemBinding.radioInterpretationLanguage.text = language.name
            // Every language whose code matches is checked, so duplicate codes would check more
            // than one row.
            itemBinding.radioInterpretationLanguage.isChecked = language.code == activeLanguageCode
        }
    }

    fun updateSelection(selectedLanguageCode: String) {
        // Passing the already active code returns without refreshing anything.
        if (selectedLanguageCode != activeLanguageCode) {
            val lastActive = activeLanguageCode
            activeLanguageCode = selectedLanguageCode
            // For example, with the list [en, fr, de], en active and de passed in, indices 0 and 2
            // are refreshed. A code not in the list refreshes only the old row and leaves nothing
            // checked.
            languageList.forEachIndexed { index, language ->
                if (language.code == lastActive) {
                    notifyItemChanged(index)
                }
                if (language.code == activeLanguageCode) {
                    notifyItemChanged(index)
                }
            }
        }
    }
}
