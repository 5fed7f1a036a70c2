package app.kotlin.interop;

import names.ClassKey;

/**
 * Looks up class data by its class key.
 */
public interface ClassFinder {
    ClassData findClass(ClassKey classKey);
}
