/*
 * Carries the versions, file path and class id of a version mismatch; equality, hashing and copy
 * cover all six properties.
 */
package app.kotlin.interop

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion as VersionNumber
import kotlin.reflect.jvm.internal.impl.name.ClassId

data class IncompatibleVersionErrorData(
    val actualVersion: Any,
    val compilerVersion: VersionNumber?,
    val languageVersion: VersionNumber?,
    val expectedVersion: VersionNumber,
    val filePath: String,
    val classId: ClassId
)
