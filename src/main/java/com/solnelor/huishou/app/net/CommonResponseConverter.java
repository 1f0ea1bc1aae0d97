/*
 * Turns a response body into T in two passes over one string. The first pass parses it as a raw
 * CommonEntity and checks status against ConstantParam.REQUEST_SUCCESS; the second uses the
 * adapter to build T.
 */
package com.solnelor.huishou.app.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.solnelor.huishou.app.constant.ConstantParam;
import com.solnelor.huishou.app.net.requestEntity.CommonEntity;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * 响应体转换为对象，status不是成功时抛出ApiException
 */
public class CommonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public CommonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // Read once into a string, because the body stream can't be read twice and both parses
            // need it.
            String body = value.string();
            CommonEntity<?> entity = gson.fromJson(body, CommonEntity.class);
            if (entity == null || !ConstantParam.REQUEST_SUCCESS.equals(entity.status)) {
                // An empty body parses to null, and the ApiException then carries a null status
                // and a null message.
                throw new ApiException(entity == null ? null : entity.status, entity == null ? null : entity.msg);
            }
            return adapter.fromJson(body);
        } finally {
            // Closes the body whether the conversion returns or throws.
            value.close();
        }
    }
}
