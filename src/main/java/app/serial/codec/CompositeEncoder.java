/*
 * Declares the writes used inside one structure, addressing each element by its descriptor and
 * index. There are typed methods for primitives and strings and serializer-driven methods for
 * nested values. shouldEncodeElementDefault lets the caller skip elements that hold default
 * values, and endStructure closes the structure once every element is written.
 */
package app.serial.codec;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

import ue.g0_2;

/**
 * Writes the elements of a structure one by one.
 */
public interface CompositeEncoder

{

    /**
     * Tells the caller whether elements still equal to their defaults should be written or
     * skipped.
     */
    boolean shouldEncodeElementDefault(SerialDescriptor descriptor);

    void encodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object value);

    void encodeDoubleElement(g0_2 descriptor, int index, double value);

    void endStructure(SerialDescriptor descriptor);

    /**
     * Returns an Encoder that writes the single value of an inline element at that index.
     */
    Encoder encodeInlineElement(g0_2 descriptor, int index);

    void encodeBooleanElement(g0_2 descriptor, int index, boolean value);

    void encodeCharElement(g0_2 descriptor, int index, char value);

    void encodeLongElement(g0_2 descriptor, int index, long value);

    void encodeShortElement(g0_2 descriptor, int index, short value);

    void encodeFloatElement(g0_2 descriptor, int index, float value);

    void encodeStringElement(SerialDescriptor descriptor, int index, String value);

    /**
     * The arguments come in a different order from the sibling methods: index, then value, then
     * descriptor last.
     */
    void encodeIntElement(int index, int value, SerialDescriptor descriptor);

    /**
     * Accepts a null value, unlike encodeSerializableElement.
     */
    void encodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object value);

    void encodeByteElement(g0_2 descriptor, int index, byte value);


}
