/*
 * Builds a flat list of rows once, at construction, from the current country's numbers and the
 * other numbers, and shows each row with one of three layouts. getItemViewType maps a row to its
 * layout type, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the
 * holder's binding back to that type to fill it. Each number row's click subscription is kept on
 * its holder and in the shared CompositeDisposable, so a recycled holder drops its old
 * subscription before it gets a new one.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.dialin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.pelrarex.Base.databinding.DialInCountryListRowNumberBinding
import com.pelrarex.Base.databinding.DialInCountryListRowOtherTitleBinding
import com.pelrarex.Base.databinding.DialInCountryListRowTitleBinding
import com.rensatia.join.model.BjnNumbers
import com.rensatia.ui.util.extensions.onClick
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Dial-in numbers of the current country first (under its name), then the other countries, each
 * under its own name. Tapping a number hands its text to [onNumberClicked].
 */
class DialInNumbersAdapter(
    context: Context,
    currentCountry: String?,
    currentCountryNumbers: List<BjnNumbers>,
    otherNumbers: List<BjnNumbers>,
    private val onNumberClicked: (String) -> Unit,
    private val disposable: CompositeDisposable
) : RecyclerView.Adapter<DialInNumbersAdapter.RowHolder>() {

    private sealed class Row {
        data class Title(val countryName: String?) : Row()
        object OtherTitle : Row()
        data class Number(val number: BjnNumbers) : Row()
    }

    /**
     * Holds whichever binding onCreateViewHolder inflated; clickDisposable is the click
     * subscription of the number row it last bound, and stays null for title rows.
     */
    class RowHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        var clickDisposable: Disposable? = null
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Example: current numbers A1, A2 for country A and others B1, C1, B2 give Title(A), A1, A2,
     * OtherTitle, Title(B), B1, B2, Title(C), C1, because groupBy keeps countries in order of
     * their first number. With both lists empty there are no rows.
     */
    private val rows: List<Row> = buildList {
        if (currentCountryNumbers.isNotEmpty()) {
            add(Row.Title(currentCountry))
            currentCountryNumbers.forEach { add(Row.Number(it)) }
        }
        if (otherNumbers.isNotEmpty()) {
            // The divider heading only separates two sections, so it is added only when a
            // current-country section comes before it.
            if (currentCountryNumbers.isNotEmpty()) add(Row.OtherTitle)
            otherNumbers.groupBy { it.countryName }.forEach { (country, numbers) ->
                add(Row.Title(country))
                numbers.forEach { add(Row.Number(it)) }
            }
        }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * The when covers every Row subtype, so a new row kind needs a type here and a layout in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is Row.Title -> TYPE_TITLE
        Row.OtherTitle -> TYPE_OTHER_TITLE
        is Row.Number -> TYPE_NUMBER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder = RowHolder(
        when (viewType) {
            // Any other viewType inflates a number row, and the casts in onBindViewHolder rely on
            // this mapping matching getItemViewType.
            TYPE_TITLE -> DialInCountryListRowTitleBinding.inflate(inflater, parent, false)
            TYPE_OTHER_TITLE -> DialInCountryListRowOtherTitleBinding.inflate(inflater, parent, false)
            else -> DialInCountryListRowNumberBinding.inflate(inflater, parent, false)
        }
    )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Title -> (holder.binding as DialInCountryListRowTitleBinding).tvCountryName.text = row.countryName.orEmpty()
            Row.OtherTitle -> Unit
            is Row.Number -> {
                val binding = holder.binding as DialInCountryListRowNumberBinding
                // The same text is shown and passed to onNumberClicked, so a null number shows and
                // sends an empty string.
                val number = row.number.number.orEmpty()
                binding.tvCountryCode.text = row.number.country.orEmpty()
                binding.tvNumber.text = number
                // The label's default text wins; without one, the city is shown, else nothing.
                binding.tvNumberDescription.text = row.number.label?.default ?: row.number.city.orEmpty()
                // A recycled holder still has the previous row's subscription; removing it from
                // the composite disposes it and keeps one click handler per view.
                holder.clickDisposable?.let { disposable.remove(it) }
                holder.clickDisposable = binding.root.onClick { onNumberClicked(number) }.addTo(disposable)
            }
        }
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_OTHER_TITLE = 1
        const val TYPE_NUMBER = 2
    }
}
