/*
 * A Kotlin reflection class constructor descriptor that adds no behaviour of its own: every
 * argument, including the boolean flag and the member kind, goes to the superclass unchanged.
 */
package Ed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public final class c_2 extends kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassConstructorDescriptorImpl {
    public c_2(kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor owner, kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor original, kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations annotations, boolean flag, CallableMemberDescriptor.Kind kind, SourceElement source) {
        super(owner, original, annotations, flag, kind, source);
    }
}
