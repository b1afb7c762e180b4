/*
 * Holds one named feature with a flag for whether it is available and one for whether it is
 * editable, each set and read through plain accessors.
 */
package com.pelrarex.Base.services.model;

import com.pelrarex.Base.rest.model.Model;

public class UserFeatures extends Model {

    private String name;
    private boolean available;
    private boolean editable;

    public String getName() {
        return name;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setName(String name) {
        this.name = name;
    }
}
