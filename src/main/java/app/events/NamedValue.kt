/*
 * Holds a string value under an optional name that may be null.
 */
package app.events

class NamedValue(val name: String?, val value: String)
