/*
 * Holds the fields of a call-me reply (a connection GUID, an endpoint GUID, an error code and an
 * error message), which Jackson fills through the setters.
 */
package com.pelrarex.Base.rest.model.meeting.pstn.CallMe;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CallMeResponse extends Model
{
    private String connectionGuid;

    private String endpointGuid;

    private String errorCode;

    private String errorMessage;

    public CallMeResponse()
    {
    }

    public String getConnectionGuid()
    {
        return connectionGuid;
    }

    public String getEndpointGuid()
    {
        return endpointGuid;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setConnectionGuid(String connectionGuid)
    {
        this.connectionGuid = connectionGuid;
    }

    public void setEndpointGuid(String endpointGuid)
    {
        this.endpointGuid = endpointGuid;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
