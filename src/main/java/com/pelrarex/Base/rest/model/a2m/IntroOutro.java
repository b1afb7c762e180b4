package com.pelrarex.Base.rest.model.a2m;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The object holds the image and interval for the intro and outro screen in the webinar.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IntroOutro extends Model implements Parcelable {

    private String introImgUrl;

    private String outroImgUrl;

    private String backgroundImgUrl;

    private int introInterval;

    private int outroInterval;

    /**
     * This no-arg constructor is used by Jackson and the setters. The Parcel constructor below is
     * the unparcelling path.
     */
    public IntroOutro() {

    }

    /**
     * The background image url which will be displayed when intro and outro is displayed.
     * @return backgroundImgUrl
     */
    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    /**
     * The intro image url which will be displayed until specified in introInterval.
     * @return introImgUrl
     */
    public String getIntroImgUrl() {
        return introImgUrl;
    }

    /**
     * The time user want to display the intro image.
     */
    public int getIntroInterval() {
        return introInterval;
    }

    /**
     * The outro image url which will be displayed until specified in outroInterval.
     */
    public String getOutroImgUrl() {
        return outroImgUrl;
    }

    /**
     * The time user want to display the outro image.
     */
    public int getOutroInterval() {
        return outroInterval;
    }

    /**
     * Set the url of the background image which will be displayed when intro and outro is displayed.
     */
    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    /**
     * Set the url of the intro image which will be displayed until the specified time in introInterval.
     */
    public void setIntroImgUrl(String introImgUrl) {
        this.introImgUrl = introImgUrl;
    }

    /**
     * Set the time you want to display the intro image.
     */
    public void setIntroInterval(int introInterval) {
        this.introInterval = introInterval;
    }

    /**
     * Set the url of the outro image which will be displayed until the specified time in outroInterval.
     */
    public void setOutroImgUrl(String outroImgUrl) {
        this.outroImgUrl = outroImgUrl;
    }

    /**
     * Set the time you want to display the outro image.
     */
    public void setOutroInterval(int outroInterval) {
        this.outroInterval = outroInterval;
    }

    /**
     * This returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed and read back as null.
        dest.writeString(introImgUrl);
        dest.writeString(outroImgUrl);
        dest.writeString(backgroundImgUrl);
        dest.writeInt(introInterval);
        dest.writeInt(outroInterval);
    }

    /**
     * This reads in the same order that writeToParcel writes. A mismatch shifts every later value.
     */
    public IntroOutro(Parcel in) {
        introImgUrl = in.readString();
        outroImgUrl = in.readString();
        backgroundImgUrl = in.readString();
        introInterval = in.readInt();
        outroInterval = in.readInt();
    }

    /**
     * Android finds this by the exact name CREATOR, so it must stay public static final.
     */
    public static final Creator<IntroOutro> CREATOR = new Creator<IntroOutro>() {

        @Override
        public IntroOutro createFromParcel(Parcel source) {
            return new IntroOutro(source);
        }

        @Override
        public IntroOutro[] newArray(int size) {
            return new IntroOutro[size];
        }
    };
}
