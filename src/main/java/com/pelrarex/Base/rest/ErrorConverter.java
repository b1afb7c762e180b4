/*
 * Turns the error body of a failed Retrofit call into a model object and never throws. parseError
 * runs the injected converter over an HttpException's error body. parseErrorResponse parses a
 * Response's error body with Gson into ErrorResponse. Each method prints any failure and falls
 * back to an empty object.
 */
package com.pelrarex.Base.rest;

import com.pelrarex.Base.rest.model.ErrorBody;
import com.pelrarex.Base.rest.model.ErrorResponse;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class ErrorConverter {
    public final ErrorBody emptyErrorBody;
    public Converter<ResponseBody, ErrorBody> bodyConverter;

    public ErrorConverter(Converter<ResponseBody, ErrorBody> bodyConverter) {
        this.bodyConverter = bodyConverter;
        this.emptyErrorBody = new ErrorBody();
    }

    public ErrorBody parseError(HttpException exception) {
        Response response = exception.response();
        if (null != response && null != response.errorBody()) {
            try {
                return bodyConverter.convert(response.errorBody());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when there is no response, no error body, or the conversion threw; the same
        // shared instance comes back each time.
        return emptyErrorBody;
    }

    public ErrorResponse parseErrorResponse(Response response) {
        ErrorResponse error = new ErrorResponse();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ErrorResponse>() {
            }.getType();
            // string() reads the whole body; a null response or error body throws here and is
            // caught below.
            ErrorResponse parsed = gson.fromJson(response.errorBody().string(), type);
            if (parsed != null) {
                error = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

}
