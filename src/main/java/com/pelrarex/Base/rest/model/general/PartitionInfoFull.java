package com.pelrarex.Base.rest.model.general;

import com.pelrarex.Base.rest.model.user.UserScope;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Partition info extended with the web url and the live state.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class PartitionInfoFull extends UserScope.Partition
{

    /**
     * Null when the JSON carries no matching property; unknown properties are skipped by the class
     * annotation.
     */
    private String webURL;
    /**
     * A primitive boolean cannot be null, so this reads as false when the JSON omits it.
     */
    private boolean livePartition;

    //// Getters ////

    /**
     * @return the web url
     */
    public String getWebURL()
    {
        return webURL;
    }

    /**
     * @return true if this is a live partition, false otherwise.
     */
    public boolean isLivePartition()
    {
        return livePartition;
    }

    //// Setters ////

    /**
     * Sets whether the partition is live or not.
     *
     * @param livePartition true for live, false otherwise.
     */
    public void setLivePartition(boolean livePartition)
    {
        this.livePartition = livePartition;
    }

    /**
     * Sets the web url.
     *
     * @param webURL the web url
     */
    public void setWebURL(String webURL)
    {
        this.webURL = webURL;
    }

}
