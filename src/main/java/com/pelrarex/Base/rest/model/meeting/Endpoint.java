/*
 * Endpoint is a data holder for one connection endpoint: its identifiers, display name, URI, a
 * flag for forcing TURN, and a list of TurnServerInfo entries. Jackson fills it from JSON through
 * the setters and annotations. Android Parcels carry it through writeToParcel and the Parcel
 * constructor, and the CREATOR field is the entry point for rebuilding it. Those two methods must
 * handle the same fields in the same order, with a presence byte ahead of the optional TURN list.
 */
package com.pelrarex.Base.rest.model.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Endpoint extends Model implements Parcelable
{
    private String pairingCode;
    private String endpointGuid;
    /**
     * The JSON key seamEndpointGuid maps onto this field. Renaming the Java field leaves the
     * mapping intact, but changing the annotation value breaks deserialization of this value.
     */
    @JsonProperty("seamEndpointGuid")
    private String participantGuid;
    private String connectionGuid;
    private String endpointName;
    private String uri;
    private boolean forceTURN;
    /**
     * Deserialization accepts both key spellings. Any other unknown keys are dropped because of
     * the class-level ignoreUnknown.
     */
    @JsonAlias({"turnservers", "turnServers"})
    private List<TurnServerInfo> turnServers;

    public Endpoint() {
    }

    public String getConnectionGuid() {
        return connectionGuid;
    }

    public String getEndpointGuid() {
        return endpointGuid;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public boolean getForceTURN() {
        return forceTURN;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public String getParticipantGuid() {
        return participantGuid;
    }

    public List<TurnServerInfo> getTurnServers() {
        return turnServers;
    }

    public String getUri() {
        return uri;
    }

    public void setConnectionGuid(String connectionGuid) {
        this.connectionGuid = connectionGuid;
    }

    public void setEndpointGuid(String endpointGuid) {
        this.endpointGuid = endpointGuid;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    public void setForceTURN(boolean forceTURN) {
        this.forceTURN = forceTURN;
    }

    public void setPairingCode(String pairingCode) {
        this.pairingCode = pairingCode;
    }

    public void setParticipantGuid(String participantGuid) {
        this.participantGuid = participantGuid;
    }

    public void setTurnServers(List<TurnServerInfo> turnServers) {
        this.turnServers = turnServers;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. Parcel
        // values are positional, so a swapped pair would put a value into the wrong field.
        dest.writeString(this.pairingCode);
        dest.writeString(this.endpointGuid);
        dest.writeString(this.participantGuid);
        dest.writeString(this.connectionGuid);
        dest.writeString(this.endpointName);
        dest.writeString(this.uri);
        // The boolean goes out as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.forceTURN ? (byte) 1 : (byte) 0);
        // A marker byte separates null from a list. For example, null writes 0 and no list, so the
        // reader restores null. An empty list writes 1 and then the list, so the reader restores
        // an empty ArrayList.
        if (this.turnServers == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.turnServers);
        }
    }

    public Endpoint(final Parcel in) {
        this.pairingCode = in.readString();
        this.endpointGuid = in.readString();
        this.participantGuid = in.readString();
        this.connectionGuid = in.readString();
        this.endpointName = in.readString();
        this.uri = in.readString();
        this.forceTURN = in.readByte() != 0;
        byte tmpTurnServers = in.readByte();
        // Only the exact marker value 1 rebuilds a list. Any other byte leaves turnServers null.
        if (tmpTurnServers == 1) {
            this.turnServers = new ArrayList<TurnServerInfo>();
            // readList fills the new ArrayList. It needs TurnServerInfo's class loader to recreate
            // the elements.
            in.readList(this.turnServers, TurnServerInfo.class.getClassLoader());
        } else {
            turnServers = null;
        }
    }

    /**
     * Android's Parcelable mechanism looks up this static field by the name CREATOR. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Endpoint> CREATOR = new Parcelable.Creator<Endpoint>() {
        @Override
        public Endpoint createFromParcel(final Parcel source) {
            return new Endpoint(source);
        }

        @Override
        public Endpoint[] newArray(final int size) {
            return new Endpoint[size];
        }
    };
}
