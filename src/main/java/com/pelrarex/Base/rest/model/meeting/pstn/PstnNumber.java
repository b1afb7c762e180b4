/*
 * Describes one dial-in number with its country, country name, state, city and an optional label,
 * read from JSON and passed as a Parcelable. getMoreInfo joins the country name and city into a
 * single line. The nested PstnLabel carries the label text that arrives under the JSON key
 * default. Both classes write their fields to a Parcel and read them back in matching order
 * through their Parcel constructors.
 */
package com.pelrarex.Base.rest.model.meeting.pstn;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PstnNumber extends Model implements Parcelable {
    /**
     * The first argument is the country name and the second the city, giving text such as France
     * (Paris).
     */
    private static final String MORE_INFO_FORMAT = "%1$s (%2$s)";

    private String number, country, countryName, state, city;
    private PstnLabel label;

    public PstnNumber() {

    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public PstnLabel getLabel() {
        return label;
    }

    /**
     * Falls back step by step. With no city it returns countryName, which may be null. With a city
     * but no country name it returns the city alone. With both it returns, for example, Germany
     * (Berlin). The state field plays no part here.
     */
    public String getMoreInfo() {
        String MoreInfo = countryName;
        if (null != city) {
            MoreInfo = null == countryName ? city : String.format(MORE_INFO_FORMAT, countryName, city);
        }
        return MoreInfo;
    }

    public String getNumber() {
        return number;
    }

    public String getState() {
        return state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setLabel(PstnLabel label) {
        this.label = label;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(country);
        dest.writeString(countryName);
        dest.writeString(state);
        dest.writeString(city);
        // writeValue is used because label may be null. It records a type marker, so readValue in
        // the constructor can return null or rebuild the PstnLabel through its CREATOR.
        dest.writeValue(label);
    }

    public PstnNumber(Parcel in) {
        number = in.readString();
        country = in.readString();
        countryName = in.readString();
        state = in.readString();
        city = in.readString();
        label = (PstnLabel) in.readValue(PstnLabel.class.getClassLoader());
    }

    public static final Parcelable.Creator<PstnNumber> CREATOR = new Parcelable.Creator<PstnNumber>() {
        public PstnNumber createFromParcel(Parcel source) {
            return new PstnNumber(source);
        }

        public PstnNumber[] newArray(int size) {
            return new PstnNumber[size];
        }
    };

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PstnLabel extends Model implements Parcelable {
        /**
         * Maps the JSON key default onto this field, since default is a reserved word and cannot
         * be a Java field name.
         */
        @JsonProperty("default")
        private String displayLabel;

        public String getDisplayLabel() {
            return displayLabel;
        }

        public void setDisplayLabel(String displayLabel) {
            this.displayLabel = displayLabel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.displayLabel);
        }

        public PstnLabel() {
        }

        public PstnLabel(Parcel in) {
            displayLabel = in.readString();
        }

        public static final Parcelable.Creator<PstnLabel> CREATOR = new Parcelable.Creator<PstnLabel>() {
            public PstnLabel createFromParcel(Parcel source) {
                return new PstnLabel(source);
            }

            public PstnLabel[] newArray(int size) {
                return new PstnLabel[size];
            }
        };
    }
}
