/*
 * MeetingCustomProperties holds display details (chief complaint, provider image, name and title,
 * welcome text) plus two flags, all read from JSON with unknown keys dropped. Every String getter
 * replaces null with the empty string. Callers therefore cannot tell an absent key from one sent
 * as empty.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * NOTE : values can be EMPTY string
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingCustomProperties extends Model
{
    private String chiefComplaint;
    private String providerImage;
    private String providerName;
    private String providerTitle;
    /**
     * This flag has a getter but no setter here. It defaults to false.
     */
    private boolean useEnterpriseWelcomeText;
    private boolean useProfilePicture;
    private String welcomeText;


    public MeetingCustomProperties()
    {
    }

    public String getChiefComplaint()
    {
        // For example, if the JSON lacks chiefComplaint, the field stays null and this returns "".
        // String operations on the result never fail with a NullPointerException.
        return (chiefComplaint == null) ? "" : chiefComplaint;
    }

    public String getProviderImage()
    {
        return (providerImage == null) ? "" : providerImage;
    }

    public String getProviderName()
    {
        return (providerName == null) ? "" : providerName;
    }

    public String getProviderTitle()
    {
        return (providerTitle == null) ? "" : providerTitle;
    }

    public String getWelcomeText()
    {
        // Like the other String getters, this returns "" for null. Fallback logic should therefore
        // test for emptiness, not for null.
        return (welcomeText == null) ? "" : welcomeText;
    }

    public boolean isUseEnterpriseWelcomeText()
    {
        return useEnterpriseWelcomeText;
    }

    public boolean isUseProfilePicture()
    {
        return useProfilePicture;
    }

    public void setChiefComplaint(final String chiefComplaint)
    {
        this.chiefComplaint = chiefComplaint;
    }

    public void setProviderImage(final String providerImage)
    {
        this.providerImage = providerImage;
    }

    public void setProviderName(final String providerName)
    {
        this.providerName = providerName;
    }

    public void setProviderTitle(final String providerTitle)
    {
        this.providerTitle = providerTitle;
    }

    public void setUseProfilePicture(final boolean useProfilePicture)
    {
        this.useProfilePicture = useProfilePicture;
    }

    public void setWelcomeText(final String welcomeText)
    {
        this.welcomeText = welcomeText;
    }
}
