/*
 * MeetingCapability only holds the capability name constants AUDIO, CONTENT and VIDEO. An instance
 * carries no state of its own.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;

public class MeetingCapability extends Model
{
    public static final String CAPABILITY_AUDIO = "AUDIO";
    public static final String CAPABILITY_CONTENT = "CONTENT";
    public static final String CAPABILITY_VIDEO = "VIDEO";

    public MeetingCapability()
    {
    }
}
