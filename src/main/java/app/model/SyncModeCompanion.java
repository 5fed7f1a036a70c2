/*
 * Empty companion class; SyncMode holds one instance as Companion.
 */
package app.model;

public final class SyncModeCompanion {
}
