/*
 * InterpretationInfoResponse holds whether interpretation is active and a list of language
 * strings. Jackson reads it from JSON, and Android Parcels can carry it. Fields missing from the
 * JSON keep their defaults: false and null.
 */
package com.pelrarex.Base.rest.model.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterpretationInfoResponse extends Model implements Parcelable
{
    private boolean active;
    private List<String> languages;

    public InterpretationInfoResponse()
    {
    }

    public List<String> getLanguages()
    {
        return languages;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(final boolean active)
    {
        this.active = active;
    }

    public void setLanguages(final List<String> languages)
    {
        this.languages = languages;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // The flag travels as a single byte, and the reader treats any nonzero byte as true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        // writeStringList records null as a length marker. On read, createStringArrayList turns
        // that marker back into null, so a null list stays distinct from an empty one.
        dest.writeStringList(this.languages);
    }

    public InterpretationInfoResponse(final Parcel in)
    {
        this.active = in.readByte() != 0;
        // This read must follow the flag byte, mirroring the write order.
        this.languages = in.createStringArrayList();
    }

    public static final Creator<InterpretationInfoResponse> CREATOR = new Creator<InterpretationInfoResponse>()
    {
        @Override
        public InterpretationInfoResponse createFromParcel(final Parcel source)
        {
            return new InterpretationInfoResponse(source);
        }

        @Override
        public InterpretationInfoResponse[] newArray(final int size)
        {
            return new InterpretationInfoResponse[size];
        }
    };
}
