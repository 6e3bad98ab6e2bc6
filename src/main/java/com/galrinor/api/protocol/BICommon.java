package com.galrinor.api.protocol;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BICommon {
    private static FileDescriptor descriptor;
    private static final Descriptor internal_static_BiEventCommon_descriptor;
    private static final FieldAccessorTable internal_static_BiEventCommon_fieldAccessorTable;
    private static final Descriptor internal_static_BiEventCommon_SessionEvent_descriptor;
    private static final FieldAccessorTable internal_static_BiEventCommon_SessionEvent_fieldAccessorTable;
    private static final Descriptor internal_static_BiEventCommon_AdEvent_descriptor;
    private static final FieldAccessorTable internal_static_BiEventCommon_AdEvent_fieldAccessorTable;
    private static final Descriptor internal_static_BiEventCommon_ErrorEvent_descriptor;
    private static final FieldAccessorTable internal_static_BiEventCommon_ErrorEvent_fieldAccessorTable;
    private static final Descriptor internal_static_BiEventCommon_IapDetail_descriptor;
    private static final FieldAccessorTable internal_static_BiEventCommon_IapDetail_fieldAccessorTable;

    public static final class BiEventCommon extends GeneratedMessageV3 implements BiEventCommonOrBuilder {
        private static final BiEventCommon DEFAULT_INSTANCE;
        private static final Parser<BiEventCommon> PARSER;
        public static final int AD_EVENT_FIELD_NUMBER = 10;
        public static final int ERROR_EVENT_FIELD_NUMBER = 11;
        public static final int IAP_DETAIL_FIELD_NUMBER = 9;
        public static final int SESSION_EVENT_FIELD_NUMBER = 8;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        private Object payload_;
        private int payloadCase_;

        public enum PayloadCase implements Internal.EnumLite {
            SESSION_EVENT(8),
            IAP_DETAIL(9),
            AD_EVENT(10),
            ERROR_EVENT(11),
            PAYLOAD_NOT_SET(0);
            
            private final int value;

            private PayloadCase(int value) {
                this.value = value;
            }

            @Deprecated
            public static PayloadCase valueOf(int value) {
                return forNumber(value);
            }

            public static PayloadCase forNumber(int value) {
                switch (value) {
                    case 0:
                        return PAYLOAD_NOT_SET;
                    case 8:
                        return SESSION_EVENT;
                    case 9:
                        return IAP_DETAIL;
                    case 10:
                        return AD_EVENT;
                    case 11:
                        return ERROR_EVENT;
                    default:
                        return null;
                }
            }

            public int getNumber() {
                return this.value;
            }
        }

        public static final class SessionEvent extends GeneratedMessageV3 implements SessionEventOrBuilder {
            private static final SessionEvent DEFAULT_INSTANCE;
            private static final Parser<SessionEvent> PARSER;
            public static final int SESSION_END_TIME_FIELD_NUMBER = 2;
            public static final int SESSION_START_TIME_FIELD_NUMBER = 1;
            private static final long serialVersionUID = 0;
            private byte memoizedIsInitialized;
            private long sessionEndTime_;
            private long sessionStartTime_;

            public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements SessionEventOrBuilder {
                private long sessionEndTime_;
                private long sessionStartTime_;

                public static final Descriptor getDescriptor() {
                    return BICommon.internal_static_BiEventCommon_SessionEvent_descriptor;
                }

                protected FieldAccessorTable internalGetFieldAccessorTable() {
                    return BICommon.internal_static_BiEventCommon_SessionEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(SessionEvent.class, Builder.class);
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    boolean z = SessionEvent.alwaysUseFieldBuilders;
                }

                public Builder clear() {
                    super.clear();
                    this.sessionStartTime_ = 0;
                    this.sessionEndTime_ = 0;
                    return this;
                }

                public Descriptor getDescriptorForType() {
                    return BICommon.internal_static_BiEventCommon_SessionEvent_descriptor;
                }

                public SessionEvent getDefaultInstanceForType() {
                    return SessionEvent.getDefaultInstance();
                }

                public SessionEvent build() {
                    SessionEvent result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException(result);
                }

                public SessionEvent buildPartial() {
                    SessionEvent result = new SessionEvent((com.google.protobuf.GeneratedMessageV3.Builder) this);
                    result.sessionStartTime_ = this.sessionStartTime_;
                    result.sessionEndTime_ = this.sessionEndTime_;
                    onBuilt();
                    return result;
                }

                public Builder clone() {
                    return (Builder) super.clone();
                }

                public Builder setField(FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                public Builder clearField(FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                public Builder clearOneof(OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                public Builder addRepeatedField(FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                public Builder mergeFrom(Message other) {
                    if (other instanceof SessionEvent) {
                        return mergeFrom((SessionEvent) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(SessionEvent other) {
                    if (other == SessionEvent.getDefaultInstance()) {
                        return this;
                    }
                    if (other.getSessionStartTime() != 0) {
                        setSessionStartTime(other.getSessionStartTime());
                    }
                    if (other.getSessionEndTime() != 0) {
                        setSessionEndTime(other.getSessionEndTime());
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    SessionEvent parsedMessage = null;
                    SessionEvent parsedMessage2;
                    try {
                        try {
                            parsedMessage2 = (SessionEvent) SessionEvent.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (SessionEvent) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        // keep whatever was read before the failure
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                }

                public long getSessionStartTime() {
                    return this.sessionStartTime_;
                }

                public Builder setSessionStartTime(long value) {
                    this.sessionStartTime_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearSessionStartTime() {
                    this.sessionStartTime_ = 0;
                    onChanged();
                    return this;
                }

                public long getSessionEndTime() {
                    return this.sessionEndTime_;
                }

                public Builder setSessionEndTime(long value) {
                    this.sessionEndTime_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearSessionEndTime() {
                    this.sessionEndTime_ = 0;
                    onChanged();
                    return this;
                }

                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.setUnknownFieldsProto3(unknownFields);
                }

                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.mergeUnknownFields(unknownFields);
                }

                public final boolean isInitialized() {
                    return true;
                }
            }

            static class SessionEventParser extends AbstractParser<SessionEvent> {
                SessionEventParser() {
                }

                public SessionEvent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new SessionEvent(input, extensionRegistry);
                }
            }

            static {
                PARSER = new SessionEventParser();
                DEFAULT_INSTANCE = new SessionEvent();
            }

            private SessionEvent(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.memoizedIsInitialized = (byte) -1;
            }

            private SessionEvent() {
                this.memoizedIsInitialized = (byte) -1;
                this.sessionStartTime_ = 0;
                this.sessionEndTime_ = 0;
            }

            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            private SessionEvent(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    // a zero tag marks the end of the input
                                    done = true;
                                    break;
                                case 8:
                                    this.sessionStartTime_ = input.readUInt64();
                                    break;
                                case 16:
                                    this.sessionEndTime_ = input.readUInt64();
                                    break;
                                default:
                                    if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }

            public static final Descriptor getDescriptor() {
                return BICommon.internal_static_BiEventCommon_SessionEvent_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return BICommon.internal_static_BiEventCommon_SessionEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(SessionEvent.class, Builder.class);
            }

            public long getSessionStartTime() {
                return this.sessionStartTime_;
            }

            public long getSessionEndTime() {
                return this.sessionEndTime_;
            }

            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == (byte) 1) {
                    return true;
                }
                if (isInitialized == (byte) 0) {
                    return false;
                }
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }

            public void writeTo(CodedOutputStream output) throws IOException {
                if (this.sessionStartTime_ != 0) {
                    output.writeUInt64(1, this.sessionStartTime_);
                }
                if (this.sessionEndTime_ != 0) {
                    output.writeUInt64(2, this.sessionEndTime_);
                }
                this.unknownFields.writeTo(output);
            }

            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (this.sessionStartTime_ != 0) {
                    size = 0 + CodedOutputStream.computeUInt64Size(1, this.sessionStartTime_);
                }
                if (this.sessionEndTime_ != 0) {
                    size += CodedOutputStream.computeUInt64Size(2, this.sessionEndTime_);
                }
                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }

            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof SessionEvent)) {
                    return super.equals(obj);
                }
                SessionEvent other = (SessionEvent) obj;
                return (((getSessionStartTime() > other.getSessionStartTime() ? 1 : (getSessionStartTime() == other.getSessionStartTime() ? 0 : -1)) == 0) && ((getSessionEndTime() > other.getSessionEndTime() ? 1 : (getSessionEndTime() == other.getSessionEndTime() ? 0 : -1)) == 0)) && this.unknownFields.equals(other.unknownFields);
            }

            public int hashCode() {
                if (this.memoizedHashCode != 0) {
                    return this.memoizedHashCode;
                }
                int hash = (((((((((19 * 41) + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getSessionStartTime())) * 37) + 2) * 53) + Internal.hashLong(getSessionEndTime());
                hash = (hash * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }

            public static SessionEvent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (SessionEvent) PARSER.parseFrom(data);
            }

            public static SessionEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (SessionEvent) PARSER.parseFrom(data, extensionRegistry);
            }

            public static SessionEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (SessionEvent) PARSER.parseFrom(data);
            }

            public static SessionEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (SessionEvent) PARSER.parseFrom(data, extensionRegistry);
            }

            public static SessionEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (SessionEvent) PARSER.parseFrom(data);
            }

            public static SessionEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (SessionEvent) PARSER.parseFrom(data, extensionRegistry);
            }

            public static SessionEvent parseFrom(InputStream input) throws IOException {
                return (SessionEvent) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static SessionEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (SessionEvent) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static SessionEvent parseDelimitedFrom(InputStream input) throws IOException {
                return (SessionEvent) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static SessionEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (SessionEvent) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static SessionEvent parseFrom(CodedInputStream input) throws IOException {
                return (SessionEvent) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static SessionEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (SessionEvent) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(SessionEvent prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            protected Builder newBuilderForType(BuilderParent parent) {
                return new Builder(parent);
            }

            public static SessionEvent getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<SessionEvent> parser() {
                return PARSER;
            }

            public Parser<SessionEvent> getParserForType() {
                return PARSER;
            }

            public SessionEvent getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }
        }

        public interface SessionEventOrBuilder extends MessageOrBuilder {
            long getSessionEndTime();

            long getSessionStartTime();
        }

        public interface AdEventOrBuilder extends MessageOrBuilder {
            int getAdPlaceId();

            String getAdStatus();

            ByteString getAdStatusBytes();

            String getAdType();

            ByteString getAdTypeBytes();

            int getBufferCount();

            long getShowInterval();
        }

        public static final class AdEvent extends GeneratedMessageV3 implements AdEventOrBuilder {
            public static final int AD_PLACE_ID_FIELD_NUMBER = 3;
            public static final int AD_STATUS_FIELD_NUMBER = 2;
            public static final int AD_TYPE_FIELD_NUMBER = 1;
            public static final int BUFFER_COUNT_FIELD_NUMBER = 5;
            private static final AdEvent DEFAULT_INSTANCE;
            private static final Parser<AdEvent> PARSER;
            public static final int SHOW_INTERVAL_FIELD_NUMBER = 4;
            private static final long serialVersionUID = 0;
            private int adPlaceId_;
            private volatile Object adStatus_;
            private volatile Object adType_;
            private int bufferCount_;
            private byte memoizedIsInitialized;
            private long showInterval_;

            public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements AdEventOrBuilder {
                private int adPlaceId_;
                private Object adStatus_;
                private Object adType_;
                private int bufferCount_;
                private long showInterval_;

                public static final Descriptor getDescriptor() {
                    return BICommon.internal_static_BiEventCommon_AdEvent_descriptor;
                }

                protected FieldAccessorTable internalGetFieldAccessorTable() {
                    return BICommon.internal_static_BiEventCommon_AdEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(AdEvent.class, Builder.class);
                }

                private Builder() {
                    this.adType_ = "";
                    this.adStatus_ = "";
                    maybeForceBuilderInitialization();
                }

                private Builder(BuilderParent parent) {
                    super(parent);
                    this.adType_ = "";
                    this.adStatus_ = "";
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    boolean z = AdEvent.alwaysUseFieldBuilders;
                }

                public Builder clear() {
                    super.clear();
                    this.adType_ = "";
                    this.adStatus_ = "";
                    this.adPlaceId_ = 0;
                    this.showInterval_ = 0;
                    this.bufferCount_ = 0;
                    return this;
                }

                public Descriptor getDescriptorForType() {
                    return BICommon.internal_static_BiEventCommon_AdEvent_descriptor;
                }

                public AdEvent getDefaultInstanceForType() {
                    return AdEvent.getDefaultInstance();
                }

                public AdEvent build() {
                    AdEvent result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException(result);
                }

                public AdEvent buildPartial() {
                    AdEvent result = new AdEvent((com.google.protobuf.GeneratedMessageV3.Builder) this);
                    result.adType_ = this.adType_;
                    result.adStatus_ = this.adStatus_;
                    result.adPlaceId_ = this.adPlaceId_;
                    result.showInterval_ = this.showInterval_;
                    result.bufferCount_ = this.bufferCount_;
                    onBuilt();
                    return result;
                }

                public Builder clone() {
                    return (Builder) super.clone();
                }

                public Builder setField(FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                public Builder clearField(FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                public Builder clearOneof(OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                public Builder addRepeatedField(FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                public Builder mergeFrom(Message other) {
                    if (other instanceof AdEvent) {
                        return mergeFrom((AdEvent) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(AdEvent other) {
                    if (other == AdEvent.getDefaultInstance()) {
                        return this;
                    }
                    if (!other.getAdType().isEmpty()) {
                        this.adType_ = other.adType_;
                        onChanged();
                    }
                    if (!other.getAdStatus().isEmpty()) {
                        this.adStatus_ = other.adStatus_;
                        onChanged();
                    }
                    if (other.getAdPlaceId() != 0) {
                        setAdPlaceId(other.getAdPlaceId());
                    }
                    if (other.getShowInterval() != 0) {
                        setShowInterval(other.getShowInterval());
                    }
                    if (other.getBufferCount() != 0) {
                        setBufferCount(other.getBufferCount());
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    AdEvent parsedMessage = null;
                    AdEvent parsedMessage2;
                    try {
                        try {
                            parsedMessage2 = (AdEvent) AdEvent.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (AdEvent) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        // keep whatever was read before the failure
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                }

                public String getAdType() {
                    Object ref = this.adType_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    String s = ((ByteString) ref).toStringUtf8();
                    this.adType_ = s;
                    return s;
                }

                public ByteString getAdTypeBytes() {
                    Object ref = this.adType_;
                    if (!(ref instanceof String)) {
                        return (ByteString) ref;
                    }
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.adType_ = b;
                    return b;
                }

                public Builder setAdType(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.adType_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearAdType() {
                    this.adType_ = AdEvent.getDefaultInstance().getAdType();
                    onChanged();
                    return this;
                }

                public Builder setAdTypeBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    AdEvent.checkByteStringIsUtf8(value);
                    this.adType_ = value;
                    onChanged();
                    return this;
                }

                public String getAdStatus() {
                    Object ref = this.adStatus_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    String s = ((ByteString) ref).toStringUtf8();
                    this.adStatus_ = s;
                    return s;
                }

                public ByteString getAdStatusBytes() {
                    Object ref = this.adStatus_;
                    if (!(ref instanceof String)) {
                        return (ByteString) ref;
                    }
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.adStatus_ = b;
                    return b;
                }

                public Builder setAdStatus(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.adStatus_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearAdStatus() {
                    this.adStatus_ = AdEvent.getDefaultInstance().getAdStatus();
                    onChanged();
                    return this;
                }

                public Builder setAdStatusBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    AdEvent.checkByteStringIsUtf8(value);
                    this.adStatus_ = value;
                    onChanged();
                    return this;
                }

                public int getAdPlaceId() {
                    return this.adPlaceId_;
                }

                public Builder setAdPlaceId(int value) {
                    this.adPlaceId_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearAdPlaceId() {
                    this.adPlaceId_ = 0;
                    onChanged();
                    return this;
                }

                public long getShowInterval() {
                    return this.showInterval_;
                }

                public Builder setShowInterval(long value) {
                    this.showInterval_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearShowInterval() {
                    this.showInterval_ = 0;
                    onChanged();
                    return this;
                }

                public int getBufferCount() {
                    return this.bufferCount_;
                }

                public Builder setBufferCount(int value) {
                    this.bufferCount_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearBufferCount() {
                    this.bufferCount_ = 0;
                    onChanged();
                    return this;
                }

                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.setUnknownFieldsProto3(unknownFields);
                }

                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.mergeUnknownFields(unknownFields);
                }

                public final boolean isInitialized() {
                    return true;
                }
            }

            static class AdEventParser extends AbstractParser<AdEvent> {
                AdEventParser() {
                }

                public AdEvent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new AdEvent(input, extensionRegistry);
                }
            }

            static {
                PARSER = new AdEventParser();
                DEFAULT_INSTANCE = new AdEvent();
            }

            private AdEvent(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.memoizedIsInitialized = (byte) -1;
            }

            private AdEvent() {
                this.memoizedIsInitialized = (byte) -1;
                this.adType_ = "";
                this.adStatus_ = "";
                this.adPlaceId_ = 0;
                this.showInterval_ = 0;
                this.bufferCount_ = 0;
            }

            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            private AdEvent(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    // a zero tag marks the end of the input
                                    done = true;
                                    break;
                                case 10:
                                    this.adType_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.adStatus_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    this.adPlaceId_ = input.readUInt32();
                                    break;
                                case 32:
                                    this.showInterval_ = input.readUInt64();
                                    break;
                                case 40:
                                    this.bufferCount_ = input.readUInt32();
                                    break;
                                default:
                                    if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }

            public static final Descriptor getDescriptor() {
                return BICommon.internal_static_BiEventCommon_AdEvent_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return BICommon.internal_static_BiEventCommon_AdEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(AdEvent.class, Builder.class);
            }

            public String getAdType() {
                Object ref = this.adType_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.adType_ = s;
                return s;
            }

            public ByteString getAdTypeBytes() {
                Object ref = this.adType_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.adType_ = b;
                return b;
            }

            public String getAdStatus() {
                Object ref = this.adStatus_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.adStatus_ = s;
                return s;
            }

            public ByteString getAdStatusBytes() {
                Object ref = this.adStatus_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.adStatus_ = b;
                return b;
            }

            public int getAdPlaceId() {
                return this.adPlaceId_;
            }

            public long getShowInterval() {
                return this.showInterval_;
            }

            public int getBufferCount() {
                return this.bufferCount_;
            }

            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == (byte) 1) {
                    return true;
                }
                if (isInitialized == (byte) 0) {
                    return false;
                }
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }

            public void writeTo(CodedOutputStream output) throws IOException {
                if (!getAdTypeBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 1, this.adType_);
                }
                if (!getAdStatusBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 2, this.adStatus_);
                }
                if (this.adPlaceId_ != 0) {
                    output.writeUInt32(3, this.adPlaceId_);
                }
                if (this.showInterval_ != 0) {
                    output.writeUInt64(4, this.showInterval_);
                }
                if (this.bufferCount_ != 0) {
                    output.writeUInt32(5, this.bufferCount_);
                }
                this.unknownFields.writeTo(output);
            }

            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (!getAdTypeBytes().isEmpty()) {
                    size = 0 + GeneratedMessageV3.computeStringSize(1, this.adType_);
                }
                if (!getAdStatusBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.adStatus_);
                }
                if (this.adPlaceId_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, this.adPlaceId_);
                }
                if (this.showInterval_ != 0) {
                    size += CodedOutputStream.computeUInt64Size(4, this.showInterval_);
                }
                if (this.bufferCount_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(5, this.bufferCount_);
                }
                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }

            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof AdEvent)) {
                    return super.equals(obj);
                }
                AdEvent other = (AdEvent) obj;
                if (!(getAdType().equals(other.getAdType()) && getAdStatus().equals(other.getAdStatus()) && getAdPlaceId() == other.getAdPlaceId())) {
                    return false;
                }
                if (!((getShowInterval() > other.getShowInterval() ? 1 : (getShowInterval() == other.getShowInterval() ? 0 : -1)) == 0)) {
                    return false;
                }
                if (getBufferCount() == other.getBufferCount() && this.unknownFields.equals(other.unknownFields)) {
                    return true;
                }
                return false;
            }

            public int hashCode() {
                if (this.memoizedHashCode != 0) {
                    return this.memoizedHashCode;
                }
                int hash = (((((((((((19 * 41) + getDescriptor().hashCode()) * 37) + 1) * 53) + getAdType().hashCode()) * 37) + 2) * 53) + getAdStatus().hashCode()) * 37) + 3;
                hash = (((((hash * 53) + getAdPlaceId()) * 37) + 4) * 53) + Internal.hashLong(getShowInterval());
                hash = ((((hash * 37) + 5) * 53) + getBufferCount()) * 29;
                hash += this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }

            public static AdEvent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (AdEvent) PARSER.parseFrom(data);
            }

            public static AdEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (AdEvent) PARSER.parseFrom(data, extensionRegistry);
            }

            public static AdEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (AdEvent) PARSER.parseFrom(data);
            }

            public static AdEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (AdEvent) PARSER.parseFrom(data, extensionRegistry);
            }

            public static AdEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (AdEvent) PARSER.parseFrom(data);
            }

            public static AdEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (AdEvent) PARSER.parseFrom(data, extensionRegistry);
            }

            public static AdEvent parseFrom(InputStream input) throws IOException {
                return (AdEvent) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static AdEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (AdEvent) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static AdEvent parseDelimitedFrom(InputStream input) throws IOException {
                return (AdEvent) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static AdEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (AdEvent) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static AdEvent parseFrom(CodedInputStream input) throws IOException {
                return (AdEvent) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static AdEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (AdEvent) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(AdEvent prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            protected Builder newBuilderForType(BuilderParent parent) {
                return new Builder(parent);
            }

            public static AdEvent getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<AdEvent> parser() {
                return PARSER;
            }

            public Parser<AdEvent> getParserForType() {
                return PARSER;
            }

            public AdEvent getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }
        }

        public interface ErrorEventOrBuilder extends MessageOrBuilder {
            String getErrmsg();

            ByteString getErrmsgBytes();

            String getErrno();

            ByteString getErrnoBytes();

            String getLogType();

            ByteString getLogTypeBytes();

            String getProtocol();

            ByteString getProtocolBytes();

            String getStack();

            ByteString getStackBytes();
        }

        public static final class ErrorEvent extends GeneratedMessageV3 implements ErrorEventOrBuilder {
            public static final int ERRMSG_FIELD_NUMBER = 3;
            public static final int ERRNO_FIELD_NUMBER = 2;
            public static final int LOG_TYPE_FIELD_NUMBER = 5;
            private static final ErrorEvent DEFAULT_INSTANCE;
            public static final int PROTOCOL_FIELD_NUMBER = 1;
            private static final Parser<ErrorEvent> PARSER;
            public static final int STACK_FIELD_NUMBER = 4;
            private static final long serialVersionUID = 0;
            private volatile Object errmsg_;
            private volatile Object errno_;
            private volatile Object logType_;
            private byte memoizedIsInitialized;
            private volatile Object protocol_;
            private volatile Object stack_;

            public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements ErrorEventOrBuilder {
                private Object errmsg_;
                private Object errno_;
                private Object logType_;
                private Object protocol_;
                private Object stack_;

                public static final Descriptor getDescriptor() {
                    return BICommon.internal_static_BiEventCommon_ErrorEvent_descriptor;
                }

                protected FieldAccessorTable internalGetFieldAccessorTable() {
                    return BICommon.internal_static_BiEventCommon_ErrorEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(ErrorEvent.class, Builder.class);
                }

                private Builder() {
                    this.protocol_ = "";
                    this.errno_ = "";
                    this.errmsg_ = "";
                    this.stack_ = "";
                    this.logType_ = "";
                    maybeForceBuilderInitialization();
                }

                private Builder(BuilderParent parent) {
                    super(parent);
                    this.protocol_ = "";
                    this.errno_ = "";
                    this.errmsg_ = "";
                    this.stack_ = "";
                    this.logType_ = "";
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    boolean z = ErrorEvent.alwaysUseFieldBuilders;
                }

                public Builder clear() {
                    super.clear();
                    this.protocol_ = "";
                    this.errno_ = "";
                    this.errmsg_ = "";
                    this.stack_ = "";
                    this.logType_ = "";
                    return this;
                }

                public Descriptor getDescriptorForType() {
                    return BICommon.internal_static_BiEventCommon_ErrorEvent_descriptor;
                }

                public ErrorEvent getDefaultInstanceForType() {
                    return ErrorEvent.getDefaultInstance();
                }

                public ErrorEvent build() {
                    ErrorEvent result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException(result);
                }

                public ErrorEvent buildPartial() {
                    ErrorEvent result = new ErrorEvent((com.google.protobuf.GeneratedMessageV3.Builder) this);
                    result.protocol_ = this.protocol_;
                    result.errno_ = this.errno_;
                    result.errmsg_ = this.errmsg_;
                    result.stack_ = this.stack_;
                    result.logType_ = this.logType_;
                    onBuilt();
                    return result;
                }

                public Builder clone() {
                    return (Builder) super.clone();
                }

                public Builder setField(FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                public Builder clearField(FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                public Builder clearOneof(OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                public Builder addRepeatedField(FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                public Builder mergeFrom(Message other) {
                    if (other instanceof ErrorEvent) {
                        return mergeFrom((ErrorEvent) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(ErrorEvent other) {
                    if (other == ErrorEvent.getDefaultInstance()) {
                        return this;
                    }
                    if (!other.getProtocol().isEmpty()) {
                        this.protocol_ = other.protocol_;
                        onChanged();
                    }
                    if (!other.getErrno().isEmpty()) {
                        this.errno_ = other.errno_;
                        onChanged();
                    }
                    if (!other.getErrmsg().isEmpty()) {
                        this.errmsg_ = other.errmsg_;
                        onChanged();
                    }
                    if (!other.getStack().isEmpty()) {
                        this.stack_ = other.stack_;
                        onChanged();
                    }
                    if (!other.getLogType().isEmpty()) {
                        this.logType_ = other.logType_;
                        onChanged();
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    ErrorEvent parsedMessage = null;
                    ErrorEvent parsedMessage2;
                    try {
                        try {
                            parsedMessage2 = (ErrorEvent) ErrorEvent.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (ErrorEvent) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        // keep whatever was read before the failure
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                }

                public String getProtocol() {
                    Object ref = this.protocol_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    String s = ((ByteString) ref).toStringUtf8();
                    this.protocol_ = s;
                    return s;
                }

                public ByteString getProtocolBytes() {
                    Object ref = this.protocol_;
                    if (!(ref instanceof String)) {
                        return (ByteString) ref;
                    }
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.protocol_ = b;
                    return b;
                }

                public Builder setProtocol(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.protocol_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearProtocol() {
                    this.protocol_ = ErrorEvent.getDefaultInstance().getProtocol();
                    onChanged();
                    return this;
                }

                public Builder setProtocolBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ErrorEvent.checkByteStringIsUtf8(value);
                    this.protocol_ = value;
                    onChanged();
                    return this;
                }

                public String getErrno() {
                    Object ref = this.errno_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    String s = ((ByteString) ref).toStringUtf8();
                    this.errno_ = s;
                    return s;
                }

                public ByteString getErrnoBytes() {
                    Object ref = this.errno_;
                    if (!(ref instanceof String)) {
                        return (ByteString) ref;
                    }
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.errno_ = b;
                    return b;
                }

                public Builder setErrno(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.errno_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearErrno() {
                    this.errno_ = ErrorEvent.getDefaultInstance().getErrno();
                    onChanged();
                    return this;
                }

                public Builder setErrnoBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ErrorEvent.checkByteStringIsUtf8(value);
                    this.errno_ = value;
                    onChanged();
                    return this;
                }

                public String getErrmsg() {
                    Object ref = this.errmsg_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    String s = ((ByteString) ref).toStringUtf8();
                    this.errmsg_ = s;
                    return s;
                }

                public ByteString getErrmsgBytes() {
                    Object ref = this.errmsg_;
                    if (!(ref instanceof String)) {
                        return (ByteString) ref;
                    }
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.errmsg_ = b;
                    return b;
                }

                public Builder setErrmsg(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.errmsg_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearErrmsg() {
                    this.errmsg_ = ErrorEvent.getDefaultInstance().getErrmsg();
                    onChanged();
                    return this;
                }

                public Builder setErrmsgBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ErrorEvent.checkByteStringIsUtf8(value);
                    this.errmsg_ = value;
                    onChanged();
                    return this;
                }

                public String getStack() {
                    Object ref = this.stack_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    String s = ((ByteString) ref).toStringUtf8();
                    this.stack_ = s;
                    return s;
                }

                public ByteString getStackBytes() {
                    Object ref = this.stack_;
                    if (!(ref instanceof String)) {
                        return (ByteString) ref;
                    }
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.stack_ = b;
                    return b;
                }

                public Builder setStack(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.stack_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearStack() {
                    this.stack_ = ErrorEvent.getDefaultInstance().getStack();
                    onChanged();
                    return this;
                }

                public Builder setStackBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ErrorEvent.checkByteStringIsUtf8(value);
                    this.stack_ = value;
                    onChanged();
                    return this;
                }

                public String getLogType() {
                    Object ref = this.logType_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    String s = ((ByteString) ref).toStringUtf8();
                    this.logType_ = s;
                    return s;
                }

                public ByteString getLogTypeBytes() {
                    Object ref = this.logType_;
                    if (!(ref instanceof String)) {
                        return (ByteString) ref;
                    }
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.logType_ = b;
                    return b;
                }

                public Builder setLogType(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.logType_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearLogType() {
                    this.logType_ = ErrorEvent.getDefaultInstance().getLogType();
                    onChanged();
                    return this;
                }

                public Builder setLogTypeBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ErrorEvent.checkByteStringIsUtf8(value);
                    this.logType_ = value;
                    onChanged();
                    return this;
                }

                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.setUnknownFieldsProto3(unknownFields);
                }

                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.mergeUnknownFields(unknownFields);
                }

                public final boolean isInitialized() {
                    return true;
                }
            }

            static class ErrorEventParser extends AbstractParser<ErrorEvent> {
                ErrorEventParser() {
                }

                public ErrorEvent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new ErrorEvent(input, extensionRegistry);
                }
            }

            static {
                PARSER = new ErrorEventParser();
                DEFAULT_INSTANCE = new ErrorEvent();
            }

            private ErrorEvent(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.memoizedIsInitialized = (byte) -1;
            }

            private ErrorEvent() {
                this.memoizedIsInitialized = (byte) -1;
                this.protocol_ = "";
                this.errno_ = "";
                this.errmsg_ = "";
                this.stack_ = "";
                this.logType_ = "";
            }

            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            private ErrorEvent(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    // a zero tag marks the end of the input
                                    done = true;
                                    break;
                                case 10:
                                    this.protocol_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.errno_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.errmsg_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.stack_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.logType_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }

            public static final Descriptor getDescriptor() {
                return BICommon.internal_static_BiEventCommon_ErrorEvent_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return BICommon.internal_static_BiEventCommon_ErrorEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(ErrorEvent.class, Builder.class);
            }

            public String getProtocol() {
                Object ref = this.protocol_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.protocol_ = s;
                return s;
            }

            public ByteString getProtocolBytes() {
                Object ref = this.protocol_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.protocol_ = b;
                return b;
            }

            public String getErrno() {
                Object ref = this.errno_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.errno_ = s;
                return s;
            }

            public ByteString getErrnoBytes() {
                Object ref = this.errno_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.errno_ = b;
                return b;
            }

            public String getErrmsg() {
                Object ref = this.errmsg_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.errmsg_ = s;
                return s;
            }

            public ByteString getErrmsgBytes() {
                Object ref = this.errmsg_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.errmsg_ = b;
                return b;
            }

            public String getStack() {
                Object ref = this.stack_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.stack_ = s;
                return s;
            }

            public ByteString getStackBytes() {
                Object ref = this.stack_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.stack_ = b;
                return b;
            }

            public String getLogType() {
                Object ref = this.logType_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.logType_ = s;
                return s;
            }

            public ByteString getLogTypeBytes() {
                Object ref = this.logType_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.logType_ = b;
                return b;
            }

            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == (byte) 1) {
                    return true;
                }
                if (isInitialized == (byte) 0) {
                    return false;
                }
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }

            public void writeTo(CodedOutputStream output) throws IOException {
                if (!getProtocolBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 1, this.protocol_);
                }
                if (!getErrnoBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 2, this.errno_);
                }
                if (!getErrmsgBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 3, this.errmsg_);
                }
                if (!getStackBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 4, this.stack_);
                }
                if (!getLogTypeBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 5, this.logType_);
                }
                this.unknownFields.writeTo(output);
            }

            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (!getProtocolBytes().isEmpty()) {
                    size = 0 + GeneratedMessageV3.computeStringSize(1, this.protocol_);
                }
                if (!getErrnoBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.errno_);
                }
                if (!getErrmsgBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.errmsg_);
                }
                if (!getStackBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(4, this.stack_);
                }
                if (!getLogTypeBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(5, this.logType_);
                }
                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }

            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof ErrorEvent)) {
                    return super.equals(obj);
                }
                ErrorEvent other = (ErrorEvent) obj;
                if (!(getProtocol().equals(other.getProtocol()) && getErrno().equals(other.getErrno()) && getErrmsg().equals(other.getErrmsg()) && getStack().equals(other.getStack()) && getLogType().equals(other.getLogType()) && this.unknownFields.equals(other.unknownFields))) {
                    return false;
                }
                return true;
            }

            public int hashCode() {
                if (this.memoizedHashCode != 0) {
                    return this.memoizedHashCode;
                }
                int hash = (((((((((((((((((((((((19 * 41) + getDescriptor().hashCode()) * 37) + 1) * 53) + getProtocol().hashCode()) * 37) + 2) * 53) + getErrno().hashCode()) * 37) + 3) * 53) + getErrmsg().hashCode()) * 37) + 4) * 53) + getStack().hashCode()) * 37) + 5) * 53) + getLogType().hashCode()) * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }

            public static ErrorEvent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (ErrorEvent) PARSER.parseFrom(data);
            }

            public static ErrorEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (ErrorEvent) PARSER.parseFrom(data, extensionRegistry);
            }

            public static ErrorEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (ErrorEvent) PARSER.parseFrom(data);
            }

            public static ErrorEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (ErrorEvent) PARSER.parseFrom(data, extensionRegistry);
            }

            public static ErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (ErrorEvent) PARSER.parseFrom(data);
            }

            public static ErrorEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (ErrorEvent) PARSER.parseFrom(data, extensionRegistry);
            }

            public static ErrorEvent parseFrom(InputStream input) throws IOException {
                return (ErrorEvent) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static ErrorEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (ErrorEvent) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static ErrorEvent parseDelimitedFrom(InputStream input) throws IOException {
                return (ErrorEvent) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static ErrorEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (ErrorEvent) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static ErrorEvent parseFrom(CodedInputStream input) throws IOException {
                return (ErrorEvent) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static ErrorEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (ErrorEvent) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(ErrorEvent prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            protected Builder newBuilderForType(BuilderParent parent) {
                return new Builder(parent);
            }

            public static ErrorEvent getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<ErrorEvent> parser() {
                return PARSER;
            }

            public Parser<ErrorEvent> getParserForType() {
                return PARSER;
            }

            public ErrorEvent getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }
        }

        public interface IapDetailOrBuilder extends MessageOrBuilder {
            String getData();

            ByteString getDataBytes();

            IapStep getIapStep();

            int getIapStepValue();

            String getPaymentId();

            ByteString getPaymentIdBytes();

            String getProductId();

            ByteString getProductIdBytes();
        }

        public static final class IapDetail extends GeneratedMessageV3 implements IapDetailOrBuilder {
            public static final int DATA_FIELD_NUMBER = 4;
            public static final int IAP_STEP_FIELD_NUMBER = 1;
            private static final IapDetail DEFAULT_INSTANCE;
            private static final Parser<IapDetail> PARSER;
            public static final int PAYMENT_ID_FIELD_NUMBER = 3;
            public static final int PRODUCT_ID_FIELD_NUMBER = 2;
            private static final long serialVersionUID = 0;
            private volatile Object data_;
            private int iapStep_;
            private byte memoizedIsInitialized;
            private volatile Object paymentId_;
            private volatile Object productId_;

            public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements IapDetailOrBuilder {
                private Object data_;
                private int iapStep_;
                private Object paymentId_;
                private Object productId_;

                public static final Descriptor getDescriptor() {
                    return BICommon.internal_static_BiEventCommon_IapDetail_descriptor;
                }

                protected FieldAccessorTable internalGetFieldAccessorTable() {
                    return BICommon.internal_static_BiEventCommon_IapDetail_fieldAccessorTable.ensureFieldAccessorsInitialized(IapDetail.class, Builder.class);
                }

                private Builder() {
                    this.iapStep_ = 0;
                    this.productId_ = "";
                    this.paymentId_ = "";
                    this.data_ = "";
                    maybeForceBuilderInitialization();
                }

                private Builder(BuilderParent parent) {
                    super(parent);
                    this.iapStep_ = 0;
                    this.productId_ = "";
                    this.paymentId_ = "";
                    this.data_ = "";
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    boolean z = IapDetail.alwaysUseFieldBuilders;
                }

                public Builder clear() {
                    super.clear();
                    this.iapStep_ = 0;
                    this.productId_ = "";
                    this.paymentId_ = "";
                    this.data_ = "";
                    return this;
                }

                public Descriptor getDescriptorForType() {
                    return BICommon.internal_static_BiEventCommon_IapDetail_descriptor;
                }

                public IapDetail getDefaultInstanceForType() {
                    return IapDetail.getDefaultInstance();
                }

                public IapDetail build() {
                    IapDetail result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException(result);
                }

                public IapDetail buildPartial() {
                    IapDetail result = new IapDetail((com.google.protobuf.GeneratedMessageV3.Builder) this);
                    result.iapStep_ = this.iapStep_;
                    result.productId_ = this.productId_;
                    result.paymentId_ = this.paymentId_;
                    result.data_ = this.data_;
                    onBuilt();
                    return result;
                }

                public Builder clone() {
                    return (Builder) super.clone();
                }

                public Builder setField(FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                public Builder clearField(FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                public Builder clearOneof(OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                public Builder addRepeatedField(FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                public Builder mergeFrom(Message other) {
                    if (other instanceof IapDetail) {
                        return mergeFrom((IapDetail) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(IapDetail other) {
                    if (other == IapDetail.getDefaultInstance()) {
                        return this;
                    }
                    if (other.iapStep_ != 0) {
                        setIapStepValue(other.getIapStepValue());
                    }
                    if (!other.getProductId().isEmpty()) {
                        this.productId_ = other.productId_;
                        onChanged();
                    }
                    if (!other.getPaymentId().isEmpty()) {
                        this.paymentId_ = other.paymentId_;
                        onChanged();
                    }
                    if (!other.getData().isEmpty()) {
                        this.data_ = other.data_;
                        onChanged();
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    IapDetail parsedMessage = null;
                    IapDetail parsedMessage2;
                    try {
                        try {
                            parsedMessage2 = (IapDetail) IapDetail.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (IapDetail) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        // keep whatever was read before the failure
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                }

                public int getIapStepValue() {
                    return this.iapStep_;
                }

                public Builder setIapStepValue(int value) {
                    this.iapStep_ = value;
                    onChanged();
                    return this;
                }

                public IapStep getIapStep() {
                    IapStep result = IapStep.valueOf(this.iapStep_);
                    return result == null ? IapStep.UNRECOGNIZED : result;
                }

                public Builder setIapStep(IapStep value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.iapStep_ = value.getNumber();
                    onChanged();
                    return this;
                }

                public Builder clearIapStep() {
                    this.iapStep_ = 0;
                    onChanged();
                    return this;
                }

                public String getProductId() {
                    Object ref = this.productId_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    String s = ((ByteString) ref).toStringUtf8();
                    this.productId_ = s;
                    return s;
                }

                public ByteString getProductIdBytes() {
                    Object ref = this.productId_;
                    if (!(ref instanceof String)) {
                        return (ByteString) ref;
                    }
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.productId_ = b;
                    return b;
                }

                public Builder setProductId(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.productId_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearProductId() {
                    this.productId_ = IapDetail.getDefaultInstance().getProductId();
                    onChanged();
                    return this;
                }

                public Builder setProductIdBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    IapDetail.checkByteStringIsUtf8(value);
                    this.productId_ = value;
                    onChanged();
                    return this;
                }

                public String getPaymentId() {
                    Object ref = this.paymentId_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    String s = ((ByteString) ref).toStringUtf8();
                    this.paymentId_ = s;
                    return s;
                }

                public ByteString getPaymentIdBytes() {
                    Object ref = this.paymentId_;
                    if (!(ref instanceof String)) {
                        return (ByteString) ref;
                    }
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.paymentId_ = b;
                    return b;
                }

                public Builder setPaymentId(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.paymentId_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPaymentId() {
                    this.paymentId_ = IapDetail.getDefaultInstance().getPaymentId();
                    onChanged();
                    return this;
                }

                public Builder setPaymentIdBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    IapDetail.checkByteStringIsUtf8(value);
                    this.paymentId_ = value;
                    onChanged();
                    return this;
                }

                public String getData() {
                    Object ref = this.data_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    String s = ((ByteString) ref).toStringUtf8();
                    this.data_ = s;
                    return s;
                }

                public ByteString getDataBytes() {
                    Object ref = this.data_;
                    if (!(ref instanceof String)) {
                        return (ByteString) ref;
                    }
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.data_ = b;
                    return b;
                }

                public Builder setData(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.data_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearData() {
                    this.data_ = IapDetail.getDefaultInstance().getData();
                    onChanged();
                    return this;
                }

                public Builder setDataBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    IapDetail.checkByteStringIsUtf8(value);
                    this.data_ = value;
                    onChanged();
                    return this;
                }

                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.setUnknownFieldsProto3(unknownFields);
                }

                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.mergeUnknownFields(unknownFields);
                }

                public final boolean isInitialized() {
                    return true;
                }
            }

            static class IapDetailParser extends AbstractParser<IapDetail> {
                IapDetailParser() {
                }

                public IapDetail parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new IapDetail(input, extensionRegistry);
                }
            }

            static {
                PARSER = new IapDetailParser();
                DEFAULT_INSTANCE = new IapDetail();
            }

            private IapDetail(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.memoizedIsInitialized = (byte) -1;
            }

            private IapDetail() {
                this.memoizedIsInitialized = (byte) -1;
                this.iapStep_ = 0;
                this.productId_ = "";
                this.paymentId_ = "";
                this.data_ = "";
            }

            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            private IapDetail(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    // a zero tag marks the end of the input
                                    done = true;
                                    break;
                                case 8:
                                    this.iapStep_ = input.readEnum();
                                    break;
                                case 18:
                                    this.productId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.paymentId_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.data_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }

            public static final Descriptor getDescriptor() {
                return BICommon.internal_static_BiEventCommon_IapDetail_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return BICommon.internal_static_BiEventCommon_IapDetail_fieldAccessorTable.ensureFieldAccessorsInitialized(IapDetail.class, Builder.class);
            }

            public int getIapStepValue() {
                return this.iapStep_;
            }

            public IapStep getIapStep() {
                IapStep result = IapStep.valueOf(this.iapStep_);
                return result == null ? IapStep.UNRECOGNIZED : result;
            }

            public String getProductId() {
                Object ref = this.productId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.productId_ = s;
                return s;
            }

            public ByteString getProductIdBytes() {
                Object ref = this.productId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.productId_ = b;
                return b;
            }

            public String getPaymentId() {
                Object ref = this.paymentId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.paymentId_ = s;
                return s;
            }

            public ByteString getPaymentIdBytes() {
                Object ref = this.paymentId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.paymentId_ = b;
                return b;
            }

            public String getData() {
                Object ref = this.data_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.data_ = s;
                return s;
            }

            public ByteString getDataBytes() {
                Object ref = this.data_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.data_ = b;
                return b;
            }

            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == (byte) 1) {
                    return true;
                }
                if (isInitialized == (byte) 0) {
                    return false;
                }
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }

            public void writeTo(CodedOutputStream output) throws IOException {
                if (this.iapStep_ != IapStep.IAP_STEP_START.getNumber()) {
                    output.writeEnum(1, this.iapStep_);
                }
                if (!getProductIdBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 2, this.productId_);
                }
                if (!getPaymentIdBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 3, this.paymentId_);
                }
                if (!getDataBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 4, this.data_);
                }
                this.unknownFields.writeTo(output);
            }

            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (this.iapStep_ != IapStep.IAP_STEP_START.getNumber()) {
                    size = 0 + CodedOutputStream.computeEnumSize(1, this.iapStep_);
                }
                if (!getProductIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.productId_);
                }
                if (!getPaymentIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.paymentId_);
                }
                if (!getDataBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(4, this.data_);
                }
                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }

            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof IapDetail)) {
                    return super.equals(obj);
                }
                IapDetail other = (IapDetail) obj;
                if (!(this.iapStep_ == other.iapStep_ && getProductId().equals(other.getProductId()) && getPaymentId().equals(other.getPaymentId()) && getData().equals(other.getData()) && this.unknownFields.equals(other.unknownFields))) {
                    return false;
                }
                return true;
            }

            public int hashCode() {
                if (this.memoizedHashCode != 0) {
                    return this.memoizedHashCode;
                }
                int hash = (((((((((((((((((((19 * 41) + getDescriptor().hashCode()) * 37) + 1) * 53) + this.iapStep_) * 37) + 2) * 53) + getProductId().hashCode()) * 37) + 3) * 53) + getPaymentId().hashCode()) * 37) + 4) * 53) + getData().hashCode()) * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }

            public static IapDetail parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (IapDetail) PARSER.parseFrom(data);
            }

            public static IapDetail parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (IapDetail) PARSER.parseFrom(data, extensionRegistry);
            }

            public static IapDetail parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (IapDetail) PARSER.parseFrom(data);
            }

            public static IapDetail parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (IapDetail) PARSER.parseFrom(data, extensionRegistry);
            }

            public static IapDetail parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (IapDetail) PARSER.parseFrom(data);
            }

            public static IapDetail parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (IapDetail) PARSER.parseFrom(data, extensionRegistry);
            }

            public static IapDetail parseFrom(InputStream input) throws IOException {
                return (IapDetail) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static IapDetail parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (IapDetail) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static IapDetail parseDelimitedFrom(InputStream input) throws IOException {
                return (IapDetail) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static IapDetail parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (IapDetail) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static IapDetail parseFrom(CodedInputStream input) throws IOException {
                return (IapDetail) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static IapDetail parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (IapDetail) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(IapDetail prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            protected Builder newBuilderForType(BuilderParent parent) {
                return new Builder(parent);
            }

            public static IapDetail getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<IapDetail> parser() {
                return PARSER;
            }

            public Parser<IapDetail> getParserForType() {
                return PARSER;
            }

            public IapDetail getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }
        }

        public enum IapStep implements ProtocolMessageEnum {
            IAP_STEP_START(0),
            IAP_STEP_PREPARE(1),
            IAP_STEP_INITIATE(2),
            IAP_STEP_CALLBACK(3),
            IAP_STEP_VERIFY(4),
            IAP_STEP_FULFILL(5),
            IAP_STEP_FAILURE(6),
            IAP_STEP_DEBUG(7),
            UNRECOGNIZED(-1);

            public static final int IAP_STEP_CALLBACK_VALUE = 3;
            public static final int IAP_STEP_DEBUG_VALUE = 7;
            public static final int IAP_STEP_FAILURE_VALUE = 6;
            public static final int IAP_STEP_FULFILL_VALUE = 5;
            public static final int IAP_STEP_INITIATE_VALUE = 2;
            public static final int IAP_STEP_PREPARE_VALUE = 1;
            public static final int IAP_STEP_START_VALUE = 0;
            public static final int IAP_STEP_VERIFY_VALUE = 4;
            private static final Internal.EnumLiteMap<IapStep> internalValueMap = new Internal.EnumLiteMap<IapStep>() {
                public IapStep findValueByNumber(int number) {
                    return IapStep.forNumber(number);
                }
            };
            private static final IapStep[] VALUES = values();
            private final int value;

            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return this.value;
            }

            @Deprecated
            public static IapStep valueOf(int value) {
                return forNumber(value);
            }

            public static IapStep forNumber(int value) {
                switch (value) {
                    case 0:
                        return IAP_STEP_START;
                    case 1:
                        return IAP_STEP_PREPARE;
                    case 2:
                        return IAP_STEP_INITIATE;
                    case 3:
                        return IAP_STEP_CALLBACK;
                    case 4:
                        return IAP_STEP_VERIFY;
                    case 5:
                        return IAP_STEP_FULFILL;
                    case 6:
                        return IAP_STEP_FAILURE;
                    case 7:
                        return IAP_STEP_DEBUG;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<IapStep> internalGetValueMap() {
                return internalValueMap;
            }

            public final EnumValueDescriptor getValueDescriptor() {
                return (EnumValueDescriptor) getDescriptor().getValues().get(ordinal());
            }

            public final EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final EnumDescriptor getDescriptor() {
                return (EnumDescriptor) BiEventCommon.getDescriptor().getEnumTypes().get(0);
            }

            public static IapStep valueOf(EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                }
                if (desc.getIndex() == -1) {
                    return UNRECOGNIZED;
                }
                return VALUES[desc.getIndex()];
            }

            private IapStep(int value) {
                this.value = value;
            }
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements BiEventCommonOrBuilder {
            private SingleFieldBuilderV3<AdEvent, AdEvent.Builder, AdEventOrBuilder> adEventBuilder_;
            private SingleFieldBuilderV3<ErrorEvent, ErrorEvent.Builder, ErrorEventOrBuilder> errorEventBuilder_;
            private SingleFieldBuilderV3<IapDetail, IapDetail.Builder, IapDetailOrBuilder> iapDetailBuilder_;
            private Object payload_;
            private int payloadCase_;
            private SingleFieldBuilderV3<SessionEvent, SessionEvent.Builder, SessionEventOrBuilder> sessionEventBuilder_;

            public static final Descriptor getDescriptor() {
                return BICommon.internal_static_BiEventCommon_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return BICommon.internal_static_BiEventCommon_fieldAccessorTable.ensureFieldAccessorsInitialized(BiEventCommon.class, Builder.class);
            }

            private Builder() {
                this.payloadCase_ = 0;
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.payloadCase_ = 0;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean z = BiEventCommon.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.payloadCase_ = 0;
                this.payload_ = null;
                return this;
            }

            public Descriptor getDescriptorForType() {
                return BICommon.internal_static_BiEventCommon_descriptor;
            }

            public BiEventCommon getDefaultInstanceForType() {
                return BiEventCommon.getDefaultInstance();
            }

            public BiEventCommon build() {
                BiEventCommon result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public BiEventCommon buildPartial() {
                BiEventCommon result = new BiEventCommon((com.google.protobuf.GeneratedMessageV3.Builder) this);
                if (this.payloadCase_ == 8) {
                    if (this.sessionEventBuilder_ == null) {
                        result.payload_ = this.payload_;
                    } else {
                        result.payload_ = this.sessionEventBuilder_.build();
                    }
                }
                if (this.payloadCase_ == 9) {
                    if (this.iapDetailBuilder_ == null) {
                        result.payload_ = this.payload_;
                    } else {
                        result.payload_ = this.iapDetailBuilder_.build();
                    }
                }
                if (this.payloadCase_ == 10) {
                    if (this.adEventBuilder_ == null) {
                        result.payload_ = this.payload_;
                    } else {
                        result.payload_ = this.adEventBuilder_.build();
                    }
                }
                if (this.payloadCase_ == 11) {
                    if (this.errorEventBuilder_ == null) {
                        result.payload_ = this.payload_;
                    } else {
                        result.payload_ = this.errorEventBuilder_.build();
                    }
                }
                result.payloadCase_ = this.payloadCase_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof BiEventCommon) {
                    return mergeFrom((BiEventCommon) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(BiEventCommon other) {
                if (other == BiEventCommon.getDefaultInstance()) {
                    return this;
                }
                switch (other.getPayloadCase()) {
                    case SESSION_EVENT:
                        mergeSessionEvent(other.getSessionEvent());
                        break;
                    case IAP_DETAIL:
                        mergeIapDetail(other.getIapDetail());
                        break;
                    case AD_EVENT:
                        mergeAdEvent(other.getAdEvent());
                        break;
                    case ERROR_EVENT:
                        mergeErrorEvent(other.getErrorEvent());
                        break;
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                BiEventCommon parsedMessage = null;
                BiEventCommon parsedMessage2;
                try {
                    try {
                        parsedMessage2 = (BiEventCommon) BiEventCommon.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (BiEventCommon) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // keep whatever was read before the failure
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            }

            public PayloadCase getPayloadCase() {
                return PayloadCase.forNumber(this.payloadCase_);
            }

            public Builder clearPayload() {
                this.payloadCase_ = 0;
                this.payload_ = null;
                onChanged();
                return this;
            }

            public boolean hasSessionEvent() {
                return this.payloadCase_ == 8;
            }

            public SessionEvent getSessionEvent() {
                if (this.sessionEventBuilder_ == null) {
                    if (this.payloadCase_ == 8) {
                        return (SessionEvent) this.payload_;
                    }
                    return SessionEvent.getDefaultInstance();
                } else if (this.payloadCase_ == 8) {
                    return (SessionEvent) this.sessionEventBuilder_.getMessage();
                } else {
                    return SessionEvent.getDefaultInstance();
                }
            }

            public Builder setSessionEvent(SessionEvent value) {
                if (this.sessionEventBuilder_ != null) {
                    this.sessionEventBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.payload_ = value;
                    onChanged();
                }
                this.payloadCase_ = 8;
                return this;
            }

            public Builder setSessionEvent(com.galrinor.api.protocol.BICommon.BiEventCommon.SessionEvent.Builder builderForValue) {
                if (this.sessionEventBuilder_ == null) {
                    this.payload_ = builderForValue.build();
                    onChanged();
                } else {
                    this.sessionEventBuilder_.setMessage(builderForValue.build());
                }
                this.payloadCase_ = 8;
                return this;
            }

            public Builder mergeSessionEvent(SessionEvent value) {
                if (this.sessionEventBuilder_ == null) {
                    if (this.payloadCase_ != 8 || this.payload_ == SessionEvent.getDefaultInstance()) {
                        this.payload_ = value;
                    } else {
                        this.payload_ = SessionEvent.newBuilder((SessionEvent) this.payload_).mergeFrom(value).buildPartial();
                    }
                    onChanged();
                } else {
                    if (this.payloadCase_ == 8) {
                        this.sessionEventBuilder_.mergeFrom(value);
                    }
                    this.sessionEventBuilder_.setMessage(value);
                }
                this.payloadCase_ = 8;
                return this;
            }

            public Builder clearSessionEvent() {
                if (this.sessionEventBuilder_ != null) {
                    if (this.payloadCase_ == 8) {
                        this.payloadCase_ = 0;
                        this.payload_ = null;
                    }
                    this.sessionEventBuilder_.clear();
                } else if (this.payloadCase_ == 8) {
                    this.payloadCase_ = 0;
                    this.payload_ = null;
                    onChanged();
                }
                return this;
            }

            public com.galrinor.api.protocol.BICommon.BiEventCommon.SessionEvent.Builder getSessionEventBuilder() {
                return (com.galrinor.api.protocol.BICommon.BiEventCommon.SessionEvent.Builder) getSessionEventFieldBuilder().getBuilder();
            }

            public SessionEventOrBuilder getSessionEventOrBuilder() {
                if (this.payloadCase_ != 8 || this.sessionEventBuilder_ == null) {
                    if (this.payloadCase_ == 8) {
                        return (SessionEvent) this.payload_;
                    }
                    return SessionEvent.getDefaultInstance();
                } else if (this.payloadCase_ == 8) {
                    return (SessionEventOrBuilder) this.sessionEventBuilder_.getMessageOrBuilder();
                } else {
                    return SessionEvent.getDefaultInstance();
                }
            }

            private SingleFieldBuilderV3<SessionEvent, SessionEvent.Builder, SessionEventOrBuilder> getSessionEventFieldBuilder() {
                if (this.sessionEventBuilder_ == null) {
                    if (this.payloadCase_ != 8) {
                        this.payload_ = SessionEvent.getDefaultInstance();
                    }
                    this.sessionEventBuilder_ = new SingleFieldBuilderV3<>((SessionEvent) this.payload_, getParentForChildren(), isClean());
                    this.payload_ = null;
                }
                this.payloadCase_ = 8;
                onChanged();
                return this.sessionEventBuilder_;
            }

            public boolean hasIapDetail() {
                return this.payloadCase_ == 9;
            }

            public IapDetail getIapDetail() {
                if (this.iapDetailBuilder_ == null) {
                    if (this.payloadCase_ == 9) {
                        return (IapDetail) this.payload_;
                    }
                    return IapDetail.getDefaultInstance();
                } else if (this.payloadCase_ == 9) {
                    return (IapDetail) this.iapDetailBuilder_.getMessage();
                } else {
                    return IapDetail.getDefaultInstance();
                }
            }

            public Builder setIapDetail(IapDetail value) {
                if (this.iapDetailBuilder_ != null) {
                    this.iapDetailBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.payload_ = value;
                    onChanged();
                }
                this.payloadCase_ = 9;
                return this;
            }

            public Builder setIapDetail(com.galrinor.api.protocol.BICommon.BiEventCommon.IapDetail.Builder builderForValue) {
                if (this.iapDetailBuilder_ == null) {
                    this.payload_ = builderForValue.build();
                    onChanged();
                } else {
                    this.iapDetailBuilder_.setMessage(builderForValue.build());
                }
                this.payloadCase_ = 9;
                return this;
            }

            public Builder mergeIapDetail(IapDetail value) {
                if (this.iapDetailBuilder_ == null) {
                    if (this.payloadCase_ != 9 || this.payload_ == IapDetail.getDefaultInstance()) {
                        this.payload_ = value;
                    } else {
                        this.payload_ = IapDetail.newBuilder((IapDetail) this.payload_).mergeFrom(value).buildPartial();
                    }
                    onChanged();
                } else {
                    if (this.payloadCase_ == 9) {
                        this.iapDetailBuilder_.mergeFrom(value);
                    }
                    this.iapDetailBuilder_.setMessage(value);
                }
                this.payloadCase_ = 9;
                return this;
            }

            public Builder clearIapDetail() {
                if (this.iapDetailBuilder_ != null) {
                    if (this.payloadCase_ == 9) {
                        this.payloadCase_ = 0;
                        this.payload_ = null;
                    }
                    this.iapDetailBuilder_.clear();
                } else if (this.payloadCase_ == 9) {
                    this.payloadCase_ = 0;
                    this.payload_ = null;
                    onChanged();
                }
                return this;
            }

            public com.galrinor.api.protocol.BICommon.BiEventCommon.IapDetail.Builder getIapDetailBuilder() {
                return (com.galrinor.api.protocol.BICommon.BiEventCommon.IapDetail.Builder) getIapDetailFieldBuilder().getBuilder();
            }

            public IapDetailOrBuilder getIapDetailOrBuilder() {
                if (this.payloadCase_ != 9 || this.iapDetailBuilder_ == null) {
                    if (this.payloadCase_ == 9) {
                        return (IapDetail) this.payload_;
                    }
                    return IapDetail.getDefaultInstance();
                } else if (this.payloadCase_ == 9) {
                    return (IapDetailOrBuilder) this.iapDetailBuilder_.getMessageOrBuilder();
                } else {
                    return IapDetail.getDefaultInstance();
                }
            }

            private SingleFieldBuilderV3<IapDetail, IapDetail.Builder, IapDetailOrBuilder> getIapDetailFieldBuilder() {
                if (this.iapDetailBuilder_ == null) {
                    if (this.payloadCase_ != 9) {
                        this.payload_ = IapDetail.getDefaultInstance();
                    }
                    this.iapDetailBuilder_ = new SingleFieldBuilderV3<>((IapDetail) this.payload_, getParentForChildren(), isClean());
                    this.payload_ = null;
                }
                this.payloadCase_ = 9;
                onChanged();
                return this.iapDetailBuilder_;
            }

            public boolean hasAdEvent() {
                return this.payloadCase_ == 10;
            }

            public AdEvent getAdEvent() {
                if (this.adEventBuilder_ == null) {
                    if (this.payloadCase_ == 10) {
                        return (AdEvent) this.payload_;
                    }
                    return AdEvent.getDefaultInstance();
                } else if (this.payloadCase_ == 10) {
                    return (AdEvent) this.adEventBuilder_.getMessage();
                } else {
                    return AdEvent.getDefaultInstance();
                }
            }

            public Builder setAdEvent(AdEvent value) {
                if (this.adEventBuilder_ != null) {
                    this.adEventBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.payload_ = value;
                    onChanged();
                }
                this.payloadCase_ = 10;
                return this;
            }

            public Builder setAdEvent(com.galrinor.api.protocol.BICommon.BiEventCommon.AdEvent.Builder builderForValue) {
                if (this.adEventBuilder_ == null) {
                    this.payload_ = builderForValue.build();
                    onChanged();
                } else {
                    this.adEventBuilder_.setMessage(builderForValue.build());
                }
                this.payloadCase_ = 10;
                return this;
            }

            public Builder mergeAdEvent(AdEvent value) {
                if (this.adEventBuilder_ == null) {
                    if (this.payloadCase_ != 10 || this.payload_ == AdEvent.getDefaultInstance()) {
                        this.payload_ = value;
                    } else {
                        this.payload_ = AdEvent.newBuilder((AdEvent) this.payload_).mergeFrom(value).buildPartial();
                    }
                    onChanged();
                } else {
                    if (this.payloadCase_ == 10) {
                        this.adEventBuilder_.mergeFrom(value);
                    }
                    this.adEventBuilder_.setMessage(value);
                }
                this.payloadCase_ = 10;
                return this;
            }

            public Builder clearAdEvent() {
                if (this.adEventBuilder_ != null) {
                    if (this.payloadCase_ == 10) {
                        this.payloadCase_ = 0;
                        this.payload_ = null;
                    }
                    this.adEventBuilder_.clear();
                } else if (this.payloadCase_ == 10) {
                    this.payloadCase_ = 0;
                    this.payload_ = null;
                    onChanged();
                }
                return this;
            }

            public com.galrinor.api.protocol.BICommon.BiEventCommon.AdEvent.Builder getAdEventBuilder() {
                return (com.galrinor.api.protocol.BICommon.BiEventCommon.AdEvent.Builder) getAdEventFieldBuilder().getBuilder();
            }

            public AdEventOrBuilder getAdEventOrBuilder() {
                if (this.payloadCase_ != 10 || this.adEventBuilder_ == null) {
                    if (this.payloadCase_ == 10) {
                        return (AdEvent) this.payload_;
                    }
                    return AdEvent.getDefaultInstance();
                } else if (this.payloadCase_ == 10) {
                    return (AdEventOrBuilder) this.adEventBuilder_.getMessageOrBuilder();
                } else {
                    return AdEvent.getDefaultInstance();
                }
            }

            private SingleFieldBuilderV3<AdEvent, AdEvent.Builder, AdEventOrBuilder> getAdEventFieldBuilder() {
                if (this.adEventBuilder_ == null) {
                    if (this.payloadCase_ != 10) {
                        this.payload_ = AdEvent.getDefaultInstance();
                    }
                    this.adEventBuilder_ = new SingleFieldBuilderV3<>((AdEvent) this.payload_, getParentForChildren(), isClean());
                    this.payload_ = null;
                }
                this.payloadCase_ = 10;
                onChanged();
                return this.adEventBuilder_;
            }

            public boolean hasErrorEvent() {
                return this.payloadCase_ == 11;
            }

            public ErrorEvent getErrorEvent() {
                if (this.errorEventBuilder_ == null) {
                    if (this.payloadCase_ == 11) {
                        return (ErrorEvent) this.payload_;
                    }
                    return ErrorEvent.getDefaultInstance();
                } else if (this.payloadCase_ == 11) {
                    return (ErrorEvent) this.errorEventBuilder_.getMessage();
                } else {
                    return ErrorEvent.getDefaultInstance();
                }
            }

            public Builder setErrorEvent(ErrorEvent value) {
                if (this.errorEventBuilder_ != null) {
                    this.errorEventBuilder_.setMessage(value);
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.payload_ = value;
                    onChanged();
                }
                this.payloadCase_ = 11;
                return this;
            }

            public Builder setErrorEvent(com.galrinor.api.protocol.BICommon.BiEventCommon.ErrorEvent.Builder builderForValue) {
                if (this.errorEventBuilder_ == null) {
                    this.payload_ = builderForValue.build();
                    onChanged();
                } else {
                    this.errorEventBuilder_.setMessage(builderForValue.build());
                }
                this.payloadCase_ = 11;
                return this;
            }

            public Builder mergeErrorEvent(ErrorEvent value) {
                if (this.errorEventBuilder_ == null) {
                    if (this.payloadCase_ != 11 || this.payload_ == ErrorEvent.getDefaultInstance()) {
                        this.payload_ = value;
                    } else {
                        this.payload_ = ErrorEvent.newBuilder((ErrorEvent) this.payload_).mergeFrom(value).buildPartial();
                    }
                    onChanged();
                } else {
                    if (this.payloadCase_ == 11) {
                        this.errorEventBuilder_.mergeFrom(value);
                    }
                    this.errorEventBuilder_.setMessage(value);
                }
                this.payloadCase_ = 11;
                return this;
            }

            public Builder clearErrorEvent() {
                if (this.errorEventBuilder_ != null) {
                    if (this.payloadCase_ == 11) {
                        this.payloadCase_ = 0;
                        this.payload_ = null;
                    }
                    this.errorEventBuilder_.clear();
                } else if (this.payloadCase_ == 11) {
                    this.payloadCase_ = 0;
                    this.payload_ = null;
                    onChanged();
                }
                return this;
            }

            public com.galrinor.api.protocol.BICommon.BiEventCommon.ErrorEvent.Builder getErrorEventBuilder() {
                return (com.galrinor.api.protocol.BICommon.BiEventCommon.ErrorEvent.Builder) getErrorEventFieldBuilder().getBuilder();
            }

            public ErrorEventOrBuilder getErrorEventOrBuilder() {
                if (this.payloadCase_ != 11 || this.errorEventBuilder_ == null) {
                    if (this.payloadCase_ == 11) {
                        return (ErrorEvent) this.payload_;
                    }
                    return ErrorEvent.getDefaultInstance();
                } else if (this.payloadCase_ == 11) {
                    return (ErrorEventOrBuilder) this.errorEventBuilder_.getMessageOrBuilder();
                } else {
                    return ErrorEvent.getDefaultInstance();
                }
            }

            private SingleFieldBuilderV3<ErrorEvent, ErrorEvent.Builder, ErrorEventOrBuilder> getErrorEventFieldBuilder() {
                if (this.errorEventBuilder_ == null) {
                    if (this.payloadCase_ != 11) {
                        this.payload_ = ErrorEvent.getDefaultInstance();
                    }
                    this.errorEventBuilder_ = new SingleFieldBuilderV3<>((ErrorEvent) this.payload_, getParentForChildren(), isClean());
                    this.payload_ = null;
                }
                this.payloadCase_ = 11;
                onChanged();
                return this.errorEventBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public final boolean isInitialized() {
                return true;
            }
        }

        static class BiEventCommonParser extends AbstractParser<BiEventCommon> {
            BiEventCommonParser() {
            }

            public BiEventCommon parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new BiEventCommon(input, extensionRegistry);
            }
        }

        static {
            PARSER = new BiEventCommonParser();
            DEFAULT_INSTANCE = new BiEventCommon();
        }

        private BiEventCommon(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.payloadCase_ = 0;
            this.memoizedIsInitialized = (byte) -1;
        }

        private BiEventCommon() {
            this.payloadCase_ = 0;
            this.memoizedIsInitialized = (byte) -1;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private BiEventCommon(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // a zero tag marks the end of the input
                                done = true;
                                break;
                            case 66:
                                com.galrinor.api.protocol.BICommon.BiEventCommon.SessionEvent.Builder subBuilder = null;
                                if (this.payloadCase_ == 8) {
                                    subBuilder = ((SessionEvent) this.payload_).toBuilder();
                                }
                                this.payload_ = input.readMessage(SessionEvent.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((SessionEvent) this.payload_);
                                    this.payload_ = subBuilder.buildPartial();
                                }
                                this.payloadCase_ = 8;
                                break;
                            case 74:
                                com.galrinor.api.protocol.BICommon.BiEventCommon.IapDetail.Builder subBuilder2 = null;
                                if (this.payloadCase_ == 9) {
                                    subBuilder2 = ((IapDetail) this.payload_).toBuilder();
                                }
                                this.payload_ = input.readMessage(IapDetail.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom((IapDetail) this.payload_);
                                    this.payload_ = subBuilder2.buildPartial();
                                }
                                this.payloadCase_ = 9;
                                break;
                            case 82:
                                com.galrinor.api.protocol.BICommon.BiEventCommon.AdEvent.Builder subBuilder3 = null;
                                if (this.payloadCase_ == 10) {
                                    subBuilder3 = ((AdEvent) this.payload_).toBuilder();
                                }
                                this.payload_ = input.readMessage(AdEvent.parser(), extensionRegistry);
                                if (subBuilder3 != null) {
                                    subBuilder3.mergeFrom((AdEvent) this.payload_);
                                    this.payload_ = subBuilder3.buildPartial();
                                }
                                this.payloadCase_ = 10;
                                break;
                            case 90:
                                com.galrinor.api.protocol.BICommon.BiEventCommon.ErrorEvent.Builder subBuilder4 = null;
                                if (this.payloadCase_ == 11) {
                                    subBuilder4 = ((ErrorEvent) this.payload_).toBuilder();
                                }
                                this.payload_ = input.readMessage(ErrorEvent.parser(), extensionRegistry);
                                if (subBuilder4 != null) {
                                    subBuilder4.mergeFrom((ErrorEvent) this.payload_);
                                    this.payload_ = subBuilder4.buildPartial();
                                }
                                this.payloadCase_ = 11;
                                break;
                            default:
                                if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptor getDescriptor() {
            return BICommon.internal_static_BiEventCommon_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return BICommon.internal_static_BiEventCommon_fieldAccessorTable.ensureFieldAccessorsInitialized(BiEventCommon.class, Builder.class);
        }

        public PayloadCase getPayloadCase() {
            return PayloadCase.forNumber(this.payloadCase_);
        }

        public boolean hasSessionEvent() {
            return this.payloadCase_ == 8;
        }

        public SessionEvent getSessionEvent() {
            if (this.payloadCase_ == 8) {
                return (SessionEvent) this.payload_;
            }
            return SessionEvent.getDefaultInstance();
        }

        public SessionEventOrBuilder getSessionEventOrBuilder() {
            if (this.payloadCase_ == 8) {
                return (SessionEvent) this.payload_;
            }
            return SessionEvent.getDefaultInstance();
        }

        public boolean hasIapDetail() {
            return this.payloadCase_ == 9;
        }

        public IapDetail getIapDetail() {
            if (this.payloadCase_ == 9) {
                return (IapDetail) this.payload_;
            }
            return IapDetail.getDefaultInstance();
        }

        public IapDetailOrBuilder getIapDetailOrBuilder() {
            if (this.payloadCase_ == 9) {
                return (IapDetail) this.payload_;
            }
            return IapDetail.getDefaultInstance();
        }

        public boolean hasAdEvent() {
            return this.payloadCase_ == 10;
        }

        public AdEvent getAdEvent() {
            if (this.payloadCase_ == 10) {
                return (AdEvent) this.payload_;
            }
            return AdEvent.getDefaultInstance();
        }

        public AdEventOrBuilder getAdEventOrBuilder() {
            if (this.payloadCase_ == 10) {
                return (AdEvent) this.payload_;
            }
            return AdEvent.getDefaultInstance();
        }

        public boolean hasErrorEvent() {
            return this.payloadCase_ == 11;
        }

        public ErrorEvent getErrorEvent() {
            if (this.payloadCase_ == 11) {
                return (ErrorEvent) this.payload_;
            }
            return ErrorEvent.getDefaultInstance();
        }

        public ErrorEventOrBuilder getErrorEventOrBuilder() {
            if (this.payloadCase_ == 11) {
                return (ErrorEvent) this.payload_;
            }
            return ErrorEvent.getDefaultInstance();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == (byte) 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.payloadCase_ == 8) {
                output.writeMessage(8, (SessionEvent) this.payload_);
            }
            if (this.payloadCase_ == 9) {
                output.writeMessage(9, (IapDetail) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                output.writeMessage(10, (AdEvent) this.payload_);
            }
            if (this.payloadCase_ == 11) {
                output.writeMessage(11, (ErrorEvent) this.payload_);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.payloadCase_ == 8) {
                size = 0 + CodedOutputStream.computeMessageSize(8, (SessionEvent) this.payload_);
            }
            if (this.payloadCase_ == 9) {
                size += CodedOutputStream.computeMessageSize(9, (IapDetail) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                size += CodedOutputStream.computeMessageSize(10, (AdEvent) this.payload_);
            }
            if (this.payloadCase_ == 11) {
                size += CodedOutputStream.computeMessageSize(11, (ErrorEvent) this.payload_);
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof BiEventCommon)) {
                return super.equals(obj);
            }
            BiEventCommon other = (BiEventCommon) obj;
            boolean result = getPayloadCase().equals(other.getPayloadCase());
            if (!result) {
                return false;
            }
            switch (this.payloadCase_) {
                case 8:
                    if (!result || !getSessionEvent().equals(other.getSessionEvent())) {
                        result = false;
                        break;
                    }
                    result = true;
                    break;
                case 9:
                    if (!result || !getIapDetail().equals(other.getIapDetail())) {
                        result = false;
                        break;
                    }
                    result = true;
                    break;
                case 10:
                    if (!result || !getAdEvent().equals(other.getAdEvent())) {
                        result = false;
                        break;
                    }
                    result = true;
                    break;
                case 11:
                    if (!result || !getErrorEvent().equals(other.getErrorEvent())) {
                        result = false;
                        break;
                    }
                    result = true;
                    break;
            }
            if (result && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = (19 * 41) + getDescriptor().hashCode();
            switch (this.payloadCase_) {
                case 8:
                    hash = (((hash * 37) + 8) * 53) + getSessionEvent().hashCode();
                    break;
                case 9:
                    hash = (((hash * 37) + 9) * 53) + getIapDetail().hashCode();
                    break;
                case 10:
                    hash = (((hash * 37) + 10) * 53) + getAdEvent().hashCode();
                    break;
                case 11:
                    hash = (((hash * 37) + 11) * 53) + getErrorEvent().hashCode();
                    break;
                default:
                    break;
            }
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static BiEventCommon parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (BiEventCommon) PARSER.parseFrom(data);
        }

        public static BiEventCommon parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (BiEventCommon) PARSER.parseFrom(data, extensionRegistry);
        }

        public static BiEventCommon parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (BiEventCommon) PARSER.parseFrom(data);
        }

        public static BiEventCommon parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (BiEventCommon) PARSER.parseFrom(data, extensionRegistry);
        }

        public static BiEventCommon parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (BiEventCommon) PARSER.parseFrom(data);
        }

        public static BiEventCommon parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (BiEventCommon) PARSER.parseFrom(data, extensionRegistry);
        }

        public static BiEventCommon parseFrom(InputStream input) throws IOException {
            return (BiEventCommon) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static BiEventCommon parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (BiEventCommon) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static BiEventCommon parseDelimitedFrom(InputStream input) throws IOException {
            return (BiEventCommon) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static BiEventCommon parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (BiEventCommon) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static BiEventCommon parseFrom(CodedInputStream input) throws IOException {
            return (BiEventCommon) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static BiEventCommon parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (BiEventCommon) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(BiEventCommon prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static BiEventCommon getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<BiEventCommon> parser() {
            return PARSER;
        }

        public Parser<BiEventCommon> getParserForType() {
            return PARSER;
        }

        public BiEventCommon getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface BiEventCommonOrBuilder extends MessageOrBuilder {
        BiEventCommon.AdEvent getAdEvent();

        BiEventCommon.AdEventOrBuilder getAdEventOrBuilder();

        BiEventCommon.ErrorEvent getErrorEvent();

        BiEventCommon.ErrorEventOrBuilder getErrorEventOrBuilder();

        BiEventCommon.IapDetail getIapDetail();

        BiEventCommon.IapDetailOrBuilder getIapDetailOrBuilder();

        BiEventCommon.PayloadCase getPayloadCase();

        BiEventCommon.SessionEvent getSessionEvent();

        BiEventCommon.SessionEventOrBuilder getSessionEventOrBuilder();

        boolean hasAdEvent();

        boolean hasErrorEvent();

        boolean hasIapDetail();

        boolean hasSessionEvent();
    }

    static class DescriptorAssigner implements InternalDescriptorAssigner {
        DescriptorAssigner() {
        }

        public ExtensionRegistry assignDescriptors(FileDescriptor root) {
            BICommon.descriptor = root;
            return null;
        }
    }

    private BICommon() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u000fbi_common.proto\"\u009b\u0006\n\rBiEventCommon\u00124\n\rsession_event\u0018\b \u0001(\u000b2\u001b.BiEventCommon.SessionEventH\u0000\u0012.\n\niap_detail\u0018\t \u0001(\u000b2\u0018.BiEventCommon.IapDetailH\u0000\u0012*\n\bad_event\u0018\n \u0001(\u000b2\u0016.BiEventCommon.AdEventH\u0000\u00120\n\u000berror_event\u0018\u000b \u0001(\u000b2\u0019.BiEventCommon.ErrorEventH\u0000\u001aD\n\fSessionEvent\u0012\u001a\n\u0012session_start_time\u0018\u0001 \u0001(\u0004\u0012\u0018\n\u0010session_end_time\u0018\u0002 \u0001(\u0004\u001ao\n\u0007AdEvent\u0012\u000f\n\u0007ad_type\u0018\u0001 \u0001(\t\u0012\u0011\n\tad_status\u0018\u0002 \u0001(\t\u0012\u0013\n\u000bad_place_id\u0018\u0003 \u0001(\r\u0012\u0015\n\rshow_interval\u0018\u0004 \u0001(\u0004\u0012\u0014\n\fbuffer_count\u0018\u0005 \u0001(\r\u001a^\n\nErrorEvent\u0012\u0010\n\bprotocol\u0018\u0001 \u0001(\t\u0012\r\n\u0005errno\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006errmsg\u0018\u0003 \u0001(\t\u0012\r\n\u0005stack\u0018\u0004 \u0001(\t\u0012\u0010\n\blog_type\u0018\u0005 \u0001(\t\u001ak\n\tIapDetail\u0012(\n\biap_step\u0018\u0001 \u0001(\u000e2\u0016.BiEventCommon.IapStep\u0012\u0012\n\nproduct_id\u0018\u0002 \u0001(\t\u0012\u0012\n\npayment_id\u0018\u0003 \u0001(\t\u0012\f\n\u0004data\u0018\u0004 \u0001(\t\"\u00b6\u0001\n\u0007IapStep\u0012\u0012\n\u000eIAP_STEP_START\u0010\u0000\u0012\u0014\n\u0010IAP_STEP_PREPARE\u0010\u0001\u0012\u0015\n\u0011IAP_STEP_INITIATE\u0010\u0002\u0012\u0015\n\u0011IAP_STEP_CALLBACK\u0010\u0003\u0012\u0013\n\u000fIAP_STEP_VERIFY\u0010\u0004\u0012\u0014\n\u0010IAP_STEP_FULFILL\u0010\u0005\u0012\u0014\n\u0010IAP_STEP_FAILURE\u0010\u0006\u0012\u0012\n\u000eIAP_STEP_DEBUG\u0010\u0007B\t\n\u0007payloadB'\n\u001bcom.dragonplus.api.protocolB\bBICommonb\u0006proto3"};
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], new DescriptorAssigner());
        internal_static_BiEventCommon_descriptor = (Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_BiEventCommon_fieldAccessorTable = new FieldAccessorTable(internal_static_BiEventCommon_descriptor, new String[]{"SessionEvent", "IapDetail", "AdEvent", "ErrorEvent", "Payload"});
        internal_static_BiEventCommon_SessionEvent_descriptor = (Descriptor) internal_static_BiEventCommon_descriptor.getNestedTypes().get(0);
        internal_static_BiEventCommon_SessionEvent_fieldAccessorTable = new FieldAccessorTable(internal_static_BiEventCommon_SessionEvent_descriptor, new String[]{"SessionStartTime", "SessionEndTime"});
        internal_static_BiEventCommon_AdEvent_descriptor = (Descriptor) internal_static_BiEventCommon_descriptor.getNestedTypes().get(1);
        internal_static_BiEventCommon_AdEvent_fieldAccessorTable = new FieldAccessorTable(internal_static_BiEventCommon_AdEvent_descriptor, new String[]{"AdType", "AdStatus", "AdPlaceId", "ShowInterval", "BufferCount"});
        internal_static_BiEventCommon_ErrorEvent_descriptor = (Descriptor) internal_static_BiEventCommon_descriptor.getNestedTypes().get(2);
        internal_static_BiEventCommon_ErrorEvent_fieldAccessorTable = new FieldAccessorTable(internal_static_BiEventCommon_ErrorEvent_descriptor, new String[]{"Protocol", "Errno", "Errmsg", "Stack", "LogType"});
        internal_static_BiEventCommon_IapDetail_descriptor = (Descriptor) internal_static_BiEventCommon_descriptor.getNestedTypes().get(3);
        internal_static_BiEventCommon_IapDetail_fieldAccessorTable = new FieldAccessorTable(internal_static_BiEventCommon_IapDetail_descriptor, new String[]{"IapStep", "ProductId", "PaymentId", "Data"});
    }
}
