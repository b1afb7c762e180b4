/*
 * Request body for recording consent; the constructor fills location with a fixed client label.
 */
package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.rest.model.Model;

public class ConsentRequest extends Model {
    public String location;

    public ConsentRequest() {
        location = "BJNAndroidClient";
    }

}
