/*
 * Glide rewinder factory in which the kind field picks the data type that getDataClass reports and
 * build wraps. Kind 0 uses ByteBuffer, and most other kinds use ParcelFileDescriptor.
 */
package app.fetch;

import app.license.ImageView2;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.h_2;

import java.nio.ByteBuffer;

public final class BufferRewinderFactory implements DataRewinder.Factory {
    public final int kind;

    public BufferRewinderFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public Class getDataClass() {
        // Every kind other than 0 or 1 falls through to default, so negative or large values
        // behave like the ParcelFileDescriptor case.
        switch (kind) {
            case 0:
                return ByteBuffer.class;
            case 1:
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public DataRewinder build(final Object data) {
        switch (kind) {
            case 0:
                return new ImageView2(22, ((ByteBuffer) data));
            case 1:
                return new h_2(data);
            default:
                // The cast throws ClassCastException when data is not a ParcelFileDescriptor.
                return new h_2(((ParcelFileDescriptor) data));
        }
    }
}
