/*
 * Retrofit converter factory that turns request objects into bodies and response bodies into
 * objects, using one shared lenient Gson. For each declared parameter or return type it looks up
 * Gson's TypeAdapter for that exact type. It wraps that adapter, together with the Gson, in
 * CommonRequestConverter or CommonResponseConverter, whose code does the actual reading and
 * writing.
 */
package com.solnelor.huishou.app.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @Description: 常用的结果转换器工厂类
 */

public class CommonConverterFactory extends Converter.Factory {


    private Gson mGson;

    public CommonConverterFactory() {
        // setLenient lets Gson accept JSON that strict parsing rejects, such as unquoted names or
        // single-quoted strings.
        mGson = new GsonBuilder().setLenient().create();
    }

    public static CommonConverterFactory create() {
        return new CommonConverterFactory();
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        //获取对应类型的TypeAdapter
        TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));
        return new CommonRequestConverter<>(mGson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        //获取对应类型的TypeAdapter
        TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));
        return new CommonResponseConverter<>(mGson, adapter);
    }


}
