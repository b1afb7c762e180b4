package com.pelrarex.Base.rest.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;

/**
 * Base of the REST and stored models. The models are read and written as JSON and handed
 * between screens, so every model is Serializable. toString gives the model's JSON, which is the
 * form AppPreferences stores and reads back with Jackson.
 */
public abstract class Model implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public String toString() {
        try {
            return MAPPER.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            return super.toString();
        }
    }
}
