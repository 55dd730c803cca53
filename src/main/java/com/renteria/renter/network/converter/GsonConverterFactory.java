/*
 * Retrofit converter factory that builds a Gson-backed converter for each request and response
 * type. For each type Retrofit asks about, it looks up Gson's TypeAdapter and wraps it:
 * ResponseBodyConverter for reading bodies and RequestBodyConverter for writing them. A single
 * Gson instance is shared by all converters it creates.
 */
package com.renteria.renter.network.converter;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

// 工厂方法中生成反序列和序列化实例
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Shared by every converter, so its configuration applies to all bodies read and written.
     */
    private final Gson gson;

    /**
     * Private so instances come only from create; a null Gson fails here with
     * NullPointerException.
     */
    private GsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Annotations are ignored, so every response type is decoded as JSON with Gson's adapter
        // for that exact type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }

    /**
     * Like the response side, every body parameter type is handled, whatever its annotations.
     */
    @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
                                         Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }
}
