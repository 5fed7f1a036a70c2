/*
 * Abstract class with no members, only usable as a superclass.
 */
package app.kotlin.interop;

public abstract class EnumSwitchMaps {
}
