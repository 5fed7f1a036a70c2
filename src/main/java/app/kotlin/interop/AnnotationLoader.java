/*
 * Adds two readers to MemberProvider, one for functions and one for properties, each taking a
 * container, a proto class and a resolved type.
 */
package app.kotlin.interop;

import proto.ProtoClass;
import state.LocalTimeState;
import types.ResolvedType;

public interface AnnotationLoader extends MemberProvider {
    Object readFunction(LocalTimeState container, ProtoClass proto, ResolvedType type);

    Object readProperty(LocalTimeState container, ProtoClass proto, ResolvedType type);
}
