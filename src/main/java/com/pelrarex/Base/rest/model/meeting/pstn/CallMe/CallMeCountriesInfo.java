/*
 * Turns a JSON array into a list of CountryInfo entries and carries that list between Android
 * components as a Parcelable. getCountriesInfo is the JSON entry point, and writeToParcel and the
 * Parcel constructor must agree on a layout of one list.
 */
package com.pelrarex.Base.rest.model.meeting.pstn.CallMe;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CallMeCountriesInfo extends Model implements Parcelable
{
    /**
     * Both constructors start this as an empty ArrayList, so it is null only if setCountryList
     * stores null.
     */
    private List<CountryInfo> countryList;

    public CallMeCountriesInfo()
    {
        this.countryList = new ArrayList<>();
    }

    /**
     * Parses a JSON array of countries into a CallMeCountriesInfo.
     * @param roomsJson
     * @return
     */
    public static CallMeCountriesInfo getCountriesInfo(final String roomsJson)
    {
        ObjectMapper objectMapper = new ObjectMapper();
        CallMeCountriesInfo countriesInfo = new CallMeCountriesInfo();
        try
        {
            // The anonymous TypeReference keeps the element type CountryInfo at run time, so
            // Jackson builds CountryInfo objects instead of plain maps.
            countriesInfo.setCountryList(objectMapper.<List<CountryInfo>>readValue(roomsJson, new TypeReference<List<CountryInfo>>() {}));
        }
        catch (IOException e)
        {
            // When readValue throws an IOException the setter is never called, so the caller gets
            // an instance holding the constructor's empty list rather than null.
            e.printStackTrace();
        }
        return countriesInfo;
    }

    public List<CountryInfo> getCountryList()
    {
        return countryList;
    }

    public void setCountryList(List<CountryInfo> countryList)
    {
        this.countryList = countryList;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeList(this.countryList);
    }

    public CallMeCountriesInfo(Parcel in)
    {
        this.countryList = new ArrayList();
        // Fills the new list in the order writeToParcel wrote it, passing this class's loader to
        // resolve the element class.
        in.readList(this.countryList, this.getClass().getClassLoader());
    }

    public static final Creator<CallMeCountriesInfo> CREATOR = new Creator<CallMeCountriesInfo>()
    {
        @Override
        public CallMeCountriesInfo createFromParcel(Parcel source)
        {
            return new CallMeCountriesInfo(source);
        }

        @Override
        public CallMeCountriesInfo[] newArray(int size)
        {
            return new CallMeCountriesInfo[size];
        }
    };
}
