/*
 * LayoutMode maps the JSON keys layoutMode and subLayoutMode onto the fields layoutType and mode.
 * Callers use the Java names, so the wire names appear only in the annotations.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LayoutMode extends Model
{
    @JsonProperty("layoutMode")
    private String layoutType;
    @JsonProperty("subLayoutMode")
    private String mode;

    public String getLayoutType()
    {
        return layoutType;
    }

    public String getMode()
    {
        return mode;
    }

    public void setLayoutType(final String layoutType)
    {
        this.layoutType = layoutType;
    }

    public void setMode(final String mode)
    {
        this.mode = mode;
    }
}
