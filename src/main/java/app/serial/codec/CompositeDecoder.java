/*
 * Declares the reads used inside one structure, addressing each element by its descriptor and
 * index. Primitives and strings have typed methods, while nested values go through a supplied
 * deserializer. After the last element, endStructure is called to close the structure.
 */
package app.serial.codec;

import A9.v_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

import ue.g0_2;

/**
 * Reads the elements of a structure one by one.
 */
public interface CompositeDecoder {

    v_2 getSerializersModule();

    /**
     * Returns the element count that the caller uses to decide how many indexed reads follow.
     */
    int decodeCollectionSize(SerialDescriptor descriptor);
 
    /**
     * Like decodeSerializableElement, but the element may be absent, so the result can be null.
     * previousValue is handed over so an existing value can be merged.
     */
    Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);
  
    /**
     * Returns a Decoder for reading the single value of an inline element at that index.
     */
    Decoder decodeInlineElement(g0_2 descriptor, int index);
 
    char decodeCharElement(g0_2 descriptor, int index);
 
    double decodeDoubleElement(g0_2 descriptor, int index);
 
    boolean decodeBooleanElement(g0_2 descriptor, int index);
 
    Object decodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);
 
    String decodeStringElement(SerialDescriptor descriptor, int index);

    /**
     * Must come after the last element read so the decoder can finish the structure.
     */
    void endStructure(SerialDescriptor descriptor);

    long decodeLongElement(g0_2 descriptor, int index);

    float decodeFloatElement(g0_2 descriptor, int index);

    int decodeIntElement(SerialDescriptor descriptor, int index);
 
    byte decodeByteElement(g0_2 descriptor, int index);
 
    short decodeShortElement(g0_2 descriptor, int index);

}
