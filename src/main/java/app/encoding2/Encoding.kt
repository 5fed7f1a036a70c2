/*
 * Holds a required name, throwing NullPointerException on null; equals and hashCode depend only on
 * that name.
 */
package app.encoding2

class Encoding(name: String?) {

  public val name: String = name ?: throw NullPointerException("name is null")

  override fun equals(other: Any?) = when (other) {
    !is Encoding -> false

    else -> name == other.name
  }

  override fun hashCode(): Int {
    return name.hashCode() xor 1000003
  }

  override fun toString(): String {
    return "Encoding{" +
    "name=\"" + name + '"' +
    '}'
  }
}
