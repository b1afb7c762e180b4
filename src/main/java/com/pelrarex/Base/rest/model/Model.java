package com.pelrarex.Base.rest.model;

import java.io.Serializable;

/**
 * Base of the REST and stored models. The models are read and written as JSON and handed
 * between screens, so every model is Serializable.
 */
public abstract class Model implements Serializable {
    private static final long serialVersionUID = 1L;
}
