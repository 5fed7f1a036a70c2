/*
 * Names a Queue2 subtype that adds no members of its own.
 */
package app.collections;

public interface ObjectQueue extends Queue2 {}
