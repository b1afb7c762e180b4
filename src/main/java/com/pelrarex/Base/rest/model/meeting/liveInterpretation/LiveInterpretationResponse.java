/*
 * Wraps the single liveInterpretationConfigs key of a response, so Jackson maps that nested object
 * and ignores any other keys.
 */
package com.pelrarex.Base.rest.model.meeting.liveInterpretation;

import android.os.Parcel;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveInterpretationResponse extends Model {
    private LiveInterpretationConfigs liveInterpretationConfigs;

    public LiveInterpretationConfigs getLiveInterpretationConfigs() {
        return liveInterpretationConfigs;
    }

    public void setLiveInterpretationConfigs(LiveInterpretationConfigs liveInterpretationConfigs) {
        this.liveInterpretationConfigs = liveInterpretationConfigs;
    }

    public LiveInterpretationResponse(Parcel in) {
        liveInterpretationConfigs = in.readParcelable(LiveInterpretationConfigs.class.getClassLoader());
    }

    /**
     * Jackson needs this no-argument constructor to create the object before calling the setter.
     */
    public LiveInterpretationResponse() {
    }
}
