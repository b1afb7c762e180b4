/*
 * Describes one logged SDK event and the way to record it: logNewEvent builds an event with a
 * fresh random id, the current time and a context, then queues it on the shared database handler,
 * which writes it on its own thread. The public no-argument constructor and setters let the
 * handler rebuild events from stored rows.
 */
package com.brisario.mobileprotect.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.UUID;

public class SdkEvent
{

  private String eventId;
  private long eventTimeStamp;
  private String eventType;
  private EventContext eventContext;


  public SdkEvent()
  {

  }

  private SdkEvent(String eventType, @Nullable EventContext eventContext)
  {
    // Each new event gets a random UUID string, which becomes the table's primary key.
    this.eventId = UUID.randomUUID().toString();
    this.eventType = eventType;
    // A null context is replaced by an EventContext built from null, so later
    // getEventContext().getEventContextJson() calls have an object to work on.
    this.eventContext = (eventContext != null) ? eventContext : new EventContext(null);
    // Milliseconds divided by 1000 and truncated to whole seconds: 1700000123456 ms becomes
    // 1700000123.
    this.eventTimeStamp = new Date().getTime()/1000;  // second
  }


  private synchronized static void insertEventIntoDb(SdkEvent sdkevent, @NonNull Context context){
    MobileProtectDbHandler mobileProtectDbHandler = MobileProtectDbHandler.getInstance(context);
    mobileProtectDbHandler.insertSdkEvent(sdkevent);
  }

  public static void logNewEvent (String eventType, @Nullable EventContext eventContext ,@NonNull Context context){
      insertEventIntoDb(new SdkEvent(eventType,eventContext) , context);
  }

  /**
   * @return the event_context
   */
  public EventContext getEventContext()
  {
    return eventContext;
  }

  /**
   * @return the id
   */
  public String getEventId()
  {
    return eventId;
  }

  /**
   * @return the event_timestamp
   */
  public long getEventTimeStamp()
  {
    return eventTimeStamp;
  }

  /**
   * @return the event_type
   */
  public String getEventType()
  {
    return eventType;
  }

  /**
   * @param eventContext the event_context to set
   */
  public void setEventContext(EventContext eventContext)
  {
    this.eventContext = eventContext;
  }

  /**
   * @param eventId the id to set
   */
  public void setEventId(String eventId)
  {
    this.eventId = eventId;
  }

  /**
   * @param eventTimeStamp the event_timestamp to set
   */
  public void setEventTimeStamp(long eventTimeStamp)
  {
    this.eventTimeStamp = eventTimeStamp;
  }

  /**
   * @param eventType the eventType to set
   */
  public void setEventType(String eventType)
  {
    this.eventType = eventType;
  }

}
