/*
 * Turns a value into a JSON request body by writing it through a Gson TypeAdapter into an
 * in-memory okio Buffer as UTF-8. Retrofit calls convert, which passes the value to toBody.
 */
package com.renteria.renter.network.converter;

import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

// Converter that writes a value as a UTF-8 JSON request body
final class RequestBodyConverter<T> implements Converter {
    /**
     * Sent as the body's Content-Type; it matches the UTF-8 writer used below.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;

    private final TypeAdapter<T> adapter;

    RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * The writing path is Buffer, then a UTF-8 OutputStreamWriter, then a JsonWriter from the
     * shared Gson, so the Gson instance's writer settings apply to the output.
     */
    public RequestBody toBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        try {
            adapter.write(jsonWriter, value);
            // flush pushes characters held by the JsonWriter and OutputStreamWriter into the
            // Buffer; without it, readByteString could return a cut-off body.
            jsonWriter.flush();
        } catch (IOException e) {
            throw new AssertionError(e);//Writing to Buffer can't throw.
        }
        // readByteString takes the whole buffer content as an immutable byte string.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }

    @Override
    public Object convert(Object o) throws IOException {
        // Unchecked cast, because the class implements the raw Converter type.
        return toBody((T) o);
    }
}
