/*
 * Exposes the FqName kotlin.suspend as a constant, assigned in the static initializer when the
 * class first loads.
 */
package app.kotlin.interop;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public abstract class SuspendIds {
    public static final FqName SUSPEND_ID;

    static {
        SUSPEND_ID = new FqName("kotlin.suspend");
        // The ClassId for suspend in the built-ins package is built but not stored.
        new ClassId(StandardNames.BUILT_INS_PACKAGE_FQ_NAME, Name.identifier("suspend"));
    }
}
