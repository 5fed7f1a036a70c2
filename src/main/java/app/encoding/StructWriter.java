/*
 * Writes a bare string or boolean with no field key; each call returns a StructWriter for chaining
 * and may throw IOException.
 */
package app.encoding;

import java.io.IOException;

public interface StructWriter {
    StructWriter writeString(String str) throws IOException;

    StructWriter writeFlag(boolean z) throws IOException;
}
