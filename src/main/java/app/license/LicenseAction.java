/*
 * Abstract base with only a public no-argument constructor and no members.
 */
package app.license;

public abstract class LicenseAction {
    public LicenseAction() {}
}
