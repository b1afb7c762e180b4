/*
 * Models the waiting-room settings of a telehealth meeting: share-link and check-in flags,
 * background color and image, logo values, localized welcome and waiting texts, and media
 * resources. The no-argument constructor leaves the declared defaults in place for field-by-field
 * filling. The Parcel constructor and writeToParcel carry the same nine fields as one fixed
 * sequence, and nested objects delegate to their own Parcelable code.
 */
package com.pelrarex.Base.rest.model.meeting.teleHealthAttributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.meeting.LanguageTextResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TeleHealthWaitingRoomResponse extends Model implements Parcelable {
    public static final Creator<TeleHealthWaitingRoomResponse>
            CREATOR = new Creator<TeleHealthWaitingRoomResponse>() {
        @Override
        public TeleHealthWaitingRoomResponse createFromParcel(Parcel source) {
            return new TeleHealthWaitingRoomResponse(source);
        }

        @Override
        public TeleHealthWaitingRoomResponse[] newArray(int size) {
            return new TeleHealthWaitingRoomResponse[size];
        }
    };

    /**
     * These defaults hold only for the no-argument constructor; a Parcel-built object takes every
     * value from the stream, so a string written there as null stays null.
     */
    private boolean shareLinkVisibility = false;
    private boolean skipCheckIn = false;
    private String backgroundColor = "";
    private String whiteLogo = "";
    private String whiteLogoResourceId = "";
    private BackgroundImage backgroundImage;
    private LanguageTextResponse welcomeText;
    private LanguageTextResponse waitingText;
    private ResourcesResponse resources;

    /**
     * Reads nine values in the exact order writeToParcel writes them: two flag bytes,
     * backgroundColor, backgroundImage, whiteLogo, whiteLogoResourceId, welcomeText, waitingText,
     * resources. Any mismatch shifts every later read. Each flag byte counts as true when nonzero,
     * so 1 becomes true and 0 false.
     */
    public TeleHealthWaitingRoomResponse(Parcel in) {
        this.shareLinkVisibility = in.readByte() != 0;
        this.skipCheckIn = in.readByte() != 0;
        this.backgroundColor = in.readString();
        this.backgroundImage = in.readParcelable(BackgroundImage.class.getClassLoader());
        this.whiteLogo = in.readString();
        this.whiteLogoResourceId = in.readString();
        // welcomeText and waitingText share one type, so only their order keeps them apart in the
        // stream.
        this.welcomeText = in.readParcelable(LanguageTextResponse.class.getClassLoader());
        this.waitingText = in.readParcelable(LanguageTextResponse.class.getClassLoader());
        this.resources = in.readParcelable(ResourcesResponse.class.getClassLoader());
    }

    public TeleHealthWaitingRoomResponse() {}

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public  BackgroundImage getBackgroundImage() {
        return backgroundImage;
    }

    public ResourcesResponse getResources() { return resources; }

    public boolean getSkipCheckIn() {
        return skipCheckIn;
    }

    public LanguageTextResponse getWaitingText() {
        return waitingText;
    }

    public LanguageTextResponse getWelcomeText() {
        return welcomeText;
    }

    public String getWhiteLogo() {
        return whiteLogo;
    }

    public String getWhiteLogoResourceId() { return whiteLogoResourceId; }

    public boolean isShareLinkVisibility() {
        return shareLinkVisibility;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImage(BackgroundImage backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setResources(ResourcesResponse resources) { this.resources = resources; }

    public void setShareLinkVisibility(boolean shareLinkVisibility) {
        this.shareLinkVisibility = shareLinkVisibility;
    }

    public void setSkipCheckIn(boolean skipCheckIn) { this.skipCheckIn = skipCheckIn; }

    public void setWaitingText(LanguageTextResponse waitingText) { this.waitingText = waitingText; }

    public void setWelcomeText(LanguageTextResponse welcomeText) { this.welcomeText = welcomeText; }

    public void setWhiteLogo(String whiteLogo) {
        this.whiteLogo = whiteLogo;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as single bytes, 1 for true and 0 for false, and the constructor reads
        // them back in this same order.
        dest.writeByte((byte) (this.shareLinkVisibility ? 1 : 0));
        dest.writeByte((byte) (this.skipCheckIn ? 1 : 0));
        dest.writeString(this.backgroundColor);
        // writeParcelable records the class name before the content, and the constructor resolves
        // it with the matching class loader; a null image, text or resources object is written as
        // null.
        dest.writeParcelable(this.backgroundImage, flags);
        dest.writeString(this.whiteLogo);
        dest.writeString(this.whiteLogoResourceId);
        dest.writeParcelable(this.welcomeText, flags);
        dest.writeParcelable(this.waitingText, flags);
        dest.writeParcelable(this.resources, flags);
    }
}
