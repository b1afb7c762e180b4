/*
 * Holds one interpretation language entry (a code, a language and an id) that Jackson fills from
 * JSON and that Android can pass between components as a Parcelable. Unknown JSON keys are skipped
 * rather than failing the read. The Parcel constructor reads the three strings back in the order
 * writeToParcel writes them, and CREATOR is how Android rebuilds an instance or an array of them.
 */
package com.pelrarex.Base.rest.model.meeting.liveInterpretation;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterpretationLanguagesItem extends Model implements Parcelable {
    private String code;
    private String language;
    private String id;

    public InterpretationLanguagesItem() {
    }

    public InterpretationLanguagesItem(String code, String language, String id) {
        this.code = code;
        this.language = language;
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        // Builds a debug string such as InterpretationLanguagesItem{code='en', language='English',
        // id='1'}; a null field prints as null.
        return new StringBuilder("InterpretationLanguagesItem{code='")
                .append(code).append('\'').append(", language='")
                .append(language).append('\'').append(", id='")
                .append(id).append('\'').append('}')
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order code, language, id must match the read order in the Parcel constructor,
        // or values land in the wrong fields on the receiving side without any error.
        dest.writeString(code);
        dest.writeString(language);
        dest.writeString(id);
    }

    public InterpretationLanguagesItem(Parcel in) {
        code = in.readString();
        language = in.readString();
        id = in.readString();
    }

    public static final Parcelable.Creator<InterpretationLanguagesItem> CREATOR = new Parcelable.Creator<InterpretationLanguagesItem>() {
        public InterpretationLanguagesItem createFromParcel(Parcel source) {
            return new InterpretationLanguagesItem(source);
        }

        public InterpretationLanguagesItem[] newArray(int size) {
            return new InterpretationLanguagesItem[size];
        }
    };
}
