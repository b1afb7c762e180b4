/*
 * Parses one socket message and routes it by type to the owner client's state and listeners. A
 * message is a JSON array: its first element is the type string, and its second element, when
 * used, is the payload. Jackson turns payloads into chat, roster, waiting-room and notification
 * models. Chat frames update the message id set and go to socketCallback, and the guid assignment
 * stores the client's own chat guid. Notification frames go to the waiting-room manager, the
 * roster handler or pollingListener. Any exception is caught and logged, so a bad frame is
 * dropped.
 */
package app.meeting.event;

import android.util.Log;

import com.pelrarex.Base.chat.ChatMessage;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.push.model.BreakOutInfo;
import com.pelrarex.Base.push.model.DominantSpeakerInfo;
import com.pelrarex.Base.push.model.EventInfo;
import com.pelrarex.Base.push.model.MeetingRegisterErrorInfo;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.push.model.WaitingRoomDemoteInfo;
import com.pelrarex.Base.push.model.WaitingRoomInfo;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParticipants;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import app.util.text.TextHelper;
import app.meeting.waitingroom.WaitingRoomModeratorManager;
import meetme.roster.RosterItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SocketMessageRouter implements Runnable {
   public SocketMessageRouter(MeetMeSocketClient owner, String messageJson) {
      this.owner = owner;
      this.messageJson = messageJson;
   }

   public final MeetMeSocketClient owner;
   /**
    * Raw text of one message; for example, ["meeting.endpoint.kickout"] is routed on its first
    * element alone.
    */
   public final String messageJson;

   @Override
   public final void run() {
      MeetMeSocketClient client = this.owner;
      String messageJson = this.messageJson;
      Objects.requireNonNull(client);

      try {
         ObjectMapper mapper = new ObjectMapper(null, null, null);
         JSONArray frame = new JSONArray(messageJson);
         // A first element that is not a string throws ClassCastException, which the outer catch
         // logs.
         String type = (String) frame.get(0);

         switch (type) {
         case "meeting.chat.scrollback": {
            CollectionType listType = mapper.getTypeFactory().constructCollectionType(ArrayList.class, ChatMessage.class);
            String scrollback = frame.get(1).toString();
            // Scrollback replaces the stored list rather than appending to it; the list is held
            // until the guid assignment calls flushScrollback.
            client.scrollbackMessages = (ArrayList) mapper.readValue(scrollback, listType);
            return;
         }
         case "meeting.chat.msg": {
            ChatMessage chatMessage = mapper.readValue(frame.getJSONObject(1).toString(), ChatMessage.class);
            // The id is recorded before the callback check, so it is kept even when no
            // socketCallback is set.
            client.processedMessageIds.add(chatMessage.getId());
            if (client.socketCallback != null) {
               // Chat type 0 marks a message whose sender guid equals selfGuid, and 1 marks any
               // other. While selfGuid is null, equals returns false, so every message gets type
               // 1. The false argument marks the message as public.
               if (chatMessage.getSender().getGuid().equals(client.selfGuid)) {
                  Log.i(SocketClient.TAG, "public message with same client received ");
                  chatMessage.setChatType(0);
                  client.socketCallback.onChatMessage(chatMessage, false);
                  return;
               }

               Log.i(SocketClient.TAG, "public message from different client received ");
               chatMessage.setChatType(1);
               client.socketCallback.onChatMessage(chatMessage, false);
            }

            return;
         }
         case "meeting.private.msg": {
            ChatMessage chatMessage = mapper.readValue(frame.getJSONObject(1).toString(), ChatMessage.class);
            client.processedMessageIds.add(chatMessage.getId());
            if (client.socketCallback != null) {
               // Same split as public chat, but the true argument marks the message as private.
               if (chatMessage.getSender().getGuid().equals(client.selfGuid)) {
                  Log.i(SocketClient.TAG, "private message with same client received");
                  chatMessage.setChatType(0);
                  client.socketCallback.onChatMessage(chatMessage, true);
                  return;
               }

               Log.i(SocketClient.TAG, "private message from different client received ");
               chatMessage.setChatType(1);
               client.socketCallback.onChatMessage(chatMessage, true);
            }

            return;
         }
         case "meeting.notification.guid_assigned": {
            Log.i(SocketClient.TAG, "received chat assigned guid");
            JSONObject payload = frame.getJSONObject(1);
            // selfGuid is stored first so that the chat cases compare senders against it from here
            // on.
            client.selfGuid = payload.getString("guid");
            String seamGuid = payload.getString("seamGuid");
            Log.i(SocketClient.TAG, "onMessage: GUID_ASSIGNED" + client.selfGuid);
            MeetingMarker handler = client.eventHandler;
            // The roster request is keyed by seamGuid, not by the chat guid just stored.
            if (handler != null) {
               ((MeetMeActivity) handler).sendRosterRequest(seamGuid);
            }

            String guid = client.selfGuid;
            // Only a participant already keyed by seamGuid gets the chat guid; no entry is created
            // when it is absent.
            if (client.participants2.get(seamGuid) != null) {
               RosterItemModel participant = client.participants2.get(seamGuid);
               participant.chatGuid = guid;
               client.participants2.put(seamGuid, participant);
            }

            // Roster dispatch and the scrollback flush run after the guid is set, whether or not a
            // participant matched.
            client.dispatchRosterInfo();
            client.flushScrollback();
            return;
         }
         case "meeting.notification.msg": {
            JSONObject payload = frame.getJSONObject(1);
            // The body field is itself a JSON string, so it is parsed a second time to read its
            // event name. A missing event key throws JSONException, and the frame is only logged.
            JSONObject body = new JSONObject(payload.getString("body"));
            if ("meeting.waiting_room.participants.added".equals(body.getString("event"))) {
               String props = body.getJSONArray("props").toString();
               CollectionType listType = mapper.getTypeFactory().constructCollectionType(List.class, WaitingRoomParticipants.class);
               List added = (List) mapper.readValue(props, listType);
               WaitingRoomMarker listener = client.chatListener;
               if (listener != null) {
                  // A null parse result becomes an empty list, so the manager never receives null.
                  if (added == null) {
                     added = new ArrayList<>();
                  }

                  ((WaitingRoomModeratorManager) listener).updateParticipants(added);
               }

               return;
            }

            if ("meeting.waiting_room.participants.removed".equals(body.getString("event"))) {
               String props = body.getJSONArray("props").toString();
               CollectionType listType = mapper.getTypeFactory().constructCollectionType(List.class, WaitingRoomParticipants.class);
               List removed = (List) mapper.readValue(props, listType);
               WaitingRoomMarker listener = client.chatListener;
               if (listener != null) {
                  if (removed == null) {
                     removed = new ArrayList<>();
                  }

                  WaitingRoomModeratorManager manager = (WaitingRoomModeratorManager) listener;
                  // removeAll matches by equals, and the same pendingParticipants list is then
                  // republished through waitingParticipants.
                  manager.pendingParticipants.removeAll(removed);
                  manager.waitingParticipants.setValue(manager.pendingParticipants);
               }

               return;
            }

            // Any other event parses the whole payload, not the body, as a PushRoster for
            // handleRosterPush.
            PushRoster roster = mapper.readValue(payload.toString(), PushRoster.class);
            Log.i(SocketClient.TAG, "onMessage: pushRoster" + roster);
            client.handleRosterPush(roster);
            return;
         }
         case "meeting.endpoint.kickout":
            // A kickout frame needs no payload; a null pollingListener throws
            // NullPointerException, which is caught and logged below.
            client.pollingListener.onKickedOut();
            return;
         case "meeting.register.error": {
            MeetingRegisterErrorInfo errorInfo = mapper.readValue(frame.getJSONObject(1).toString(), MeetingRegisterErrorInfo.class);
            // Only error codes 7501 and 7502 call onError, with a null token; other registration
            // errors are ignored.
            if (errorInfo != null && errorInfo.getErrorCode() == 7501 || errorInfo.getErrorCode() == 7502) {
               client.pollingListener.onError(null);
            }

            return;
         }
         case "meeting.chat.clear":
         case "meeting.chat.lastcleared": {
            ChatMessage chatMessage = mapper.readValue(frame.getJSONObject(1).toString(), ChatMessage.class);
            if (client.socketCallback != null) {
               // Both clear types share this handler. The flag is true only for lastcleared; for
               // example, "meeting.chat.clear" gives false and an empty log prefix.
               boolean lastCleared = type.equals("meeting.chat.lastcleared");
               String prefix = lastCleared ? "last " : "";
               Log.i(SocketClient.TAG, prefix + "clear message chat history");
               client.socketCallback.onChatCleared(lastCleared, chatMessage.getTimestamp());
            }

            return;
         }
         case "endpoint.notification.event": {
            String body = frame.getJSONObject(1).getString("body");
            // The body is read twice: once as EventInfo for the event name, then as the model for
            // that event.
            EventInfo eventInfo = mapper.readValue(body, EventInfo.class);
            switch (eventInfo.getEvent()) {
            case "meeting.dominant_speaker.notification": {
               DominantSpeakerInfo speakerInfo = mapper.readValue(body, DominantSpeakerInfo.class);
               if (speakerInfo != null) {
                  // The speaker is looked up in participants2, the same map that roster updates
                  // fill, by the participant guid in the notification.
                  RosterItemModel speaker = client.participants2.get(speakerInfo.getProps().getParticipantGuid());
                  client.dominantSpeakerVariable.setValue(speaker);
               }

               return;
            }
            case "meeting.change_meeting.notification": {
               BreakOutInfo breakOutInfo = mapper.readValue(body, BreakOutInfo.class);
               if (breakOutInfo != null) {
                  String breakOutText = "onMessage: BreakOutInfo" + breakOutInfo;
                  // The log falls back to "event not available" when meta is null.
                  Log.i(SocketClient.TAG, new StringBuilder().append("onMessage: BreakOutInfo, Reason : ")
                        .append(breakOutInfo.getProps().getReason()).append(" Event : ")
                        .append(breakOutInfo.getProps().getMeta() != null
                              ? breakOutInfo.getProps().getMeta().getEvent() : "event not available")
                        .append(" New Meeting Id : ").append(breakOutInfo.getProps().getNewMeetingId())
                        .toString());
                  client.handleBreakOut(breakOutInfo);
               }

               return;
            }
            case "meeting.waiting_room.participants.approved": {
               WaitingRoomInfo waitingRoomInfo = mapper.readValue(body, WaitingRoomInfo.class);
               if (waitingRoomInfo != null) {
                  String approvedText = "onMessage: Approved waiting room" + waitingRoomInfo;
                  // The first approved entry's meeting token goes to onMessage; an empty props
                  // list throws IndexOutOfBoundsException, which the outer catch logs.
                  client.pollingListener.onMessage(((WaitingRoomInfo.Props) waitingRoomInfo.getProps().get(0)).getMeetingToken());
               }

               return;
            }
            case "meeting.waiting_room.participants.denied":
               Log.e(SocketClient.TAG, "deny waiting room");
               client.pollingListener.onWaitingRoomDenied();
               return;
            case "meeting.waiting_room.demote": {
               WaitingRoomDemoteInfo demoteInfo = mapper.readValue(body, WaitingRoomDemoteInfo.class);
               String accessToken;
               // A missing demote model or props yields a null token, the same onError(null) call
               // that a registration error makes.
               if (demoteInfo != null && demoteInfo.getProps() != null) {
                  accessToken = demoteInfo.getProps().getAccess_token();
               } else {
                  accessToken = null;
               }

               Log.e(SocketClient.TAG, "demoted participant from the meeting");
               client.pollingListener.onError(accessToken);
               return;
            }
            default:
               // Unknown event names are logged; unknown frame types below are ignored without a
               // log.
               Log.e(SocketClient.TAG, "onMessage: Unhandled endpoint notification" + eventInfo.getEvent());
               return;
            }
         }
         default:
            return;
         }
      } catch (Exception e) {
         // Parse, cast and lookup failures all end here. Only the exception message is logged, and
         // the rest of the frame's handling is skipped.
         Log.e(SocketClient.TAG, TextHelper.newBuilderWith("Exception in socket: ").append(e.getMessage()).toString());
      }
   }
}
