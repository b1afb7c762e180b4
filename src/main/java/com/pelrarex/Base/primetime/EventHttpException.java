/*
 * Retrofit HTTP failure that also carries an integer error type, which the caller sets after
 * construction.
 */
package com.pelrarex.Base.primetime;

import retrofit2.HttpException;
import retrofit2.Response;

public class EventHttpException extends HttpException {

    private int mErrorType;

    public EventHttpException(Response<?> response) {
        super(response);
    }

    public int getErrorType() {
        return mErrorType;
    }

    public void setErrorType(int errorType) {
        mErrorType = errorType;
    }
}
