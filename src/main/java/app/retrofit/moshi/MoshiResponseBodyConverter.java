/*
 * Reads a response body as one JSON value through the Moshi adapter. It skips a leading UTF8_BOM,
 * lets the adapter parse, and then requires reader.C() to report 10, the only outcome accepted as
 * a fully consumed document. The body is closed whether parsing succeeds or throws.
 */
package app.retrofit.moshi;

import Oe.m;
import Oe.n_2;

import Va.v_2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;

import ff.k_2;

import java.io.IOException;

import app.services.d_2;

import ye.K_2;

public final class MoshiResponseBodyConverter implements k_2 {
    public static final n_2 UTF8_BOM;
    public final JsonAdapter adapter;

    static {
        n_2 empty = n_2.E;
        UTF8_BOM = d_2.m("EFBBBF");
    }

    public MoshiResponseBodyConverter(JsonAdapter jsonAdapter) {
        this.adapter = jsonAdapter;
    }

    @Override
    public final Object C(Object obj) throws IOException {
        K_2 body = (K_2) obj;
        m source = body.N();
        Object result;
        try {
            n_2 bom = UTF8_BOM;
            // Skip a leading UTF-8 byte order mark
            if (source.H(0L, bom)) {
                // Skipping bom.B.length bytes leaves the reader on the first byte after the mark.
                // A body without the mark is read from its start.
                source.c(bom.B.length);
            }
            v_2 reader = new v_2(source);
            result = this.adapter.a(reader);
            // Any result from reader.C() other than 10 throws here, even though the adapter has
            // already produced a value, so that value is never returned.
            if (reader.C() != 10) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
        } finally {
            // Closing in finally releases the body on success and also when the adapter or the
            // trailing check throws.
            body.close();
        }
        return result;
    }
}
