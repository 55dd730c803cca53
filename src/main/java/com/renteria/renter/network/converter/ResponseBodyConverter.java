/*
 * Turns an HTTP response body into an object by reading its character stream as JSON through a
 * Gson TypeAdapter. Retrofit calls convert, which passes the body to fromBody.
 */
package com.renteria.renter.network.converter;

import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

final class ResponseBodyConverter<T> implements Converter {

    private final Gson gson;

    private final TypeAdapter<T> adapter;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Parse errors and IOExceptions pass up to the caller, but the body is closed either way.
     */
    public T fromBody(ResponseBody value) throws IOException {
        // charStream decodes with the charset from the response's Content-Type, falling back to
        // UTF-8, and newJsonReader applies the shared Gson's reader settings.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closing in finally frees the connection's body even when reading fails.
            value.close();
        }
    }

    @Override
    public Object convert(Object o) throws IOException {
        // The raw Converter signature requires a cast to ResponseBody, so any other argument type
        // fails with ClassCastException.
        return fromBody((ResponseBody) o);
    }
}
