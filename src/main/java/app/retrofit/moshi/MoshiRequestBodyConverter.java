/*
 * Turns a value into a JSON request body. The Moshi adapter writes the value through a Va.w_2
 * writer into an Oe.k_2 buffer, and the buffered bytes become the body content under a media type
 * that is set up once when the class loads.
 */
package app.retrofit.moshi;

import K4.g_2;

import com.squareup.moshi.JsonAdapter;

import ff.k_2;

import java.io.IOException;
import java.util.regex.Pattern;

import ye.G_2;
import ye.w_2;

public final class MoshiRequestBodyConverter implements k_2 {
    public static final w_2 JSON_MEDIA_TYPE;
    public final JsonAdapter adapter;

    static {
        Pattern pattern = w_2.d;
        // The media type comes from this fixed string once, during class initialization, and every
        // body this converter creates shares it.
        JSON_MEDIA_TYPE = g_2.m("application/json; charset=UTF-8");
    }

    public MoshiRequestBodyConverter(JsonAdapter jsonAdapter) {
        this.adapter = jsonAdapter;
    }

    // Serializes the value into a buffer and wraps it as a JSON request body
    @Override
    public final Object C(Object obj) throws IOException {
        Oe.k_2 buffer = new Oe.k_2();
        this.adapter.f(new Va.w_2(buffer), obj);
        return G_2.create(JSON_MEDIA_TYPE, buffer.F(buffer.C));
    }
}
