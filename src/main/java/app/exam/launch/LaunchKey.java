/*
 * Final class with no members, so its instances hold no state.
 */
package app.exam.launch;

public final class LaunchKey {
}
