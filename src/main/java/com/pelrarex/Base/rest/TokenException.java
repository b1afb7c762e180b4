/*
 * Unchecked exception that carries only an integer status code, with no message or cause.
 */
package com.pelrarex.Base.rest;

public class TokenException extends RuntimeException {

    private int mStatusCode;

    public TokenException(int code) {
        mStatusCode = code;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
