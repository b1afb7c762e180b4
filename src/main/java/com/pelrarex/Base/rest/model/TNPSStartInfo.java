/*
 * Mutable holder that pairs a long start time with a boolean flag. It can be created empty and
 * filled by setters, or filled in one step through the two-argument constructor.
 */
package com.pelrarex.Base.rest.model;

public class TNPSStartInfo extends Model{
    private long startTime;
    private boolean isTNPSShownFirstTime;

    public TNPSStartInfo(){

    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isTNPSShownFirstTime() {
        return isTNPSShownFirstTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTNPSShownFirstTime(boolean TNPSShownFirstTime) {
        isTNPSShownFirstTime = TNPSShownFirstTime;
    }

    public TNPSStartInfo(long startTime, boolean isTNPSShownFirstTime){
        this.startTime = startTime;
        this.isTNPSShownFirstTime=isTNPSShownFirstTime;

    }

}
