/*
 * Displays roster participants in a RecyclerView, one row per RosterItemModel in the items list.
 * onCreateViewHolder inflates each row and sets the raise-hand icon's starting visibility from
 * showRaiseHand. onBindViewHolder fills in the name, initials, self indicator, moderator label,
 * audio and video state icons, talk ripple and raise-hand icon, and attaches a click listener for
 * the participant menu. sort orders a given list by name, ignoring case.
 */
package meetme.roster;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.TypeFace;
import com.pelrarex.Base.view.CircularRippleLayout;

import app.meeting.ListAdapterBase;
import app.util.TextDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RosterAdapter
		extends ListAdapterBase {

	public static String TAG = "c0";

	public LayoutInflater inflater;
	public Context context;
	public boolean showRaiseHand;
	public RosterItemListener listener;

	public RosterAdapter(final Context context, final RosterItemListener listener, final boolean show) {
		super(new ArrayList<>());
		this.context = context;
		this.listener = listener;
		// The inflater is fetched once from the context and reused for every row.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showRaiseHand = show;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final ParticipantViewHolder holder = (ParticipantViewHolder) viewHolder;
		Log.i(TAG, "BindViewHolder Called");
		if (position < getItemCount()) {
			final RosterItemModel item = (RosterItemModel) items.get(position);
			// Rows whose position is out of range or whose model is null are left as they are.
			if (item != null) {
				holder.nameView.setText(item.getName());
				holder.initialsView.setText(item.initials);
				// Only the self row gets a trailing text drawable with the self-indicator string.
				// Other rows get null there, which clears any indicator left on a recycled row.
				holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						(item.isSelf ? new TextDrawable(context.getResources().getString(R.string.self_indicator), context.getResources().getDimensionPixelSize(R.dimen.roster_name),
								context.getResources().getColor(R.color.roster_text_color), TypeFace.loadTypeface(context, TypeFace.RobotoType.REGULAR)) : null), null);
				holder.nameView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.self_indicator_padding));
				holder.moderatorView.setVisibility(item.isModerator() ? View.VISIBLE : View.GONE);
				// State icons use the MediaStates ordinal as their image level. A null state
				// leaves the previous level unchanged.
				if (item.audioState != null)
					holder.audioStateIcon.setImageLevel(item.audioState.ordinal());
				// A talking participant's name is shown in bold and the ripple runs. Otherwise
				// stop is called, so a recycled row does not keep animating.
				holder.nameView.setTypeface(TypeFace.loadTypeface(item.talkDetected ? context : context, item.talkDetected ? TypeFace.RobotoType.BOLD : TypeFace.RobotoType.REGULAR));
				if (item.talkDetected)
					holder.rippleLayout.start();
				else
					holder.rippleLayout.stop();
				if (item.videoState != null)
					holder.videoStateIcon.setImageLevel(item.videoState.ordinal());

				// When showRaiseHand is false, the icon keeps the INVISIBLE state set in
				// onCreateViewHolder. Otherwise it is shown only for a RaiseHandRequested state,
				// compared ignoring case.
				if (showRaiseHand) {
					if (item.getState() != null && item.getState().name.equalsIgnoreCase("RaiseHandRequested")) {
						holder.raiseHandIcon.setVisibility(View.VISIBLE);
					} else {
						holder.raiseHandIcon.setVisibility(View.INVISIBLE);
					}
				}

				// A new listener is made on every bind so that it refers to this row's current
				// item.
				holder.rowView.setOnClickListener(new ParticipantMenuClickListener(this, item));

			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		final View view = inflater.inflate(R.layout.item_view_roster, viewGroup, false);

		if (showRaiseHand)
			view.findViewById(R.id.roster_raise_hand).setVisibility(View.VISIBLE);
		else
			view.findViewById(R.id.roster_raise_hand).setVisibility(View.INVISIBLE);
		return new ParticipantViewHolder(view);
	}

	/**
	 * Looks up each row's child views once, when the holder is created, so binding does not search
	 * the view tree again.
	 */
	public class ParticipantViewHolder
			extends RecyclerView.ViewHolder {

		public View rowView;
		public TextView initialsView;
		public TextView nameView;
		public View moderatorView;
		public ImageView audioStateIcon;
		public CircularRippleLayout rippleLayout;
		public ImageView videoStateIcon;
		public ImageView raiseHandIcon;

		public ParticipantViewHolder(View view) {
			super(view);
			this.rowView = view;
			initialsView = view.findViewById(R.id.initialsText);
			nameView = view.findViewById(R.id.participant_text);
			moderatorView = view.findViewById(R.id.moderator_text);
			moderatorView = view.findViewById(R.id.moderator_text);
			audioStateIcon = view.findViewById(R.id.audio_state);
			rippleLayout = (CircularRippleLayout) view.findViewById(R.id.ripple_view);
			videoStateIcon = view.findViewById(R.id.video_state);
			raiseHandIcon = view.findViewById(R.id.roster_raise_hand);
		}

	}

	/**
	 * Sorts the given list in place by name.
	 */
	public void sort(List list) {
		Collections.sort(list, new NameComparator());
	}

	/**
	 * Compares names with compareToIgnoreCase, so alice sorts before Bob; plain compareTo would
	 * put Bob first because uppercase letters sort lower.
	 */
	public class NameComparator
			implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			final RosterItemModel first = (RosterItemModel) o1;
			final RosterItemModel second = (RosterItemModel) o2;
			return first.getName().compareToIgnoreCase(second.getName());
		}
	}

	public interface RosterItemListener {
	}
}
