/*
 * LanguageTextResponse holds one text per language code: de, ja, en, fr and es. It can only be
 * constructed with all five values or from a Parcel, because there is no no-argument constructor.
 * The five-argument constructor, writeToParcel and the Parcel constructor all use the same field
 * order.
 */
package com.pelrarex.Base.rest.model.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;

public class LanguageTextResponse extends Model implements Parcelable
{
    private String de;
    private String ja;
    private String en;
    private String fr;
    private String es;

    /**
     * The parameters are positional strings, so swapping two arguments compiles but stores each
     * text under the wrong language. Any argument may be null.
     */
    public LanguageTextResponse(final String de, final String ja, final String en, final String fr, final String es)
    {
        this.de = de;
        this.ja = ja;
        this.en = en;
        this.fr = fr;
        this.es = es;
    }

    public String getDe()
    {
        return de;
    }

    public String getEn()
    {
        return en;
    }

    public String getEs()
    {
        return es;
    }

    public String getFr()
    {
        return fr;
    }

    public String getJa()
    {
        return ja;
    }

    public void setDe(final String de)
    {
        this.de = de;
    }

    public void setEn(final String en)
    {
        this.en = en;
    }

    public void setEs(final String es)
    {
        this.es = es;
    }

    public void setFr(final String fr)
    {
        this.fr = fr;
    }

    public void setJa(final String ja)
    {
        this.ja = ja;
    }

    @Override
    public String toString()
    {
        // The label printed is "WelcomeText", not the class name. StringBuilder.append prints a
        // null field as the text null. For example, with only de set to Hallo, the output begins
        // WelcomeText{de = 'Hallo',ja = 'null'.
        return new StringBuilder("WelcomeText{" +
                                         "de = '").append(de).append('\'').append(",ja = '")
                         .append(ja).append('\'').append(",en = '")
                         .append(en).append('\'')
                         .append(",fr = '")
                         .append(fr).append('\'').append(",es = '")
                         .append(es).append('\'').append("}").toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // The order is de, ja, en, fr, es, matching the Parcel constructor below.
        dest.writeString(this.de);
        dest.writeString(this.ja);
        dest.writeString(this.en);
        dest.writeString(this.fr);
        dest.writeString(this.es);
    }

    public LanguageTextResponse(final Parcel in)
    {
        // The fields are read back in the exact order they were written. Adding a language means
        // changing both methods and the five-argument constructor together.
        this.de = in.readString();
        this.ja = in.readString();
        this.en = in.readString();
        this.fr = in.readString();
        this.es = in.readString();
    }

    public static final Creator<LanguageTextResponse> CREATOR = new Creator<LanguageTextResponse>()
    {
        @Override
        public LanguageTextResponse createFromParcel(final Parcel source)
        {
            return new LanguageTextResponse(source);
        }

        @Override
        public LanguageTextResponse[] newArray(final int size)
        {
            return new LanguageTextResponse[size];
        }
    };
}
