/*
 * Extends OAuthToken with a meeting scope; when Jackson reads it, that scope goes through
 * MeetingScope's custom deserializer.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.OAuthToken;

public class MeetingToken extends OAuthToken {
  private MeetingScope scope;

  public MeetingScope getScope() { return this.scope; }

  public void setScope(MeetingScope scope) { this.scope = scope; }
}
