package chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.chat.ChatMessage;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shows chat messages: sent ones (ChatMessage.TYPE_SEND) on the own side, received and info
 * messages with the sender's name. For private chat it keeps one conversation per participant in
 * messagesByParticipant, keyed by the participant's roster key; participantNames maps that key to
 * the participant's chat guid, which is how a private message finds its conversation.
 */
public class ChatMessageAdapter2 extends RecyclerView.Adapter<ChatMessageAdapter2.MessageHolder> {
    public final Context context;
    /** The messages shown: the public chat, or the selected participant's conversation. */
    public List<ChatMessage> messages = new ArrayList<>();
    public Map<String, List<ChatMessage>> messagesByParticipant = new HashMap<>();
    public String selectedParticipantId;
    public Map<String, String> participantNames = new HashMap<>();
    public final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    public ChatMessageAdapter2(Context context) {
        this.context = context;
    }

    /** Appends a public (or event) message; a message with an id already shown is skipped. */
    public void addMessage(ChatMessage message) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (!contains(messages, message)) {
            messages.add(message);
            notifyDataSetChanged();
        }
    }

    /**
     * Files a private message under its conversation. The message's sender guid is the other
     * participant's chat guid (for own messages the local echo carries the receiver there).
     * Returns the conversation key.
     */
    public String addPrivateMessage(ChatMessage message) {
        String guid = message.getSender() == null ? null : message.getSender().getGuid();
        String key = keyForGuid(guid);
        List<ChatMessage> conversation = messagesByParticipant.get(key);
        if (conversation == null) {
            conversation = new ArrayList<>();
            messagesByParticipant.put(key, conversation);
        }
        if (!contains(conversation, message)) {
            conversation.add(message);
        }
        if (key != null && key.equals(selectedParticipantId)) {
            messages = conversation;
            notifyDataSetChanged();
        }
        return key;
    }

    /** The roster key whose chat guid is guid, or guid itself when no participant has it. */
    public String keyForGuid(String guid) {
        if (guid != null && participantNames != null) {
            for (Map.Entry<String, String> entry : participantNames.entrySet()) {
                if (guid.equalsIgnoreCase(entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        return guid;
    }

    /** Drops the shown messages sent at or before timestamp (all of them when it is null). */
    public void clearUntil(Long timestamp) {
        if (messages == null) {
            return;
        }
        for (Iterator<ChatMessage> i = messages.iterator(); i.hasNext(); ) {
            ChatMessage message = i.next();
            if (timestamp == null || message.getTimestamp() == null || message.getTimestamp() <= timestamp) {
                i.remove();
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(List<ChatMessage> list, ChatMessage message) {
        if (message.getId() == null) {
            return false;
        }
        for (ChatMessage m : list) {
            if (message.getId().equals(m.getId())) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        ChatMessage message = messages.get(position);
        boolean sent = message.getChatType() == ChatMessage.TYPE_SEND;
        String time = message.getTimestamp() == null ? "" : timeFormat.format(new Date(message.getTimestamp()));
        String sender = message.getSender() == null ? null : message.getSender().getName();
        holder.sentMessage.setVisibility(sent ? View.VISIBLE : View.GONE);
        holder.sentTime.setVisibility(sent ? View.VISIBLE : View.GONE);
        holder.selfName.setVisibility(View.GONE);
        holder.receivedMessage.setVisibility(sent ? View.GONE : View.VISIBLE);
        holder.receivedTime.setVisibility(sent ? View.GONE : View.VISIBLE);
        holder.senderName.setVisibility(!sent && sender != null && message.getChatType() != ChatMessage.TYPE_INFO ? View.VISIBLE : View.GONE);
        if (sent) {
            holder.sentMessage.setText(message.getBody());
            holder.sentTime.setText(time);
        } else {
            holder.receivedMessage.setText(message.getBody());
            holder.receivedTime.setText(time);
            holder.senderName.setText(sender);
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public TextView receivedMessage;
        public TextView receivedTime;
        public TextView selfName;
        public TextView senderName;
        public TextView sentMessage;
        public TextView sentTime;

        public MessageHolder(View itemView) {
            super(itemView);
            // Each view is shown or hidden at bind; the layout's groups (the Kotlin chat's) would show them all again.
            ((ViewGroup) itemView).removeView(itemView.findViewById(R.id.groupReceivedChat));
            ((ViewGroup) itemView).removeView(itemView.findViewById(R.id.groupSentChat));
            receivedMessage = itemView.findViewById(R.id.tvReceivedChatMessage);
            receivedTime = itemView.findViewById(R.id.tvReceivedChatTime);
            selfName = itemView.findViewById(R.id.tvSelfName);
            senderName = itemView.findViewById(R.id.tvSenderName);
            sentMessage = itemView.findViewById(R.id.tvSentChatMessage);
            sentTime = itemView.findViewById(R.id.tvSentChatTime);
        }
    }
}
