/*
 * Declares an empty abstract base class with no members.
 */
package app.screens;

public abstract class FragmentBase {}
