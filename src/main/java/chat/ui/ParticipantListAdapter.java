/*
 * Turns a list of ChatRecipientInfo rows into views for the private chat participant picker.
 * getItemViewType reads each row's state to choose the holder layout: the platform one-line item
 * for headers, the private chat participant item for everyone else. onBindViewHolder then fills
 * only the views of that kind. A tap on a participant row goes to the ParticipantActionCallback
 * passed in at construction.
 */
package chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the private chat participant picker: section headers (state 0) and participants. A
 * participant with unread private messages (isSelected) shows the unread mark; one who left the
 * roster (not isVisible) is dimmed.
 */
public class ParticipantListAdapter extends RecyclerView.Adapter<ParticipantListAdapter.RowHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PARTICIPANT = 1;

    public final Context context;
    public final ParticipantActionCallback callback;
    /**
     * The caller fills or replaces this list and must notify the adapter itself, because no method
     * here calls notify.
     */
    public List<ChatRecipientInfo> participants = new ArrayList<>();

    public ParticipantListAdapter(Context context, ParticipantActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Only state 0 gives a header, so any other state value is drawn as a participant.
        return participants.get(position).state == 0 ? TYPE_HEADER : TYPE_PARTICIPANT;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            // Header holders come from the platform layout, so their RowHolder fields stay null;
            // header binding only uses text1.
            return new RowHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        }
        return new RowHolder(inflater.inflate(R.layout.item_private_chat_participants, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final ChatRecipientInfo info = participants.get(position);
        if (info.state == 0) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(info.address);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // A null address shows as an empty name with no initial. Trimming takes the initial from
        // the first visible character: " ann " shows "ann" with initial "A".
        String name = info.address == null ? "" : info.address.trim();
        holder.name.setText(name);
        holder.initial.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        holder.unread.setText("\u2022");
        holder.unread.setVisibility(info.isSelected ? View.VISIBLE : View.GONE);
        holder.message.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);
        // A participant who left is dimmed but can still be tapped.
        holder.itemView.setAlpha(info.isVisible ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> callback.onParticipantClicked(info));
    }

    @Override
    public int getItemCount() {
        return participants == null ? 0 : participants.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView initial;
        public TextView unread;
        public TextView message;
        public TextView time;

        public RowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvChatParticipantName);
            initial = itemView.findViewById(R.id.tvParticipantNameInitial);
            unread = itemView.findViewById(R.id.tvChatUnreadCount);
            message = itemView.findViewById(R.id.tvChatMessage);
            time = itemView.findViewById(R.id.tvChatTime);
        }
    }

    public interface ParticipantActionCallback {
        void onParticipantClicked(ChatRecipientInfo participantInfo);
    }
}
