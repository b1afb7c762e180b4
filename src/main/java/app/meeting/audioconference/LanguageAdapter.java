/*
 * Lists interpretation languages as radio buttons in a RecyclerView and reports a tap through a
 * three-argument callback: the language name, its id and the row position. The adapter holds the
 * item list and the selected position, and each bind checks a row's button only when its adapter
 * position equals selectedPosition. A click does not change selectedPosition or items here. The
 * caller must update them and refresh the list for the check to move.
 */
package app.meeting.audioconference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.meeting.liveInterpretation.InterpretationLanguagesItem;

import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function3;

public final class LanguageAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no row is selected, so no button is checked until the caller sets a valid position.
     */
    public int selectedPosition;
    public List<? extends InterpretationLanguagesItem> items;
    /**
     * Receives the language name (empty when missing), the item id (possibly null) and the adapter
     * position.
     */
    public final Function3<String, String, Integer, kotlin.Unit> adapterClick;

    @SuppressWarnings("unchecked")
    public LanguageAdapter(Function3<? super String, ? super String, ? super Integer, kotlin.Unit> adapterClick) {
        super();
        this.adapterClick = (Function3<String, String, Integer, kotlin.Unit>) adapterClick;
        // Starts empty, so getItemCount returns 0 until the caller supplies items.
        this.items = (List) EmptyList.INSTANCE;
        this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        BindingViewHolder vh = (BindingViewHolder) holder;
        // Reads the holder's current adapter position rather than the position argument. A null
        // item leaves a recycled holder showing whatever it was last bound to.
        InterpretationLanguagesItem item = this.items.get(vh.getAdapterPosition());
        if (item != null) {
            vh.bind(item);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");

        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "view");

        return new LanguageViewHolder(view);
    }

    public final class LanguageViewHolder extends BindingViewHolder {
        public RadioButton radioButton;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");

            this.radioButton = itemView.findViewById(R.id.radioButton);
            RadioButton button = this.radioButton;
            if (button != null) {
                Context context = button.getContext();
                ColorStateList tintList;
                if (context != null) {
                    // In a ColorStateList, a negative attribute requires that state to be absent.
                    // The first row therefore matches when the state is off and gets warm_grey;
                    // the second matches when it is on and gets blue_96.
                    int[][] states = new int[][]{new int[]{-16842912}, new int[]{16842912}};
                    int[] colors = new int[]{context.getColor(R.color.warm_grey), context.getColor(R.color.blue_96)};
                    tintList = new ColorStateList(states, colors);
                } else {
                    tintList = null;
                }

                button.setButtonTintList(tintList);
            }

        }


        @Override
        public void bind(InterpretationLanguagesItem item) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
            RadioButton button = this.radioButton;
            if (button != null) {
                button.setText(item.getLanguage());
            }

            button = this.radioButton;
            if (button != null) {
                // Set on every bind, so a recycled holder does not keep a stale check from another
                // row.
                button.setChecked(this.getAdapterPosition() == LanguageAdapter.this.selectedPosition);
            }

            button = this.radioButton;
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Undoes the checked state the radio button gives itself when tapped. The
                        // check returns only through bind, once selectedPosition matches this row.
                        RadioButton clickedButton = LanguageViewHolder.this.radioButton;
                        if (clickedButton != null) {
                            clickedButton.setChecked(false);
                        }

                        // NO_POSITION means the row has no current place in the adapter, so there
                        // is no item to report and the tap is dropped.
                        if (LanguageViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Function3<String, String, Integer, kotlin.Unit> click = LanguageAdapter.this.adapterClick;
                        InterpretationLanguagesItem clickedItem = LanguageAdapter.this.items.get(LanguageViewHolder.this.getAdapterPosition());
                        String language;
                        // A missing item or a missing language is reported as an empty string,
                        // never null.
                        if (clickedItem == null || (language = clickedItem.getLanguage()) == null) {
                            language = "";
                        }
                        InterpretationLanguagesItem idItem = LanguageAdapter.this.items.get(LanguageViewHolder.this.getAdapterPosition());
                        click.invoke(language, idItem != null ? idItem.getId() : null, LanguageViewHolder.this.getAdapterPosition());
                    }
                });
            }

        }
    }

    /**
     * Common base, so onBindViewHolder can bind any row through a single cast and call to bind.
     */
    public abstract static class BindingViewHolder extends RecyclerView.ViewHolder {
        public BindingViewHolder(View itemView) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        public abstract void bind(InterpretationLanguagesItem item);
    }
}
