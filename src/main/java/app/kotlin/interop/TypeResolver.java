package app.kotlin.interop;

import proto.ProtoPackage;
import types.ActionSetExam;
import types.ResolvedType;

public interface TypeResolver {
    /**
     * Both bounds are passed together with the name and proto.
     */
    ResolvedType resolveType(ProtoPackage proto, String name, ActionSetExam lowerBound, ActionSetExam upperBound);
}
