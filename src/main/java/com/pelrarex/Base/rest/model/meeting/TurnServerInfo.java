/*
 * Holds the connection details for one server: protocol, address, hostname, port, username,
 * password, priority and a mobilebw value. They are read from JSON with unknown keys ignored. It
 * implements Parcelable so an instance can be handed between Android components. writeToParcel and
 * the Parcel constructor must keep the same field order. Fields missing from the JSON stay null
 * for strings and 0 for ints.
 */
package com.pelrarex.Base.rest.model.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TurnServerInfo extends Model implements Parcelable {
    private String protocol;
    private String address;
    private String username;
    private String password;
    private String hostname;
    private int port;
    private int priority;
    private int mobilebw;

    public TurnServerInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getHostname() {
        return hostname;
    }

    public int getMobilebw() {
        return mobilebw;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public int getPriority() {
        return priority;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setMobilebw(int mobilebw) {
        this.mobilebw = mobilebw;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values go in a fixed order: five strings, then port, priority and mobilebw as
        // ints. The Parcel constructor reads them back in exactly this order, so adding a field
        // means changing both.
        dest.writeString(this.protocol);
        dest.writeString(this.address);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.hostname);
        dest.writeInt(this.port);
        dest.writeInt(this.priority);
        dest.writeInt(this.mobilebw);
    }

    public TurnServerInfo(Parcel in) {
        // Null strings survive the round trip, since Parcel's writeString and readString carry
        // null.
        this.protocol = in.readString();
        this.address = in.readString();
        this.username = in.readString();
        this.password = in.readString();
        this.hostname = in.readString();
        this.port = in.readInt();
        this.priority = in.readInt();
        this.mobilebw = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<TurnServerInfo> CREATOR = new Parcelable.Creator<TurnServerInfo>() {
        @Override
        public TurnServerInfo createFromParcel(Parcel source) {
            return new TurnServerInfo(source);
        }

        @Override
        public TurnServerInfo[] newArray(int size) {
            return new TurnServerInfo[size];
        }
    };
}
