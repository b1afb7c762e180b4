/*
 * Shows the meeting's participants as a two-section list, current chats then new chats, and opens
 * a private chat when a row is clicked. onRosterMoved rebuilds newParticipants and allParticipants
 * from the roster and moves anyone already chatting out of the new section, while
 * currentParticipants survives across updates. refreshParticipantList then flattens both maps into
 * participantList, with a header row before each non-empty section. setMessageIndicatorVisibility
 * and onParticipantClicked find participants by session token or by object identity and promote
 * them into currentParticipants. The listener is cast to MeetMeChatDialog to reach the chat pager,
 * title and private chat adapter, so it must be one.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.chat.MeetMeChatDialog;

import chat.ui.ChatMessageAdapter2;
import chat.ui.ChatRecipientInfo;
import chat.ui.ParticipantListAdapter;
import app.meeting.event.RosterListener;
import meetme.roster.RosterItemModel;
import app.ui.widgets.ParticipantHideClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists the meeting participants that can be picked for a private chat, grouped into current chats and new chats.
 */
public class ParticipantListView extends LinearLayout implements RosterListener, ParticipantListAdapter.ParticipantActionCallback {
    /**
     * The logger tag of this class.
     */
    public static final String TAG = ParticipantListView.class.getSimpleName();
    /**
     * Flat rows handed to the adapter, header rows included; the same instance is reused, so
     * clearing it also empties the adapter's list until the next notify.
     */
    public List<ChatRecipientInfo> participantList = new ArrayList<>();
    public Context context;
    public ParticipantListAdapter adapter;
    public ParticipantLayoutListener participantLayoutListener;
    public Map<String, ChatRecipientInfo> newParticipants = new HashMap<>(); //roster participants without a current chat
    /**
     * Every participant from the last roster, including those later dropped from newParticipants
     * by the filter.
     */
    public Map<String, ChatRecipientInfo> allParticipants = new HashMap<>();
    /**
     * Open chats keyed by roster key; onRosterMoved never clears it, so chats outlive a
     * participant leaving.
     */
    public Map<String, ChatRecipientInfo> currentParticipants = new HashMap<>();
    /**
     * Roster key to session token; it is never cleared, so keys from earlier rosters stay.
     */
    public Map<String, String> participantNames = new HashMap<>();
    /**
     * Entries whose mode is in this list stay in the new section even when not enabled.
     */
    public List excludedNames = Arrays.asList("Carmel", "Acid");
    @Bind(R.id.private_chat_rv)
    public RecyclerView mPrivateChatRV;
    @Bind(R.id.no_participant)
    public TextView noParticipantText;

    public ParticipantListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout preview returns here, leaving the bound views and adapter null.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.private_chat_participant_screen, this, true);
        // Binding must come before the RecyclerView is configured below, since it fills
        // mPrivateChatRV.
        ButterKnife.bind(this, v);
        mPrivateChatRV.setLayoutManager(new LinearLayoutManager(this.context));
        // Passing this as the callback routes row clicks back to onParticipantClicked.
        adapter = new ParticipantListAdapter(this.context, this);
        mPrivateChatRV.setAdapter(adapter);

        this.setOnClickListener(new ParticipantHideClickListener(this));
    }

    /**
     * Roster changes are handled only through onRosterMoved; this callback does nothing.
     */
    @Override
    public void onParticipantChanged(RosterItemModel roster) {

    }

    @Override
    public void onParticipantRemoved(RosterItemModel participantRemoved) {
    }

    /**
     * Rebuilds the participant maps from the roster and refreshes the list.
     */
    @Override
    public void onRosterMoved(
            List<RosterItemModel> participants,
            List<RosterItemModel> movedParticipants,
            RosterItemModel remoteParticipant,
            boolean isNowFirst) {

        // Only these two maps are rebuilt; currentParticipants keeps its entries.
        this.newParticipants.clear();
        this.allParticipants.clear();

        for (RosterItemModel rosterItemModel : participants) {
            // The roster model holds the chat guid in meetingId, the endpoint type in fullName and
            // the private-chat capability in isHandRaised.
            this.newParticipants.put(rosterItemModel.endpointGUID, new ChatRecipientInfo(rosterItemModel.getName(), rosterItemModel.uniqueId,
                    rosterItemModel.endpointGUID, rosterItemModel.meetingId, rosterItemModel.fullName, rosterItemModel.isHandRaised,
                    rosterItemModel.isHandRaised));
        }

        // Moved participants are added after the roster, so a duplicate endpointGUID takes the
        // moved entry.
        for (RosterItemModel rosterItemModel : movedParticipants) {
            this.newParticipants.put(rosterItemModel.endpointGUID, new ChatRecipientInfo(rosterItemModel.getName(), rosterItemModel.uniqueId,
                    rosterItemModel.endpointGUID, rosterItemModel.meetingId, rosterItemModel.fullName, rosterItemModel.isHandRaised
                    , rosterItemModel.isHandRaised));
        }

        this.allParticipants.putAll(newParticipants);

        for (String key : this.allParticipants.keySet()) {
            // allParticipants has just copied newParticipants, so every key here is present and
            // get never returns null.
            participantNames.put(key, newParticipants.get(key).sessionToken);
        }
        //Mark all current chat participants as not present
        for (String key : currentParticipants.keySet()) {
            // Current chats start as absent; the loop below marks only those still in the roster
            // as visible again.
            currentParticipants.get(key).isVisible = false;
        }

        if (participantLayoutListener != null) {
            ((MeetMeChatDialog) participantLayoutListener).privateChatAdapter.participantNames = participantNames;

        }

        Log.i(TAG, new StringBuilder("onParticipantUpdate: ").append(this.newParticipants).toString());
        // An explicit iterator lets entries be removed from newParticipants while iterating.
        for (Iterator<String> i = newParticipants.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            ChatRecipientInfo ci = newParticipants.get(key);
            // Keeps an entry only if its mode is listed or it is enabled; for example a mode not
            // in the list with isEnabled false is removed, while a listed mode with isEnabled
            // false stays.
            if (!(excludedNames.contains(ci.mode) | ci.isEnabled)) {
                i.remove();
                continue;
            }
            // Someone already in a current chat leaves the new section, and the current entry
            // takes the fresh address; this needs participantLayoutListener to be set, because it
            // is cast and read without a null check.
            if (currentParticipants.get(key) != null) {
                i.remove();
                currentParticipants.get(key).isVisible = true;
                currentParticipants.get(key).address = ci.address;
                MeetMeChatDialog dialog = (MeetMeChatDialog) participantLayoutListener;
                // Session tokens are compared ignoring case, and a match also updates the open
                // chat's title to the new address.
                if (dialog.selectedParticipant != null && dialog.selectedParticipant.sessionToken.equalsIgnoreCase(ci.sessionToken)) {
                    dialog.selectedParticipant.address = ci.address;
                    dialog.mPrivateChatTitle.setText(ci.address);
                }
            }
        }
        refreshParticipantList();

    }

    /**
     * set the visibility of the message indicator in the participants  list for a user
     *
     * @param sessionToken the participant's session token
     * @param isSelected   whether the indicator is shown
     */
    public void setMessageIndicatorVisibility(String sessionToken, boolean isSelected) {
        //The order of these checks are important
        for (Map.Entry<String, ChatRecipientInfo> entry : currentParticipants.entrySet()) {
            // Current chats are searched first, so a participant there only has the flag changed
            // and stays in place.
            if (entry.getValue().sessionToken.equalsIgnoreCase(sessionToken)) {
                entry.getValue().isSelected = isSelected;
                refreshParticipantList();
                return;
            }
        }
        for (Map.Entry<String, ChatRecipientInfo> entry : newParticipants.entrySet()) {
            if (entry.getValue().sessionToken.equalsIgnoreCase(sessionToken)) {
                entry.getValue().isSelected = isSelected;
                // Found among new chats: the entry is moved to the current section; the return
                // right after the remove keeps the loop from iterating a changed map.
                currentParticipants.put(entry.getKey(), entry.getValue());
                newParticipants.remove(entry.getKey());
                refreshParticipantList();
                return;
            }
        }
        // Last resort for an entry dropped from newParticipants: it is added to current chats
        // without removing anything.
        for (Map.Entry<String, ChatRecipientInfo> entry : allParticipants.entrySet()) {
            if (entry.getValue().sessionToken.equalsIgnoreCase(sessionToken)) {
                entry.getValue().isSelected = isSelected;
                currentParticipants.put(entry.getKey(), entry.getValue());
                refreshParticipantList();
                break;
            }
        }

    }

    /**
     * refresh the entire participant list view
     */
    public final void refreshParticipantList() {
        // For example, two current chats and no new ones give three rows: a header and two
        // entries; row order within a section follows HashMap iteration and is not sorted.
        participantList.clear();
        List<ChatRecipientInfo> participants = new ArrayList<>();
        for (String key : currentParticipants.keySet()) {
            participants.add(currentParticipants.get(key));
        }
        if (participants.size() != 0) {
            ChatRecipientInfo cht = new ChatRecipientInfo();
            // Header rows are told apart from participant rows by state 0.
            cht.state = 0; // section header
            cht.address = context.getString(R.string.current_chats);
            participantList.add(0, cht);
            participantList.addAll(participants);
        }

        participants = new ArrayList<>();
        for (String key : newParticipants.keySet()) {
            participants.add(newParticipants.get(key));
        }
        if (participants.size() != 0) {
            ChatRecipientInfo cht = new ChatRecipientInfo();
            cht.state = 0; // section header
            cht.address = context.getString(R.string.new_chats);
            participantList.add(cht);

            participantList.addAll(participants);
        }
        adapter.participants = participantList;
        adapter.notifyDataSetChanged();
        // With both sections empty, the list has no rows and the placeholder text shows instead.
        if (participantList.size() != 0) {
            noParticipantText.setVisibility(View.GONE);
        } else {
            noParticipantText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * sets the Chat Layout Listener
     *
     * @param participantLayoutListener the listener
     */
    public void setParticipantLayoutListener(ParticipantLayoutListener participantLayoutListener) {
        this.participantLayoutListener = participantLayoutListener;
    }

    /**
     * Click on participant in the popup
     *
     * @param participantInfo the clicked participant
     */
    @Override
    public void onParticipantClicked(ChatRecipientInfo participantInfo) {
        // Rows without a session token are ignored.
        if (participantInfo.sessionToken == null) {
            return;
        }
        // The maps are keyed by the same roster key that onRosterMoved used for this entry.
        String rosterKey = findRosterKey(participantInfo);
        if (currentParticipants.get(rosterKey) == null) {
            currentParticipants.put(rosterKey, participantInfo);
            newParticipants.remove(rosterKey);
        }
        // The entry is now in currentParticipants, so this clears its unread flag through the
        // first loop and refreshes the list.
        setMessageIndicatorVisibility(participantInfo.sessionToken, false);
        MeetMeChatDialog dialog = (MeetMeChatDialog) participantLayoutListener;
        // Switches the dialog to page 1 and hides the participant list and its unread marker.
        dialog.mChatViewPager.setCurrentItem(1);
        dialog.selectedParticipant = participantInfo;
        dialog.mParticipantListView.setVisibility(View.INVISIBLE);
        dialog.mParticipantUnreadMsgIdicator.setVisibility(View.GONE);
        dialog.updateChatViews();
        ChatMessageAdapter2 chatAdapter = dialog.privateChatAdapter;
        // The chat adapter keys its messages by display name, so that name selects which stored
        // messages are shown.
        String participantId = chatAdapter.selectedParticipantId = dialog.selectedParticipant.displayName;
        chatAdapter.messages = chatAdapter.messagesByParticipant.get(participantId);
        chatAdapter.notifyDataSetChanged();
        if (dialog.hasTitleView()) {
            // The title shows private mode unless the public chat is selected.
            dialog.mTitleView.setPrivateChatMode(!dialog.publicChatSelected);
        }
    }

    /**
     * Searches current, then new, then all participants for this exact instance, and falls back to
     * the display name when none holds it.
     */
    private String findRosterKey(ChatRecipientInfo info) {
        for (Map<String, ChatRecipientInfo> map : Arrays.asList(currentParticipants, newParticipants, allParticipants)) {
            for (Map.Entry<String, ChatRecipientInfo> entry : map.entrySet()) {
                if (entry.getValue() == info) {
                    return entry.getKey();
                }
            }
        }
        return info.displayName;
    }

    /**
     * Ignored; only onRosterMoved updates this list.
     */
    @Override
    public void onRosterUpdated(List<RosterItemModel> stageRoster, List<RosterItemModel> otherRoster, int total) {

    }

    /**
     * Has no methods; callers cast the instance to MeetMeChatDialog.
     */
    public interface ParticipantLayoutListener {
    }


}
