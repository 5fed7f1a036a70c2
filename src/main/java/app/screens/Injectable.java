/*
 * Declares an empty marker interface, so implementing types inherit no methods.
 */
package app.screens;

public interface Injectable {}
