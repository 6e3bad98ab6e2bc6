/*
 * Holds the runtime descriptor for the FieldMask message type, built once in the static
 * initializer from serialized descriptor data. The builder hands the finished FileDescriptor to a
 * callback that stores it. The initializer then takes the first message type and wraps it in a
 * field accessor table. getDescriptor returns the stored value.
 */
package com.google.protobuf;

public final class FieldMaskProto {
  private FieldMaskProto() {}
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * No extensions are declared here, so both overloads register nothing; the ExtensionRegistry
   * overload only delegates to this one.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  static final Descriptors.Descriptor
    internal_static_google_protobuf_FieldMask_descriptor;
  static final 
      GeneratedMessageV3.FieldAccessorTable internal_static_google_protobuf_FieldMask_fieldAccessorTable;
  private static  Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\n google/protobuf/field_mask.proto\022\017goog" +
      "le.protobuf\"\032\n\tFieldMask\022\r\n\005paths\030\001 \003(\t" +
      "B\211\001\n\023com.google.protobufB\016FieldMaskProto" +
      "P\001Z9google.golang.org/genproto/protobuf/" +
      "field_mask;field_mask\242\002\003GPB\252\002\036Google.Pro" +
      "tobuf.WellKnownTypesb\006proto3"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      @Override
      public ExtensionRegistry assignDescriptors(
          Descriptors.FileDescriptor root) {
        // The descriptor field is set from this callback during the build below, before the two
        // internal_static fields read it.
        descriptor = root;
        return null;
      }
    };
    // The empty array means the file is built with no dependency descriptors.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    internal_static_google_protobuf_FieldMask_descriptor = getDescriptor().getMessageTypes().get(0);
    // The accessor table is given the field name Paths, which it uses to match the field to the
    // message's generated accessors.
    internal_static_google_protobuf_FieldMask_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(internal_static_google_protobuf_FieldMask_descriptor,
        new String[] { "Paths", });
  }
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
}
