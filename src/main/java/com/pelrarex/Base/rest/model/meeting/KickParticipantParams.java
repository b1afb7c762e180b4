/*
 * KickParticipantParams is a request model whose only field defaults to "terminated", so a new
 * instance carries that value unless setStatus replaces it.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;

public class KickParticipantParams extends Model
{
    private String status = "terminated";

    public String getStatus()
    {
        return status;
    }

    public void setStatus(final String status)
    {
        this.status = status;
    }
}
