package com.pelrarex.Base.meeting.api;

/**
* Available options for restricting access to the meeting {@link #EVERYONE}, {@link #ENTERPRISE}
* or {@link #INVITEE} can join the meeting
*/
public enum RestrictedMeetingType {
   /** Anyone with whom the meeting is shared can attend the meeting*/
   EVERYONE("EVERYONE"),
   /** Only users in the same enterprise can attend the meeting*/
   ENTERPRISE("ENTERPRISE"),
   /** Only the invitee can attend the meeting*/
   INVITEE("INVITEE");

   private final String restrictedMeetingType;

    RestrictedMeetingType(String meetingJoinMode) {
       this.restrictedMeetingType = meetingJoinMode;
   }

   /**
    * Unknown strings map to EVERYONE. A null argument throws NullPointerException from the switch.
    */
   public static RestrictedMeetingType fromString(String restrgictedTypeStr) {
     switch (restrgictedTypeStr) {
       case "ENTERPRISE":
         return ENTERPRISE;
       case "INVITEE":
         return INVITEE;
       case "EVERYONE":
       default:
         return EVERYONE;
     }
   }

   @Override
   public String toString() {
      // Returns the same text fromString accepts, so the two round-trip.
      return this.restrictedMeetingType;
   }
}
