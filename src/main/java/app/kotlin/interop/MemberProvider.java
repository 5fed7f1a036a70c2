/*
 * Contract for reading several kinds of declarations, either from a container plus a proto message
 * or from package protos with a NameResolver. Every result is a raw list, and the package readers
 * and readTypes promise an ArrayList in particular.
 */
package app.kotlin.interop;

import java.util.ArrayList;
import java.util.List;

import proto.ExpandedState;
import proto.ProtoClass;
import proto.ProtoPackage;
import proto.SetPremiumAccess;
import proto.TabScrollPositions;
import resolver.NameResolver;
import state.LocalTimeState;

public interface MemberProvider {
    /**
     * The message parameter is messages.LocalTimeState, a different type from the imported
     * state.LocalTimeState, which is why its name is qualified.
     */
    List readAnnotations(LocalTimeState container, messages.LocalTimeState message, int index);

    /**
     * kind and index both come in as plain ints next to the ExpandedState proto.
     */
    List readConstructors(LocalTimeState container, messages.LocalTimeState message, int kind, int index, ExpandedState proto);

    List readFunctions(LocalTimeState container, ProtoClass proto);

    List readNestedClasses(LocalTimeState container, ProtoClass proto);

    ArrayList readPackage(SetPremiumAccess proto, NameResolver nameResolver);

    ArrayList readPackageMembers(ProtoPackage proto, NameResolver nameResolver);

    List readProperties(LocalTimeState container, TabScrollPositions proto);

    List readTypeParameters(LocalTimeState container, messages.LocalTimeState message, int index);

    ArrayList readTypes(ClassContainer container);
}
