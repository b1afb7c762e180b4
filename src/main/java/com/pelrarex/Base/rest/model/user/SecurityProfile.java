/*
 * Holds a user's authentication type and enterprise id, read from JSON by Jackson and passed
 * between Android components as a Parcelable. writeToParcel writes the type and then the id, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.pelrarex.Base.rest.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityProfile extends Model implements Parcelable {

    private AuthType authenticationType;
    private String enterpriseId;

    public SecurityProfile() {
    }

    public AuthType getAuthenticationType() {
        return authenticationType;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setAuthenticationType(AuthType authenticationType) {
        this.authenticationType = authenticationType;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts a null type and writes the enum as a serializable value, which is why
        // the read side casts the result of readValue back to AuthType.
        dest.writeValue(this.authenticationType);
        dest.writeString(this.enterpriseId);
    }

    /**
     * Reads must follow writeToParcel's order exactly; adding, removing or swapping a field on one
     * side only makes the other side misread the parcel.
     */
    public SecurityProfile(Parcel in) {
        this.authenticationType = (AuthType) in.readValue(AuthType.class.getClassLoader());
        this.enterpriseId = in.readString();
    }

    public static final Parcelable.Creator<SecurityProfile> CREATOR = new Parcelable.Creator<SecurityProfile>() {
        @Override
        public SecurityProfile createFromParcel(Parcel source) {
            return new SecurityProfile(source);
        }

        @Override
        public SecurityProfile[] newArray(int size) {
            return new SecurityProfile[size];
        }
    };

    public enum AuthType {
        PASSWORD, SAML;
    }
}
