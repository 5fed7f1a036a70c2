/*
 * Declares protobuf extension descriptors on several metadata message types at class load, then
 * adds them all to a registry on request. Most attach a MethodProto message at field number 150,
 * each to a different containing message. FieldProto also carries extensions at 151, 152 and 153,
 * and MessageOptions carries the single INT32 extension at 151. Static initialization finishes
 * before registerExtensions can run, so every field it adds is already set.
 */
package app.proto;

import protobuf.Extension;
import protobuf.ExtensionFactory;
import protobuf.ExtensionRegistry;
import protobuf.FieldType;

import metadata.ClassProtoEntry;
import metadata.ConstructorProto;
import metadata.ContractProto;
import metadata.FieldProto;
import metadata.MessageOptions;
import metadata.MethodProto;
import metadata.NestedClassProto;
import metadata.PropertyProto;
import metadata.TypeAliasProto;
import metadata.TypeParameterProto;
import metadata.TypeProto;

public abstract class ExtensionDescriptors {
  public static final Extension intExtension;

  public static final Extension firstMessageExtension;

  public static final Extension secondMessageExtension;

  public static final Extension thirdMessageExtension;

  public static final Extension fourthMessageExtension;

  public static final Extension fifthMessageExtension;

  public static final Extension sixthMessageExtension;

  public static final Extension seventhMessageExtension;

  public static final Extension eighthMessageExtension;

  public static final Extension ninthMessageExtension;

  public static final Extension tenthMessageExtension;

  public static final Extension eleventhMessageExtension;

  static {
    // The only INT32 extension; each of the others carries a message value whose Java type is the
    // class passed last.
    intExtension = ExtensionFactory.createWithDefault(MessageOptions.defaultInstance, 0, null, 151, FieldType.INT32, Integer.class);
    // Number 150 is reused across containing types, which protobuf allows because an extension
    // number only has to be unique within the message it extends.
    firstMessageExtension = ExtensionFactory.createMessage(ClassProtoEntry.defaultInstance, MethodProto.defaultInstance, 150, FieldType.MESSAGE, MethodProto.class);
    secondMessageExtension = ExtensionFactory.createMessage(ConstructorProto.defaultInstance, MethodProto.defaultInstance, 150, FieldType.MESSAGE, MethodProto.class);
    thirdMessageExtension = ExtensionFactory.createMessage(PropertyProto.defaultInstance, MethodProto.defaultInstance, 150, FieldType.MESSAGE, MethodProto.class);
    fourthMessageExtension = ExtensionFactory.createMessage(FieldProto.defaultInstance, MethodProto.defaultInstance, 150, FieldType.MESSAGE, MethodProto.class);
    // FieldProto gets four extensions, at 150, 151, 152 and 153, so these numbers must stay
    // distinct from one another.
    fifthMessageExtension = ExtensionFactory.createMessage(FieldProto.defaultInstance, MethodProto.defaultInstance, 152, FieldType.MESSAGE, MethodProto.class);
    sixthMessageExtension = ExtensionFactory.createMessage(FieldProto.defaultInstance, MethodProto.defaultInstance, 153, FieldType.MESSAGE, MethodProto.class);
    // Unlike its neighbours, this one goes through createWithDefault and carries
    // TypeParameterProto rather than MethodProto.
    seventhMessageExtension = ExtensionFactory.createWithDefault(FieldProto.defaultInstance, TypeParameterProto.defaultInstance, TypeParameterProto.defaultInstance, 151, FieldType.MESSAGE, TypeParameterProto.class);
    eighthMessageExtension = ExtensionFactory.createMessage(NestedClassProto.defaultInstance, MethodProto.defaultInstance, 150, FieldType.MESSAGE, MethodProto.class);
    ninthMessageExtension = ExtensionFactory.createMessage(TypeProto.defaultInstance, MethodProto.defaultInstance, 150, FieldType.MESSAGE, MethodProto.class);
    tenthMessageExtension = ExtensionFactory.createMessage(TypeAliasProto.defaultInstance, MethodProto.defaultInstance, 150, FieldType.MESSAGE, MethodProto.class);
    eleventhMessageExtension = ExtensionFactory.createMessage(ContractProto.defaultInstance, MethodProto.defaultInstance, 150, FieldType.MESSAGE, MethodProto.class);
  }

  /**
   * Adds all twelve descriptors; a parser given a registry missing one keeps that field as unknown
   * data instead of a typed value.
   */
  public static void registerExtensions(ExtensionRegistry registry) {
    registry.add(intExtension);
    registry.add(firstMessageExtension);
    registry.add(secondMessageExtension);
    registry.add(thirdMessageExtension);
    registry.add(fourthMessageExtension);
    registry.add(fifthMessageExtension);
    registry.add(sixthMessageExtension);
    registry.add(seventhMessageExtension);
    registry.add(eighthMessageExtension);
    registry.add(ninthMessageExtension);
    registry.add(tenthMessageExtension);
    registry.add(eleventhMessageExtension);
  }
}
