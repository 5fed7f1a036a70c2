/*
 * Single-method contract that turns a protobuf type, a name, and lower and upper SimpleType bounds
 * into a KotlinType.
 */
package app.kotlin.interop;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public interface TypeResolver {
    KotlinType resolveType(ProtoBuf.Type proto, String name, SimpleType lowerBound, SimpleType upperBound);
}
