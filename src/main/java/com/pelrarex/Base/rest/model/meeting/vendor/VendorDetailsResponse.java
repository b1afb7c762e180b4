/*
 * A plain holder for four string values, callguid, id, status and xid, with a no-argument
 * constructor plus getters and setters so that a mapper or caller can fill it field by field; it
 * has no logic or checks, and each field is null until set.
 */
package com.pelrarex.Base.rest.model.meeting.vendor;

public class VendorDetailsResponse {

    private String callguid;
    private String id;
    private String status;
    private String xid;

    public VendorDetailsResponse() {
    }

    public String getCallguid() {
        return callguid;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getXid() {
        return xid;
    }

    public void setCallguid(String callguid) {
        this.callguid = callguid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
