/*
 * Maps one call-me country entry as three strings, filled through the public no-argument
 * constructor and the setters; other keys the server sends are skipped rather than failing the
 * parse.
 */
package com.pelrarex.Base.rest.model.meeting.pstn.CallMe;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One country the call-me service can dial: its ISO code (country), dialling code (countryCode)
 * and display name (countryName).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountryInfo extends Model
{
    private String country;

    /**
     * Kept as text, so the dialling code keeps whatever leading characters the server sends.
     */
    private String countryCode;

    private String countryName;

    /**
     * Jackson uses this empty constructor to create the object before calling the setters.
     */
    public CountryInfo()
    {
    }

    public String getCountry()
    {
        return country;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getCountryName()
    {
        return countryName;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }
}
