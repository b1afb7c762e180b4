/*
 * Holds connection and endpoint GUIDs, a pairing code, an endpoint name, a dialer number and a
 * partner flag. Jackson builds it through the nested Deserializer rather than through field
 * mapping. The Deserializer reads the JSON as a tree and copies four text fields into a fresh
 * object, so after deserialization dialerNumber stays null and isPartnerEnabled stays false. The
 * object can also travel between Android components as a Parcelable, written and read field by
 * field in one fixed order.
 */
package com.pelrarex.Base.rest.model.meeting.pstn;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonDeserialize(using = PstnPairingResponse.Deserializer.class)
public class PstnPairingResponse extends Model implements Parcelable {
    /**
     * All five strings are null and the flag false until they are set.
     */
    private String connectionGuid, pairingCode, seamEndpointGuid, endpointName, dialerNumber;
    private boolean isPartnerEnabled;

    public PstnPairingResponse() {
    }

    public String getConnectionGuid() {
        return connectionGuid;
    }

    public String getDialerNumber() {
        return dialerNumber;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public String getSeamEndpointGuid() {
        return seamEndpointGuid;
    }

    public boolean isPartnerEnabled() {
        return isPartnerEnabled;
    }

    public void setConnectionGuid(String connectionGuid) {
        this.connectionGuid = connectionGuid;
    }

    public void setDialerNumber(String dialerNumber) {
        this.dialerNumber = dialerNumber;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    public void setPairingCode(String pairingCode) {
        this.pairingCode = pairingCode;
    }

    public void setPartnerEnabled(boolean partnerEnabled) {
        isPartnerEnabled = partnerEnabled;
    }

    public void setSeamEndpointGuid(String seamEndpointGuid) {
        this.seamEndpointGuid = seamEndpointGuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these five strings and the partner flag back in this same
     * order, so the two must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.connectionGuid);
        dest.writeString(this.pairingCode);
        dest.writeString(this.seamEndpointGuid);
        dest.writeString(this.endpointName);
        dest.writeString(this.dialerNumber);
        dest.writeByte(this.isPartnerEnabled ? (byte) 1 : (byte) 0);
    }

    public PstnPairingResponse(Parcel in) {
        this.connectionGuid = in.readString();
        this.pairingCode = in.readString();
        this.seamEndpointGuid = in.readString();
        this.endpointName = in.readString();
        this.dialerNumber = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        this.isPartnerEnabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PstnPairingResponse> CREATOR = new Parcelable.Creator<PstnPairingResponse>() {
        public PstnPairingResponse createFromParcel(Parcel source) {
            return new PstnPairingResponse(source);
        }

        public PstnPairingResponse[] newArray(int size) {
            return new PstnPairingResponse[size];
        }
    };

    /**
     * Jackson uses this class for every PstnPairingResponse because of the class-level
     * JsonDeserialize annotation, in place of its default setter-based mapping.
     */
    public static class Deserializer extends JsonDeserializer<PstnPairingResponse> {
        @Override
        public PstnPairingResponse deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            final PstnPairingResponse response = new PstnPairingResponse();

            final ObjectCodec oc = jp.getCodec();
            // Reads the whole JSON object into a tree, so each field can be looked up by key
            // whatever order the keys arrive in.
            final JsonNode root = oc.readTree(jp);

            // asText converts the node to text, so a JSON number 42 arrives as the string 42.
            response.setConnectionGuid(root.get("connectionGuid").asText());
            response.setPairingCode(root.get("pairingCode").asText());
            response.setSeamEndpointGuid(root.get("seamEndpointGuid").asText());
            response.setEndpointName(root.get("endpointName").asText());

            //TODO map all the fields
            return response;
        }
    }
}
