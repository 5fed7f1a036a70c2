/*
 * Abstract source of a KSerializer, chosen for a given list of type arguments.
 */
package app.serial;

import java.util.List;

import kotlinx.serialization.KSerializer;

public abstract class SerializerFactory {
  public abstract KSerializer serializerFor(List typeArgs);
}
