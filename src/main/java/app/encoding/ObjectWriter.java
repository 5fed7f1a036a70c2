/*
 * Writes one field per call, keyed by a FieldDescriptor, for object, long, boolean, int and double
 * values. Each method returns an ObjectWriter so calls can be chained, and any of them may throw
 * IOException.
 */
package app.encoding;

import java.io.IOException;

public interface ObjectWriter {
    ObjectWriter writeObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;

    ObjectWriter writeLong(FieldDescriptor fieldDescriptor, long j) throws IOException;

    ObjectWriter writeBoolean(FieldDescriptor fieldDescriptor, boolean z) throws IOException;

    ObjectWriter writeInt(FieldDescriptor fieldDescriptor, int i) throws IOException;

    ObjectWriter writeDouble(FieldDescriptor fieldDescriptor, double d) throws IOException;
}
