/*
 * Single-method lookup that maps a ClassId to its deserialized ClassData.
 */
package app.kotlin.interop;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;

public interface ClassFinder {
    ClassData findClass(ClassId classKey);
}
