/*
 * Wraps the list of sharing URL strings from a response; the list is stored and returned as given,
 * or null when absent.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SharingURLDetail extends Model {

    private ArrayList<String> sharingUrls;

    public ArrayList<String> getSharingUrls() {
        return sharingUrls;
    }

    public void setSharingUrls(ArrayList<String> sharingUrls) {
        this.sharingUrls = sharingUrls;
    }
}
