/*
 * Builds and binds the rows of the action sheet shown for one roster participant. buildItems must
 * run first: it fills the items list, in order, with a title row, an audio row and a video row. It
 * then adds a drop row for non-moderators and a lower-hand row when the participant has a
 * timestamp. onBindViewHolder then chooses each row's text, icon and click listener by its
 * position alone, so the rows depend on that order.
 */
package meetme.roster;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.push.socket.Listener;

import app.alerts.DateFormats;
import app.ui.widgets.sheet.ActionSheetAdapter;
import app.ui.widgets.sheet.ActionSheetItem;

import java.util.ArrayList;
import java.util.List;

public class ParticipantActionAdapter
		extends ActionSheetAdapter {

	public interface ActionListener {

	}

	public ActionListener listener;

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public Context context;

	/**
	 * The adapter starts with no rows; they exist only after buildItems runs.
	 */
	public ParticipantActionAdapter(Context context) {
		super(new ArrayList<>());
		this.context = context;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ActionItemViewHolder h = (ActionItemViewHolder) holder;
		// Positions past the current item count are skipped.
		if (position < getItemCount()) {
			final ActionItem item = (ActionItem) items.get(position);

			switch (position) {

				case 0: /* handle the case when we show the title of the action sheet. */
					h.label.setText(item.title);
					h.label.setTextColor(DateFormats.getColor(context, R.color.black_30));
					h.label.setGravity(Gravity.CENTER_HORIZONTAL);
					// On tablets the title gets horizontal padding from padding_back and keeps its
					// own top and bottom padding.
					if (DateFormats.isTablet(context)) {
						int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_back);
						h.label.setPadding(padding, h.label.getPaddingTop(), padding, h.label.getPaddingBottom());
					}
					h.label.setClickable(false);
					break;

				case 1:
					final Listener.MediaStates audioMuteState = item.mediaState;
					// The level is the MediaStates ordinal, or -1 when the state is null. Level 1
					// shows the unmute text, level 2 the moderator-mute message, and any other
					// level the mute text.
					final int audioLevel = audioMuteState != null ? audioMuteState.ordinal() : -1;
					String unmuteAudioTxt = context.getString(R.string.unmute_audio);
					if (audioLevel == 2) {
						String audioMsg = context.getString(R.string.mod_mute_format, unmuteAudioTxt, context.getString(R.string.mod_mute));
						SpannableString modMuteString = new SpannableString(audioMsg);
						// The span starts one character past the unmute text's length. With an
						// unmute text of length 6, it shrinks the characters from index 7 to the
						// end of the message to 75 percent size.
						modMuteString.setSpan(new RelativeSizeSpan(0.75f), unmuteAudioTxt.length() + 1, modMuteString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						h.label.setText(modMuteString);
					} else {
						h.label.setText(audioLevel == 1 ? unmuteAudioTxt : context.getString(R.string.mute_audio));
					}
					// The drawable from item.code gets the same level as the label, so the icon
					// matches the text.
					final Drawable audioStateDrawable = DateFormats.getDrawable(context, item.code);
					audioStateDrawable.setLevel(audioLevel);
					h.label.setCompoundDrawablesWithIntrinsicBounds(audioStateDrawable, null, null, null);
					// The listener receives the level that was shown at bind time.
					h.label.setOnClickListener(new AudioStateClickListener(this, audioLevel));
					break;
				case 2:
					// Same steps as the audio row, using the video strings and the video_states
					// drawable.
					final Listener.MediaStates videoMuteState = item.mediaState;
					final int videoLevel = videoMuteState != null ? videoMuteState.ordinal() : -1;
					String unmuteVideoTxt = context.getString(R.string.unmute_video);
					if (videoLevel == 2) {
						String videoMsg = context.getString(R.string.mod_mute_format, unmuteVideoTxt, context.getString(R.string.mod_mute));
						SpannableString modMuteString = new SpannableString(videoMsg);
						modMuteString.setSpan(new RelativeSizeSpan(0.75f), unmuteVideoTxt.length() + 1, modMuteString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						h.label.setText(modMuteString);
					} else {
						h.label.setText(videoLevel == 1 ? unmuteVideoTxt : context.getString(R.string.mute_video));
					}
					final Drawable videoStateDrawable = DateFormats.getDrawable(context, item.code);
					videoStateDrawable.setLevel(videoLevel);
					h.label.setCompoundDrawablesWithIntrinsicBounds(videoStateDrawable, null, null, null);
					h.label.setOnClickListener(new VideoStateClickListener(this, videoLevel));
					break;

				case 3: /* handle the case when we show drop participant in action sheet. */
					h.label.setText(item.title);
					// item.code is used directly as the left drawable resource.
					h.label.setCompoundDrawablesWithIntrinsicBounds(item.code, 0, 0, 0);
					h.label.setOnClickListener(new ActionItemClickListener(this, item));
					break;

				case 4: /*handle the case when we show lower hand in action sheet */

					h.label.setText(item.title);
					h.label.setCompoundDrawablesWithIntrinsicBounds(item.code, 0, 0, 0);
					h.label.setOnClickListener(new LowerHandClickListener(this));
					break;
			}
		}
	}

	/**
	 * Replaces the adapter's items with rows built from the given participant. The title row uses
	 * 0 as its drawable id, and the audio and video rows carry the participant's media states.
	 */
	public void buildItems(RosterItemModel item) {

		final List<ActionItem> list = new ArrayList<>();
		ActionItem audioState;
		ActionItem videoState;
		ActionItem lowerHand;

		list.add(new ActionItem(item.getName(), 0));
		audioState = new ActionItem(item.audioState, R.drawable.audio_states);
		list.add(audioState);
		videoState = new ActionItem(item.videoState, R.drawable.video_states);
		list.add(videoState);
		// The lower-hand row is always created, but it is added only when item.timestamp is
		// non-null, after the optional drop row.
		lowerHand = new ActionItem(context.getResources().getString(R.string.lower_hand), R.drawable.bjn_dropdown_raise_hand);
		if (!item.isModerator())
			list.add(new ActionItem(context.getString(R.string.drop_user),
					R.drawable.bjn_drop_user));

		if (item.timestamp != null)
			list.add(lowerHand);

		// Clear then addAll replaces the contents but keeps the same items list object.
		items.clear();
		items.addAll(list);
	}

	/**
	 * A single sheet row. The state constructor records mediaState for the audio and video rows;
	 * the text constructor leaves it null.
	 */
	public class ActionItem
			extends ActionSheetItem {

		public Listener.MediaStates mediaState;

		public ActionItem(Listener.MediaStates state, int code) {
			super(code);
			mediaState = state;
		}

		public ActionItem(String text, int id) {
			super(text, id);
		}
	}

}
