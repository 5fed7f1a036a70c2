/*
 * Record helper for runtimes without Java records: isRecord returns false for every class, and the
 * three record lookups throw UnsupportedOperationException. Callers that check isRecord first
 * therefore never reach the throwing methods. Those methods throw whatever class or field they are
 * given.
 */
package app.reflect;

import com.google.gson.internal.reflect.ReflectionHelper.RecordHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class UnsupportedRecordReflector extends RecordHelper {

    @Override
    public final Method findAccessorMethod(Class cls, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Constructor findConstructor(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final String[] getRecordComponentNames(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final boolean isRecord(Class cls) {
        return false;
    }


}
