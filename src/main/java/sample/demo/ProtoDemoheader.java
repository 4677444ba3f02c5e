/*
 * Defines four wire-format message types (IotContext, IotId, IotAttachment, IotResponse) and
 * twelve integer-coded enums on the protobuf runtime, plus the file descriptor they all share.
 * Data enters a message either through a Builder's setters and build(), or through parseFrom,
 * which goes through PARSER into a private constructor that reads tags until the input ends.
 * Output goes the other way through writeTo and getSerializedSize, which skip scalar and string
 * fields still at their default. IotResponse nests an IotAttachment and an IotContext, and the
 * typed enum getters on the messages turn stored integers into constants through each enum's
 * forNumber. The static initializer at the bottom must run before any descriptor or reflection
 * call, because every getDescriptor and field accessor table reads the descriptors it fills in.
 */
package sample.demo;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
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

/**
 * Acts only as a namespace: the private constructor keeps it from being instantiated, and
 * everything else is static, the nested types, the shared file descriptor and the initializer that
 * builds it.
 */
public final class ProtoDemoheader {


    /**
     * Private so no instance of the holder can be made; nothing here needs per-instance state.
     */
    private ProtoDemoheader() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Casts the full registry to its lite supertype so both overloads share one body; that body is
     * empty, so no extension ends up registered.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Returns the FileDescriptor stored by the assigner callback in the static initializer; each
     * enum's getDescriptor indexes into its enum types, so this must already be set when they run,
     * which class initialization of this outer class arranges.
     */
    public static FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Read-only view implemented both by IotContext and by its Builder, so code that only reads
     * fields can take either; each enum field is offered as a raw int and as a typed constant, and
     * each string field as a String and as its UTF-8 ByteString.
     */
    public interface IotContextOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>.eClient client = 1;</code>
         */
        int getClientValue();

        /**
         * <code>.eClient client = 1;</code>
         */
        eClient getClient();

        /**
         * <code>string id = 2;</code>
         */
        String getId();

        /**
         * <code>string id = 2;</code>
         */
        ByteString
        getIdBytes();

        /**
         * <code>string token = 3;</code>
         */
        String getToken();

        /**
         * <code>string token = 3;</code>
         */
        ByteString
        getTokenBytes();

        /**
         * <code>string session = 4;</code>
         */
        String getSession();

        /**
         * <code>string session = 4;</code>
         */
        ByteString
        getSessionBytes();

        /**
         * <code>string key = 5;</code>
         */
        String getKey();

        /**
         * <code>string key = 5;</code>
         */
        ByteString
        getKeyBytes();

        /**
         * <code>string serviceId = 6;</code>
         */
        String getServiceId();

        /**
         * <code>string serviceId = 6;</code>
         */
        ByteString
        getServiceIdBytes();

        /**
         * <code>.eService service = 7;</code>
         */
        int getServiceValue();

        /**
         * <code>.eService service = 7;</code>
         */
        eService getService();
    }

    /**
     * Protobuf type {@code IotContext}
     */
    public static final class IotContext extends
            GeneratedMessageV3 implements
            IotContextOrBuilder {
        /**
         * Fixed serialization id for the message class.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Shared all-defaults instance (every enum 0, every string empty); getDefaultInstance
         * returns it, toBuilder checks for it to skip merging, and Builder.mergeFrom compares
         * against it by identity to return early.
         */
        private static final IotContext DEFAULT_INSTANCE = new IotContext();
        /**
         * Field numbers as used on the wire; hashCode mixes them in, and each tag in the parsing
         * switch is (number << 3) | wireType, so client, number 1 with varint type 0, arrives as
         * tag 8.
         */
        public static final int CLIENT_FIELD_NUMBER = 1;
        public static final int ID_FIELD_NUMBER = 2;
        public static final int TOKEN_FIELD_NUMBER = 3;
        public static final int SESSION_FIELD_NUMBER = 4;
        public static final int KEY_FIELD_NUMBER = 5;
        public static final int SERVICEID_FIELD_NUMBER = 6;
        public static final int SERVICE_FIELD_NUMBER = 7;
        /**
         * One stateless parser shared by all parseFrom overloads and by Builder.mergeFrom;
         * parsePartialFrom just runs the stream constructor below.
         */
        private static final Parser<IotContext>
                PARSER = new AbstractParser<IotContext>() {
            @Override
            public IotContext parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new IotContext(input, extensionRegistry);
            }
        };
        /**
         * Memo for isInitialized: -1 means not computed yet, and the first call stores 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Raw enum number rather than an eClient, so a number eClient does not define survives a
         * parse and is written back unchanged.
         */
        private int client_;
        /**
         * Holds either a String or a UTF-8 ByteString; getId and getIdBytes convert on demand and
         * cache the converted form here, and volatile makes that cached replacement visible to
         * other threads.
         */
        private volatile Object id_;
        /**
         * Same String-or-ByteString scheme as id_, for field 3.
         */
        private volatile Object token_;
        private volatile Object session_;
        private volatile Object key_;
        /**
         * Same scheme again for field 6; token_, session_ and key_ above follow it too.
         */
        private volatile Object serviceId_;
        /**
         * Raw eService number, kept as an int for the same reason as client_.
         */
        private int service_;

        // Use IotContext.newBuilder() to construct.
        private IotContext(GeneratedMessageV3.Builder<?> builder) {
            // Used by Builder.buildPartial, which then copies each field value into the new
            // instance directly; the base constructor takes the builder's unknown fields.
            super(builder);
        }

        /**
         * Sets the proto3 defaults; the parsing constructor calls this first, so any field missing
         * from the input reads as 0 or empty.
         */
        private IotContext() {
            client_ = 0;
            id_ = "";
            token_ = "";
            session_ = "";
            key_ = "";
            serviceId_ = "";
            service_ = 0;
        }

        /**
         * Tags this message did not recognise while parsing, kept so writeTo can emit them again
         * and equals and hashCode account for them.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Reads one IotContext from the stream: loops over tags, stores the seven known fields,
         * and collects every other tag into an UnknownFieldSet.
         */
        private IotContext(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from defaults so fields absent from the input keep 0 or empty.
            this();
            // A null registry is refused before any reading, even though no field here looks
            // anything up in it.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            // The loop stops on tag 0, which readTag returns at the end of the input, or when the
            // unknown-field reader returns false for an end-group tag.
            boolean done = false;
            try {
                while (!done) {
                    // Each tag packs field number and wire type; for example 18 = (2 << 3) | 2
                    // means field 2, length-delimited.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Any tag not matched by a case, including a known field number sent
                            // with a different wire type, lands here and is stored in
                            // unknownFields instead of failing the parse.
                            if (!parseUnknownFieldProto3(
                                    input,
                                    unknownFields,
                                    extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Field 1 as a varint; the number is stored even when eClient has no
                        // constant for it, and getClient later reports such a number as
                        // UNRECOGNIZED.
                        case 8: {
                            int rawValue = input.readEnum();

                            // A second occurrence of the tag simply overwrites, so the last value
                            // in the input wins.
                            client_ = rawValue;
                            break;
                        }
                        case 18: {
                            // Field 2, length-delimited; readStringRequireUtf8 fails the whole
                            // parse on bytes that are not valid UTF-8 rather than substituting
                            // characters.
                            String s = input.readStringRequireUtf8();

                            id_ = s;
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, the token string, decoded under the same UTF-8
                        // rule.
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            token_ = s;
                            break;
                        }
                        // Tag 34 = (4 << 3) | 2, the session string.
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            session_ = s;
                            break;
                        }
                        // Tag 42 = (5 << 3) | 2, the key string.
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            key_ = s;
                            break;
                        }
                        // Tag 50 = (6 << 3) | 2, the serviceId string.
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            serviceId_ = s;
                            break;
                        }
                        // Tag 56 = (7 << 3) | 0, the service enum as a varint, stored raw like
                        // client.
                        case 56: {
                            int rawValue = input.readEnum();

                            service_ = rawValue;
                            break;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                // Attaches what was read so far, so Builder.mergeFrom(CodedInputStream) can pull
                // the partial message out of the exception.
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e) {
                // Plain I/O failures are wrapped into the protobuf exception type, again carrying
                // the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            }
            finally {
                // Runs on success and on failure alike, so the partial message attached to an
                // exception also has its unknown fields in place.
                this.unknownFields = unknownFields.build();
                // Base-class step at the end of parsing; this type declares no extensions.
                makeExtensionsImmutable();
            }
        }

        /**
         * Message descriptor at index 0 of the file, filled by the outer static initializer.
         */
        public static final Descriptor
        getDescriptor() {
            return internal_static_IotContext_descriptor;
        }

        public static IotContext getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Static access to the shared parser; IotResponse's parsing constructor uses it to read a
         * nested context field.
         */
        public static Parser<IotContext> parser() {
            return PARSER;
        }

        /**
         * Instance form of parser() for code that only holds a Message reference.
         */
        @Override
        public Parser<IotContext> getParserForType() {
            return PARSER;
        }

        /**
         * Binds the reflection table to this class and its Builder on first use; reflective field
         * access on IotContext goes through it.
         */
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return internal_static_IotContext_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            IotContext.class, IotContext.Builder.class);
        }

        /**
         * <code>.eClient client = 1;</code>
         */

        public int getClientValue() {
            // Returns the stored number unchanged, including numbers that have no eClient
            // constant.
            return client_;
        }

        /**
         * <code>.eClient client = 1;</code>
         */

        public eClient getClient() {
            // Maps through eClient.valueOf, which returns null for undefined numbers; for example
            // client_ = 9 gives null there and UNRECOGNIZED here, so this getter never returns
            // null.
            eClient result =
                    eClient.valueOf(client_);
            return result == null ?
                    eClient.UNRECOGNIZED :
                    result;
        }

        /**
         * <code>string id = 2;</code>
         */

        public String getId() {
            // If id_ still holds bytes from parsing, they are decoded once as UTF-8 and the String
            // replaces them, so later calls take the first branch.
            Object ref = id_;
            if (ref instanceof String) {
                return (String) ref;
            }
            else {
                ByteString bs =
                        (ByteString) ref;

                String s = bs.toStringUtf8();
                id_ = s;
                return s;
            }
        }

        /**
         * <code>string id = 2;</code>
         */

        public ByteString
        getIdBytes() {
            // Opposite conversion: a held String is encoded to UTF-8 once and the ByteString is
            // cached; writeTo and getSerializedSize call this for their emptiness test, so after
            // serializing, the field holds bytes.
            Object ref = id_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                id_ = b;
                return b;
            }
            else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string token = 3;</code>
         */

        public String getToken() {
            // Same decode-and-cache scheme as getId, applied to field 3.
            Object ref = token_;
            if (ref instanceof String) {
                return (String) ref;
            }
            else {
                ByteString bs =
                        (ByteString) ref;

                String s = bs.toStringUtf8();
                token_ = s;
                return s;
            }
        }

        /**
         * <code>string token = 3;</code>
         */

        public ByteString
        getTokenBytes() {
            // Encodes and caches token_ as bytes on first call, exactly as getIdBytes does for
            // id_.
            Object ref = token_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                token_ = b;
                return b;
            }
            else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string session = 4;</code>
         */

        public String getSession() {
            // Decode-once getter for field 4; a parsed message holds bytes until this is first
            // called.
            Object ref = session_;
            if (ref instanceof String) {
                return (String) ref;
            }
            else {
                ByteString bs =
                        (ByteString) ref;

                String s = bs.toStringUtf8();
                session_ = s;
                return s;
            }
        }

        /**
         * <code>string session = 4;</code>
         */

        public ByteString
        getSessionBytes() {
            // Bytes form of session; after the first call token_-style caching leaves a ByteString
            // in session_.
            Object ref = session_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                session_ = b;
                return b;
            }
            else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string key = 5;</code>
         */

        public String getKey() {
            // Decode-once getter for field 5, same branches as getId.
            Object ref = key_;
            if (ref instanceof String) {
                return (String) ref;
            }
            else {
                ByteString bs =
                        (ByteString) ref;

                String s = bs.toStringUtf8();
                key_ = s;
                return s;
            }
        }

        /**
         * <code>string key = 5;</code>
         */

        public ByteString
        getKeyBytes() {
            // UTF-8 bytes of key, cached after the first encoding.
            Object ref = key_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                key_ = b;
                return b;
            }
            else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string serviceId = 6;</code>
         */

        public String getServiceId() {
            // Decode-once getter for field 6.
            Object ref = serviceId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            else {
                ByteString bs =
                        (ByteString) ref;

                String s = bs.toStringUtf8();
                serviceId_ = s;
                return s;
            }
        }

        /**
         * <code>string serviceId = 6;</code>
         */

        public ByteString
        getServiceIdBytes() {
            // UTF-8 bytes of serviceId, cached after the first encoding; writeTo relies on this
            // for its emptiness check.
            Object ref = serviceId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                serviceId_ = b;
                return b;
            }
            else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>.eService service = 7;</code>
         */

        public int getServiceValue() {
            // Raw service number, returned even when eService has no constant for it.
            return service_;
        }

        /**
         * <code>.eService service = 7;</code>
         */

        public eService getService() {
            // Like getClient: an undefined number such as 5 yields UNRECOGNIZED instead of null.
            eService result =
                    eService.valueOf(service_);
            return result == null ?
                    eService.UNRECOGNIZED :
                    result;
        }


        /**
         * With no required fields every instance counts as initialized; the answer is memoized in
         * memoizedIsInitialized, which holds 1 after the first call.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }


        /**
         * Emits fields in field-number order, skipping each one still at its default (0 or empty),
         * then appends the unknown fields verbatim.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Compares against CLIENT_NONE's number, 0; any other raw number, defined or not, is
            // written as is.
            if (client_ != eClient.CLIENT_NONE.getNumber()) {
                output.writeEnum(1, client_);
            }
            // Emptiness is tested on the UTF-8 bytes, which also converts and caches id_ as a
            // ByteString for the write just below.
            if (getIdBytes().size() != 0) {
                // writeString accepts either form held in id_; by now it holds the ByteString
                // cached by the check above, so no second encoding happens.
                GeneratedMessageV3.writeString(output, 2, id_);
            }
            if (getTokenBytes().size() != 0) {
                GeneratedMessageV3.writeString(output, 3, token_);
            }
            if (getSessionBytes().size() != 0) {
                GeneratedMessageV3.writeString(output, 4, session_);
            }
            if (getKeyBytes().size() != 0) {
                GeneratedMessageV3.writeString(output, 5, key_);
            }
            if (getServiceIdBytes().size() != 0) {
                GeneratedMessageV3.writeString(output, 6, serviceId_);
            }
            // Service uses tag 56 and, like client, is omitted when it equals SERVICE_NONE's
            // number, 0.
            if (service_ != eService.SERVICE_NONE.getNumber()) {
                output.writeEnum(7, service_);
            }
            // Unknown fields go last, so a parse and write round trip keeps data this class does
            // not know about.
            unknownFields.writeTo(output);
        }

        /**
         * Computes the byte count writeTo will produce and caches it in memoizedSize, where -1
         * means not computed; the message is immutable, so the cached value stays correct.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // An enum field costs one tag byte plus a varint, so client_ = 3 adds 1 + 1 = 2 bytes.
            if (client_ != eClient.CLIENT_NONE.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, client_);
            }
            // A string costs tag, length varint and UTF-8 bytes; id "abc" adds 1 + 1 + 3 = 5
            // bytes.
            if (getIdBytes().size() != 0) {
                size += GeneratedMessageV3.computeStringSize(2, id_);
            }
            if (getTokenBytes().size() != 0) {
                size += GeneratedMessageV3.computeStringSize(3, token_);
            }
            if (getSessionBytes().size() != 0) {
                size += GeneratedMessageV3.computeStringSize(4, session_);
            }
            if (getKeyBytes().size() != 0) {
                size += GeneratedMessageV3.computeStringSize(5, key_);
            }
            if (getServiceIdBytes().size() != 0) {
                size += GeneratedMessageV3.computeStringSize(6, serviceId_);
            }
            if (service_ != eService.SERVICE_NONE.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(7, service_);
            }
            // Unknown fields are counted too, matching what writeTo appends.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares field by field: enums by raw number, strings through their String getters so a
         * String-held and a ByteString-held value compare equal, and unknown fields last.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // A non-IotContext argument falls back to the base class comparison.
            if (!(obj instanceof IotContext)) {
                return super.equals(obj);
            }
            IotContext other = (IotContext) obj;

            boolean result = true;
            // Raw numbers are compared, so two unrecognised values are equal only when they are
            // the same number.
            result = result && client_ == other.client_;
            result = result && getId()
                    .equals(other.getId());
            result = result && getToken()
                    .equals(other.getToken());
            result = result && getSession()
                    .equals(other.getSession());
            result = result && getKey()
                    .equals(other.getKey());
            result = result && getServiceId()
                    .equals(other.getServiceId());
            result = result && service_ == other.service_;
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Mixes in the descriptor, then each field number and value with fixed multipliers, then
         * unknown fields; the result is cached in memoizedHashCode, where 0 means not computed, so
         * a hash that works out to exactly 0 is recomputed on each call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // The descriptor's hash makes the message type part of the result, so equal field
            // values in a different type start from a different point.
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + CLIENT_FIELD_NUMBER;
            // Each field adds hash = 37 * hash + number, then hash = 53 * hash + value, in int
            // arithmetic that may wrap; enums contribute their raw number.
            hash = (53 * hash) + client_;
            hash = (37 * hash) + ID_FIELD_NUMBER;
            hash = (53 * hash) + getId().hashCode();
            hash = (37 * hash) + TOKEN_FIELD_NUMBER;
            hash = (53 * hash) + getToken().hashCode();
            hash = (37 * hash) + SESSION_FIELD_NUMBER;
            hash = (53 * hash) + getSession().hashCode();
            hash = (37 * hash) + KEY_FIELD_NUMBER;
            hash = (53 * hash) + getKey().hashCode();
            hash = (37 * hash) + SERVICEID_FIELD_NUMBER;
            hash = (53 * hash) + getServiceId().hashCode();
            hash = (37 * hash) + SERVICE_FIELD_NUMBER;
            hash = (53 * hash) + service_;
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Each parseFrom overload hands the data to PARSER; the ByteBuffer, ByteString and
         * byte-array forms report bad input as InvalidProtocolBufferException.
         */
        public static IotContext parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotContext parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static IotContext parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotContext parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static IotContext parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotContext parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The InputStream forms go through parseWithIOException, so a plain read failure surfaces
         * as IOException rather than wrapped.
         */
        public static IotContext parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static IotContext parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and parses only that many bytes, so several messages can
         * follow each other on one stream; at end of stream it returns null.
         */
        public static IotContext parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static IotContext parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Parses from a stream the caller already positioned; reading continues until readTag
         * returns 0, so the caller must bound the stream to one message.
         */
        public static IotContext parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static IotContext parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * New builders start from the default instance, for which toBuilder returns an empty
         * Builder without merging.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-default fields into a fresh builder, following the rules of
         * Builder.mergeFrom(IotContext).
         */
        public static Builder newBuilder(
                IotContext prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The shared default instance has nothing to copy; any other instance is merged into a new
         * Builder, so edits to the builder never reach this message.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ?
                    new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Builder linked to a parent, used when this message is edited as a nested field from a
         * parent builder.
         */
        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public IotContext getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code IotContext}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                IotContextOrBuilder {
            /**
             * Same descriptor as the message class, reachable from the builder type.
             */
            public static final Descriptor
            getDescriptor() {
                return internal_static_IotContext_descriptor;
            }

            /**
             * Binds the reflection table to IotContext and this Builder so reflective setField and
             * getField work on the builder.
             */
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return internal_static_IotContext_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                IotContext.class, Builder.class);
            }

            // Construct using ProtoDemoheader.IotContext.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Child builder: its changes are reported to the parent through onChanged.
             */
            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (IotContext.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets every field to the same defaults the message's no-arg constructor uses, after
             * the base builder clears its own state.
             */
            public Builder clear() {
                super.clear();
                client_ = 0;

                id_ = "";

                token_ = "";

                session_ = "";

                key_ = "";

                serviceId_ = "";

                service_ = 0;

                return this;
            }

            public Descriptor
            getDescriptorForType() {
                return internal_static_IotContext_descriptor;
            }

            public IotContext getDefaultInstanceForType() {
                return IotContext.getDefaultInstance();
            }

            /**
             * buildPartial followed by the initialization check; a fresh IotContext always reports
             * itself initialized, so the exception path is not taken.
             */
            public IotContext build() {
                IotContext result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the current values, String or ByteString as held, into a new message; later
             * setter calls reassign the builder's fields instead of mutating shared objects, so
             * the returned message is unaffected.
             */
            public IotContext buildPartial() {
                IotContext result = new IotContext(this);
                result.client_ = client_;
                result.id_ = id_;
                result.token_ = token_;
                result.session_ = session_;
                result.key_ = key_;
                result.serviceId_ = serviceId_;
                result.service_ = service_;
                // Lets the base class record that the current state has been built.
                onBuilt();
                return result;
            }

            /**
             * Narrows the base-class copy to this Builder type so chained calls keep the concrete
             * type; the reflective methods below cast for the same reason.
             */
            public Builder clone() {
                return (Builder) super.clone();
            }

            /**
             * Reflective setter; the base class routes it through the field accessor table to the
             * typed setters here.
             */
            public Builder setField(
                    FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(
                    FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(
                    OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * Same-type messages take the typed path below; any other Message is merged
             * reflectively by the base class.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof IotContext) {
                    return mergeFrom((IotContext) other);
                }
                else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Proto3 merge: each field of other that is not at its default replaces this builder's
             * value, and default-valued fields never clear anything; for example builder id "a"
             * with other id "" keeps "a", while other id "b" gives "b".
             */
            public Builder mergeFrom(IotContext other) {
                // The shared default instance contributes nothing, so it is skipped by identity.
                if (other == IotContext.getDefaultInstance()) {
                    return this;
                }
                // Compares the raw number with 0, so an undefined but non-zero number in other is
                // copied too.
                if (other.client_ != 0) {
                    setClientValue(other.getClientValue());
                }
                // getId() runs first and leaves a decoded String in other.id_, so the assignment
                // below copies that String without decoding again.
                if (!other.getId().isEmpty()) {
                    id_ = other.id_;
                    onChanged();
                }
                if (!other.getToken().isEmpty()) {
                    token_ = other.token_;
                    onChanged();
                }
                if (!other.getSession().isEmpty()) {
                    session_ = other.session_;
                    onChanged();
                }
                if (!other.getKey().isEmpty()) {
                    key_ = other.key_;
                    onChanged();
                }
                if (!other.getServiceId().isEmpty()) {
                    serviceId_ = other.serviceId_;
                    onChanged();
                }
                if (other.service_ != 0) {
                    setServiceValue(other.getServiceValue());
                }
                // Unknown fields are merged, not replaced, so tags from both sides are kept.
                mergeUnknownFields(other.unknownFields);
                // Notifies a parent builder, if any, that this one changed.
                onChanged();
                return this;
            }

            /**
             * The builder likewise has no required fields to check.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message from the stream and merges it; on a parse error the finally
             * block still merges whatever was read before the exception propagates, so the builder
             * keeps partial data.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                IotContext parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    // The partial message attached by the parsing constructor's catch blocks.
                    parsedMessage = (IotContext) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when the failure was plain I/O,
                    // otherwise the protobuf exception itself.
                    throw e.unwrapIOException();
                }
                finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Raw client number in the builder; setClientValue stores any int, including numbers
             * eClient does not name.
             */
            private int client_ = 0;

            /**
             * <code>.eClient client = 1;</code>
             */

            public int getClientValue() {
                return client_;
            }

            /**
             * <code>.eClient client = 1;</code>
             */
            public Builder setClientValue(int value) {
                // No check against eClient is made, so any int is stored and later written as is.
                client_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>.eClient client = 1;</code>
             */

            public eClient getClient() {
                // Same mapping as the message getter: undefined numbers read back as UNRECOGNIZED.
                eClient result =
                        eClient.valueOf(client_);
                return result == null ?
                        eClient.UNRECOGNIZED :
                        result;
            }

            /**
             * <code>.eClient client = 1;</code>
             */
            public Builder setClient(eClient value) {
                // Null is refused; passing UNRECOGNIZED fails one line later, because its
                // getNumber throws IllegalArgumentException.
                if (value == null) {
                    throw new NullPointerException();
                }

                client_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.eClient client = 1;</code>
             */
            public Builder clearClient() {

                // 0 is CLIENT_NONE's number, the default, so writeTo will then omit the field.
                client_ = 0;
                onChanged();
                return this;
            }

            /**
             * String or ByteString like the message field, starting as the empty string.
             */
            private Object id_ = "";

            /**
             * <code>string id = 2;</code>
             */
            public String getId() {
                // Same decode-and-cache as the message getter, with the branches written the other
                // way round.
                Object ref = id_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    id_ = s;
                    return s;
                }
                else {
                    return (String) ref;
                }
            }

            /**
             * <code>string id = 2;</code>
             */
            public ByteString
            getIdBytes() {
                // Encodes a held String once and caches the bytes in the builder.
                Object ref = id_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    id_ = b;
                    return b;
                }
                else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string id = 2;</code>
             */
            public Builder setId(
                    String value) {
                // Null is refused; the String is stored as given and encoded only when bytes are
                // first needed.
                if (value == null) {
                    throw new NullPointerException();
                }

                id_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string id = 2;</code>
             */
            public Builder clearId() {

                // Resets to the default instance's value, the empty string.
                id_ = getDefaultInstance().getId();
                onChanged();
                return this;
            }

            /**
             * <code>string id = 2;</code>
             */
            public Builder setIdBytes(
                    ByteString value) {
                // Takes raw bytes, but checkByteStringIsUtf8 rejects invalid UTF-8 with
                // IllegalArgumentException, so getId can always decode what is stored.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                id_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 3, String or ByteString, starting empty.
             */
            private Object token_ = "";

            /**
             * <code>string token = 3;</code>
             */
            public String getToken() {
                // Decodes held bytes once and keeps the String.
                Object ref = token_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    token_ = s;
                    return s;
                }
                else {
                    return (String) ref;
                }
            }

            /**
             * <code>string token = 3;</code>
             */
            public ByteString
            getTokenBytes() {
                // Encodes a held String once and keeps the bytes.
                Object ref = token_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    token_ = b;
                    return b;
                }
                else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string token = 3;</code>
             */
            public Builder setToken(
                    String value) {
                // Null is refused; the string is kept as given.
                if (value == null) {
                    throw new NullPointerException();
                }

                token_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string token = 3;</code>
             */
            public Builder clearToken() {

                // Back to the default instance's empty token.
                token_ = getDefaultInstance().getToken();
                onChanged();
                return this;
            }

            /**
             * <code>string token = 3;</code>
             */
            public Builder setTokenBytes(
                    ByteString value) {
                // Bytes must be valid UTF-8, checked before storing.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                token_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 4, String or ByteString, starting empty.
             */
            private Object session_ = "";

            /**
             * <code>string session = 4;</code>
             */
            public String getSession() {
                // Decode-once getter for the builder's session.
                Object ref = session_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    session_ = s;
                    return s;
                }
                else {
                    return (String) ref;
                }
            }

            /**
             * <code>string session = 4;</code>
             */
            public ByteString
            getSessionBytes() {
                // Encode-once getter for the builder's session bytes.
                Object ref = session_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    session_ = b;
                    return b;
                }
                else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string session = 4;</code>
             */
            public Builder setSession(
                    String value) {
                // Null is refused; the value is stored without encoding.
                if (value == null) {
                    throw new NullPointerException();
                }

                session_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string session = 4;</code>
             */
            public Builder clearSession() {

                // Back to the default instance's empty session.
                session_ = getDefaultInstance().getSession();
                onChanged();
                return this;
            }

            /**
             * <code>string session = 4;</code>
             */
            public Builder setSessionBytes(
                    ByteString value) {
                // Same null and UTF-8 checks as setIdBytes before the bytes are stored.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                session_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 5, String or ByteString, starting empty.
             */
            private Object key_ = "";

            /**
             * <code>string key = 5;</code>
             */
            public String getKey() {
                // Decode-once getter for the builder's key.
                Object ref = key_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    key_ = s;
                    return s;
                }
                else {
                    return (String) ref;
                }
            }

            /**
             * <code>string key = 5;</code>
             */
            public ByteString
            getKeyBytes() {
                // Encode-once getter for the builder's key bytes.
                Object ref = key_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    key_ = b;
                    return b;
                }
                else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string key = 5;</code>
             */
            public Builder setKey(
                    String value) {
                // Null is refused; the value is stored without encoding.
                if (value == null) {
                    throw new NullPointerException();
                }

                key_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string key = 5;</code>
             */
            public Builder clearKey() {

                // Back to the default instance's empty key.
                key_ = getDefaultInstance().getKey();
                onChanged();
                return this;
            }

            /**
             * <code>string key = 5;</code>
             */
            public Builder setKeyBytes(
                    ByteString value) {
                // Same null and UTF-8 checks as the other byte setters.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                key_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of field 6, String or ByteString, starting empty.
             */
            private Object serviceId_ = "";

            /**
             * <code>string serviceId = 6;</code>
             */
            public String getServiceId() {
                // Decode-once getter for the builder's serviceId.
                Object ref = serviceId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    serviceId_ = s;
                    return s;
                }
                else {
                    return (String) ref;
                }
            }

            /**
             * <code>string serviceId = 6;</code>
             */
            public ByteString
            getServiceIdBytes() {
                // Encode-once getter for the builder's serviceId bytes.
                Object ref = serviceId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    serviceId_ = b;
                    return b;
                }
                else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string serviceId = 6;</code>
             */
            public Builder setServiceId(
                    String value) {
                // Null is refused; the value is stored without encoding.
                if (value == null) {
                    throw new NullPointerException();
                }

                serviceId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string serviceId = 6;</code>
             */
            public Builder clearServiceId() {

                // Back to the default instance's empty serviceId.
                serviceId_ = getDefaultInstance().getServiceId();
                onChanged();
                return this;
            }

            /**
             * <code>string serviceId = 6;</code>
             */
            public Builder setServiceIdBytes(
                    ByteString value) {
                // Same null and UTF-8 checks as the other byte setters.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                serviceId_ = value;
                onChanged();
                return this;
            }

            /**
             * Raw service number in the builder, any int accepted.
             */
            private int service_ = 0;

            /**
             * <code>.eService service = 7;</code>
             */

            public int getServiceValue() {
                return service_;
            }

            /**
             * <code>.eService service = 7;</code>
             */
            public Builder setServiceValue(int value) {
                // No check against eService is made, so undefined numbers are stored and written
                // as is.
                service_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>.eService service = 7;</code>
             */

            public eService getService() {
                // Undefined numbers read back as UNRECOGNIZED, as in the message.
                eService result =
                        eService.valueOf(service_);
                return result == null ?
                        eService.UNRECOGNIZED :
                        result;
            }

            /**
             * <code>.eService service = 7;</code>
             */
            public Builder setService(eService value) {
                // Null is refused, and UNRECOGNIZED fails inside getNumber with
                // IllegalArgumentException.
                if (value == null) {
                    throw new NullPointerException();
                }

                service_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.eService service = 7;</code>
             */
            public Builder clearService() {

                // 0 is SERVICE_NONE's number, the default.
                service_ = 0;
                onChanged();
                return this;
            }

            /**
             * Replaces the unknown-field set through the base class's proto3 setter.
             */
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            /**
             * Adds to the existing unknown fields instead of replacing them; mergeFrom(IotContext)
             * relies on this.
             */
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

    }

    /**
     * Read-only view shared by IotId and its Builder: the first three fields of IotContext, with
     * the same numbers and types.
     */
    public interface IotIdOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>.eClient client = 1;</code>
         */
        int getClientValue();

        /**
         * <code>.eClient client = 1;</code>
         */
        eClient getClient();

        /**
         * <code>string id = 2;</code>
         */
        String getId();

        /**
         * <code>string id = 2;</code>
         */
        ByteString
        getIdBytes();

        /**
         * <code>string token = 3;</code>
         */
        String getToken();

        /**
         * <code>string token = 3;</code>
         */
        ByteString
        getTokenBytes();
    }

    /**
     * Protobuf type {@code IotId}
     */
    public static final class IotId extends
            GeneratedMessageV3 implements
            IotIdOrBuilder {
        /**
         * Field numbers as on the wire, mixed into hashCode; tags are 8, 18 and 26.
         */
        public static final int CLIENT_FIELD_NUMBER = 1;
        public static final int ID_FIELD_NUMBER = 2;
        public static final int TOKEN_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        /**
         * Shared all-defaults instance, used by getDefaultInstance, toBuilder and the identity
         * check in Builder.mergeFrom.
         */
        private static final IotId DEFAULT_INSTANCE = new IotId();
        /**
         * Shared stateless parser; parsePartialFrom just runs the stream constructor.
         */
        private static final Parser<IotId>
                PARSER = new AbstractParser<IotId>() {
            @Override
            public IotId parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new IotId(input, extensionRegistry);
            }
        };
        /**
         * -1 until isInitialized first runs, then 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Raw eClient number, so undefined numbers survive a round trip.
         */
        private int client_;
        /**
         * String or UTF-8 ByteString, converted and cached by the getters; volatile makes the
         * cached swap visible across threads.
         */
        private volatile Object id_;
        /**
         * Same String-or-ByteString scheme as id_.
         */
        private volatile Object token_;

        // Use IotId.newBuilder() to construct.
        private IotId(GeneratedMessageV3.Builder<?> builder) {
            // Used by Builder.buildPartial, which then fills the fields; the base constructor
            // takes the builder's unknown fields.
            super(builder);
        }

        /**
         * Proto3 defaults; the parsing constructor starts from these.
         */
        private IotId() {
            client_ = 0;
            id_ = "";
            token_ = "";
        }

        /**
         * Unrecognised tags from parsing, written back by writeTo and included in equals and
         * hashCode.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Reads one IotId: client, id and token by tag, everything else into an UnknownFieldSet.
         */
        private IotId(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Fields absent from the input keep their defaults.
            this();
            // A null registry is refused before reading.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            // Ends on tag 0 or when the unknown-field reader returns false.
            boolean done = false;
            try {
                while (!done) {
                    // Tag = (field << 3) | wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unmatched tags, including known numbers with another wire type, are
                            // kept as unknown fields.
                            if (!parseUnknownFieldProto3(
                                    input,
                                    unknownFields,
                                    extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 = (1 << 3) | 0, the client varint, stored raw.
                        case 8: {
                            int rawValue = input.readEnum();

                            // A repeated tag overwrites, so the last value wins.
                            client_ = rawValue;
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, the id string; invalid UTF-8 fails the parse.
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            id_ = s;
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, the token string, same UTF-8 rule.
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            token_ = s;
                            break;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                // Attaches the partial message for recovery by Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e) {
                // Wraps plain I/O failures, again with the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            }
            finally {
                // Runs on both paths, so even a partial message has its unknown fields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Message descriptor at index 1 of the file.
         */
        public static final Descriptor
        getDescriptor() {
            return internal_static_IotId_descriptor;
        }

        /**
         * Shared all-defaults instance.
         */
        public static IotId getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Static access to the shared parser.
         */
        public static Parser<IotId> parser() {
            return PARSER;
        }

        /**
         * Instance form of parser().
         */
        @Override
        public Parser<IotId> getParserForType() {
            return PARSER;
        }

        /**
         * Binds the reflection table to IotId and its Builder on first use.
         */
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return internal_static_IotId_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            IotId.class, IotId.Builder.class);
        }

        /**
         * <code>.eClient client = 1;</code>
         */

        public int getClientValue() {
            // Raw client number, unchanged.
            return client_;
        }

        /**
         * <code>.eClient client = 1;</code>
         */

        public eClient getClient() {
            // Undefined numbers, such as 7, become UNRECOGNIZED; this getter never returns null.
            eClient result =
                    eClient.valueOf(client_);
            return result == null ?
                    eClient.UNRECOGNIZED :
                    result;
        }

        /**
         * <code>string id = 2;</code>
         */

        public String getId() {
            // Decodes held bytes once as UTF-8 and caches the String.
            Object ref = id_;
            if (ref instanceof String) {
                return (String) ref;
            }
            else {
                ByteString bs =
                        (ByteString) ref;

                String s = bs.toStringUtf8();
                // Later calls see a String and return it directly.
                id_ = s;
                return s;
            }
        }

        /**
         * <code>string id = 2;</code>
         */

        public ByteString
        getIdBytes() {
            // Encodes a held String once and caches the bytes; writeTo's emptiness check calls
            // this.
            Object ref = id_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                id_ = b;
                return b;
            }
            else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string token = 3;</code>
         */

        public String getToken() {
            // Decode-once getter for token.
            Object ref = token_;
            if (ref instanceof String) {
                return (String) ref;
            }
            else {
                ByteString bs =
                        (ByteString) ref;

                String s = bs.toStringUtf8();
                token_ = s;
                return s;
            }
        }

        /**
         * <code>string token = 3;</code>
         */

        public ByteString
        getTokenBytes() {
            // Encode-once getter for token bytes.
            Object ref = token_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                token_ = b;
                return b;
            }
            else {
                return (ByteString) ref;
            }
        }


        /**
         * No required fields, so always true; memoized as 1 after the first call.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }


        /**
         * Writes client, id and token in field order, each only if not at its default, then
         * unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // CLIENT_NONE's number is 0, so a zero client is omitted.
            if (client_ != eClient.CLIENT_NONE.getNumber()) {
                output.writeEnum(1, client_);
            }
            // The emptiness check also caches id_ as bytes, reused by writeString.
            if (getIdBytes().size() != 0) {
                GeneratedMessageV3.writeString(output, 2, id_);
            }
            if (getTokenBytes().size() != 0) {
                GeneratedMessageV3.writeString(output, 3, token_);
            }
            // Unknown fields are appended last so they survive a round trip.
            unknownFields.writeTo(output);
        }

        /**
         * Byte count writeTo produces, cached in memoizedSize (-1 means not computed).
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // For example client 1 (tag 8), id "ab" and empty token give 2 + 4 + 0 = 6 bytes.
            if (client_ != eClient.CLIENT_NONE.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, client_);
            }
            if (getIdBytes().size() != 0) {
                size += GeneratedMessageV3.computeStringSize(2, id_);
            }
            if (getTokenBytes().size() != 0) {
                size += GeneratedMessageV3.computeStringSize(3, token_);
            }
            // Unknown fields count as well.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares raw client numbers, strings by content via their String getters, then unknown
         * fields.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Other types fall back to the base comparison.
            if (!(obj instanceof IotId)) {
                return super.equals(obj);
            }
            IotId other = (IotId) obj;

            boolean result = true;
            // Two undefined client numbers are equal only if they are the same number.
            result = result && client_ == other.client_;
            result = result && getId()
                    .equals(other.getId());
            result = result && getToken()
                    .equals(other.getToken());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Same mixing scheme as IotContext over three fields, cached in memoizedHashCode; 0 means
         * not computed, so a hash of exactly 0 is recomputed each call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Starts from 41 and mixes in the descriptor so the type is part of the hash.
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + CLIENT_FIELD_NUMBER;
            hash = (53 * hash) + client_;
            hash = (37 * hash) + ID_FIELD_NUMBER;
            hash = (53 * hash) + getId().hashCode();
            hash = (37 * hash) + TOKEN_FIELD_NUMBER;
            hash = (53 * hash) + getToken().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Each parseFrom overload delegates to the shared PARSER.
         */
        public static IotId parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotId parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static IotId parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotId parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static IotId parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotId parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * InputStream input surfaces plain read errors as IOException.
         */
        public static IotId parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static IotId parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Length-prefixed read; returns null at end of stream.
         */
        public static IotId parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static IotId parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads until readTag returns 0, so the stream must hold just this message.
         */
        public static IotId parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static IotId parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from the default instance, which needs no merge.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-default fields into a new builder.
         */
        public static Builder newBuilder(
                IotId prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance gets an empty Builder; others are merged into a new one, leaving
         * this message untouched.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ?
                    new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Builder linked to a parent when edited as a nested field.
         */
        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public IotId getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code IotId}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                IotIdOrBuilder {
            /**
             * Descriptor reachable from the builder type.
             */
            public static final Descriptor
            getDescriptor() {
                return internal_static_IotId_descriptor;
            }

            /**
             * Binds the reflection table to IotId and this Builder.
             */
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return internal_static_IotId_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                IotId.class, Builder.class);
            }

            // Construct using ProtoDemoheader.IotId.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Child builder whose changes reach the parent through onChanged.
             */
            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (IotId.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets the three fields to the defaults after the base builder clears its state.
             */
            public Builder clear() {
                super.clear();
                client_ = 0;

                id_ = "";

                token_ = "";

                return this;
            }

            public Descriptor
            getDescriptorForType() {
                return internal_static_IotId_descriptor;
            }

            public IotId getDefaultInstanceForType() {
                return IotId.getDefaultInstance();
            }

            /**
             * The check after buildPartial always passes, as IotId has no required fields.
             */
            public IotId build() {
                IotId result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies fields as held into a new IotId; later builder edits reassign rather than
             * mutate, so the result is unaffected.
             */
            public IotId buildPartial() {
                IotId result = new IotId(this);
                result.client_ = client_;
                result.id_ = id_;
                result.token_ = token_;
                onBuilt();
                return result;
            }

            /**
             * Narrows the base-class copy to this Builder type; the reflective methods below cast
             * for the same reason.
             */
            public Builder clone() {
                return (Builder) super.clone();
            }

            /**
             * Reflective setter, routed by the base class through the accessor table.
             */
            public Builder setField(
                    FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(
                    FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(
                    OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * Same-type messages take the typed merge; others are merged reflectively by the base
             * class.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof IotId) {
                    return mergeFrom((IotId) other);
                }
                else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only non-default fields of other: client when non-zero, id and token when
             * non-empty; a default value never clears this builder's value.
             */
            public Builder mergeFrom(IotId other) {
                // The default instance is skipped by identity.
                if (other == IotId.getDefaultInstance()) {
                    return this;
                }
                // Non-zero raw numbers are copied whether or not eClient defines them.
                if (other.client_ != 0) {
                    setClientValue(other.getClientValue());
                }
                if (!other.getId().isEmpty()) {
                    id_ = other.id_;
                    onChanged();
                }
                if (!other.getToken().isEmpty()) {
                    token_ = other.token_;
                    onChanged();
                }
                // Unknown fields are merged, keeping both sides.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * No required fields to check.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses and merges; on error the finally block merges the partial message before the
             * exception leaves.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                IotId parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    parsedMessage = (IotId) e.getUnfinishedMessage();
                    // Gives back the plain IOException for I/O failures, otherwise the protobuf
                    // exception.
                    throw e.unwrapIOException();
                }
                finally {
                    // Null only if parsing failed before any message object existed.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Raw client number in the builder.
             */
            private int client_ = 0;

            /**
             * <code>.eClient client = 1;</code>
             */

            public int getClientValue() {
                return client_;
            }

            /**
             * <code>.eClient client = 1;</code>
             */
            public Builder setClientValue(int value) {
                // Any int is stored; no check against eClient.
                client_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>.eClient client = 1;</code>
             */

            public eClient getClient() {
                // Undefined numbers read back as UNRECOGNIZED.
                eClient result =
                        eClient.valueOf(client_);
                return result == null ?
                        eClient.UNRECOGNIZED :
                        result;
            }

            /**
             * <code>.eClient client = 1;</code>
             */
            public Builder setClient(eClient value) {
                // Null is refused; UNRECOGNIZED fails in getNumber.
                if (value == null) {
                    throw new NullPointerException();
                }

                client_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.eClient client = 1;</code>
             */
            public Builder clearClient() {

                // Back to 0, CLIENT_NONE's number.
                client_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder id, String or ByteString, starting empty.
             */
            private Object id_ = "";

            /**
             * <code>string id = 2;</code>
             */
            public String getId() {
                // Decode-once getter.
                Object ref = id_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    id_ = s;
                    return s;
                }
                else {
                    return (String) ref;
                }
            }

            /**
             * <code>string id = 2;</code>
             */
            public ByteString
            getIdBytes() {
                // Encode-once getter.
                Object ref = id_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    id_ = b;
                    return b;
                }
                else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string id = 2;</code>
             */
            public Builder setId(
                    String value) {
                // Null is refused; stored as given.
                if (value == null) {
                    throw new NullPointerException();
                }

                id_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string id = 2;</code>
             */
            public Builder clearId() {

                // Back to the default instance's empty id.
                id_ = getDefaultInstance().getId();
                onChanged();
                return this;
            }

            /**
             * <code>string id = 2;</code>
             */
            public Builder setIdBytes(
                    ByteString value) {
                // Null and invalid UTF-8 are refused before the bytes are stored.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                id_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder token, String or ByteString, starting empty.
             */
            private Object token_ = "";

            /**
             * <code>string token = 3;</code>
             */
            public String getToken() {
                // Decode-once getter.
                Object ref = token_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    token_ = s;
                    return s;
                }
                else {
                    return (String) ref;
                }
            }

            /**
             * <code>string token = 3;</code>
             */
            public ByteString
            getTokenBytes() {
                // Encode-once getter.
                Object ref = token_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    token_ = b;
                    return b;
                }
                else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string token = 3;</code>
             */
            public Builder setToken(
                    String value) {
                // Null is refused; stored as given.
                if (value == null) {
                    throw new NullPointerException();
                }

                token_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string token = 3;</code>
             */
            public Builder clearToken() {

                // Back to the default instance's empty token.
                token_ = getDefaultInstance().getToken();
                onChanged();
                return this;
            }

            /**
             * <code>string token = 3;</code>
             */
            public Builder setTokenBytes(
                    ByteString value) {
                // Null and invalid UTF-8 are refused before the bytes are stored.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                token_ = value;
                onChanged();
                return this;
            }

            /**
             * Replaces unknown fields through the proto3 setter.
             */
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            /**
             * Adds to existing unknown fields; used by mergeFrom(IotId).
             */
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

    }

    /**
     * Read-only view shared by IotAttachment and its Builder: a UTF-8 string, a signed 32-bit
     * integer and an opaque byte field.
     */
    public interface IotAttachmentOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>string attachment = 1;</code>
         */
        String getAttachment();

        /**
         * <code>string attachment = 1;</code>
         */
        ByteString
        getAttachmentBytes();

        /**
         * <code>int32 cmd = 2;</code>
         */
        int getCmd();

        /**
         * <code>bytes bodys = 3;</code>
         */
        ByteString getBodys();
    }

    /**
     * Protobuf type {@code IotAttachment}
     */
    public static final class IotAttachment extends
            GeneratedMessageV3 implements
            IotAttachmentOrBuilder {
        /**
         * Field numbers; tags are 10 for the string, 16 for the int32 varint and 26 for the bytes.
         */
        public static final int ATTACHMENT_FIELD_NUMBER = 1;
        public static final int CMD_FIELD_NUMBER = 2;
        public static final int BODYS_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        /**
         * Shared all-defaults instance: empty string, 0 and empty bytes.
         */
        private static final IotAttachment DEFAULT_INSTANCE = new IotAttachment();
        /**
         * Shared stateless parser; IotResponse's parsing constructor also uses it for its nested
         * attachment field.
         */
        private static final Parser<IotAttachment>
                PARSER = new AbstractParser<IotAttachment>() {
            @Override
            public IotAttachment parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new IotAttachment(input, extensionRegistry);
            }
        };
        /**
         * -1 until isInitialized first runs, then 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * String or UTF-8 ByteString, converted and cached by the getters; volatile so the cached
         * swap is seen by other threads.
         */
        private volatile Object attachment_;
        /**
         * Signed value as read; negative numbers are allowed.
         */
        private int cmd_;
        /**
         * Raw bytes as received; ByteString is immutable, so the same object can be shared with
         * builders without copying.
         */
        private ByteString bodys_;

        // Use IotAttachment.newBuilder() to construct.
        private IotAttachment(GeneratedMessageV3.Builder<?> builder) {
            // Used by Builder.buildPartial; the base constructor takes the builder's unknown
            // fields.
            super(builder);
        }

        /**
         * Proto3 defaults; the parsing constructor starts from these.
         */
        private IotAttachment() {
            attachment_ = "";
            cmd_ = 0;
            // EMPTY is the bytes default, and writeTo's isEmpty test omits it.
            bodys_ = ByteString.EMPTY;
        }

        /**
         * Unrecognised tags from parsing, written back by writeTo.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Reads one IotAttachment: attachment, cmd and bodys by tag, everything else into an
         * UnknownFieldSet.
         */
        private IotAttachment(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Missing fields keep their defaults.
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            // Ends on tag 0 or an end-group tag from the unknown-field reader.
            boolean done = false;
            try {
                while (!done) {
                    // For example tag 26 = (3 << 3) | 2 is field 3, length-delimited.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unmatched tags, including known numbers with another wire type, are
                            // stored as unknown fields.
                            if (!parseUnknownFieldProto3(
                                    input,
                                    unknownFields,
                                    extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, the attachment string; invalid UTF-8 fails the
                        // parse.
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            attachment_ = s;
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, cmd as a varint.
                        case 16: {

                            // readInt32 reads the varint as a signed 32-bit value; a negative
                            // number arrives as a 10-byte varint. A repeated tag overwrites.
                            cmd_ = input.readInt32();
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, the bodys bytes.
                        case 26: {

                            // Bytes are kept as received, with no UTF-8 check since this is not a
                            // string field.
                            bodys_ = input.readBytes();
                            break;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                // Attaches the partial message for recovery by Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e) {
                // Wraps plain I/O failures with the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            }
            finally {
                // Runs on both paths so a partial message also has its unknown fields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Message descriptor at index 2 of the file.
         */
        public static final Descriptor
        getDescriptor() {
            return internal_static_IotAttachment_descriptor;
        }

        public static IotAttachment getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Static access to the shared parser.
         */
        public static Parser<IotAttachment> parser() {
            return PARSER;
        }

        @Override
        public Parser<IotAttachment> getParserForType() {
            return PARSER;
        }

        /**
         * Binds the reflection table to IotAttachment and its Builder on first use.
         */
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return internal_static_IotAttachment_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            IotAttachment.class, IotAttachment.Builder.class);
        }

        /**
         * <code>string attachment = 1;</code>
         */

        public String getAttachment() {
            // Decodes held bytes once as UTF-8 and caches the String.
            Object ref = attachment_;
            if (ref instanceof String) {
                return (String) ref;
            }
            else {
                ByteString bs =
                        (ByteString) ref;

                String s = bs.toStringUtf8();
                attachment_ = s;
                return s;
            }
        }

        /**
         * <code>string attachment = 1;</code>
         */

        public ByteString
        getAttachmentBytes() {
            // Encodes a held String once and caches the bytes; writeTo's emptiness check calls
            // this.
            Object ref = attachment_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                attachment_ = b;
                return b;
            }
            else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>int32 cmd = 2;</code>
         */

        public int getCmd() {
            // Signed value as parsed or set.
            return cmd_;
        }

        /**
         * <code>bytes bodys = 3;</code>
         */

        public ByteString getBodys() {
            // The stored bytes; no conversion or copy is made.
            return bodys_;
        }


        /**
         * No required fields, so always true; memoized as 1 after the first call.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }


        /**
         * Writes attachment, cmd and bodys in field order, each only when not at its default, then
         * unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Emptiness test on the UTF-8 bytes, which also caches them for writeString.
            if (getAttachmentBytes().size() != 0) {
                GeneratedMessageV3.writeString(output, 1, attachment_);
            }
            // A zero cmd is the default and is omitted.
            if (cmd_ != 0) {
                output.writeInt32(2, cmd_);
            }
            // Empty bytes are omitted, whether held as EMPTY or as another zero-length ByteString.
            if (!bodys_.isEmpty()) {
                output.writeBytes(3, bodys_);
            }
            // Unknown fields are appended last.
            unknownFields.writeTo(output);
        }

        /**
         * Byte count writeTo produces, cached in memoizedSize (-1 means not computed).
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Tag, length varint and UTF-8 bytes; "hi" adds 1 + 1 + 2 = 4.
            if (getAttachmentBytes().size() != 0) {
                size += GeneratedMessageV3.computeStringSize(1, attachment_);
            }
            // Tag byte plus varint: 110009 needs three varint bytes, so 4 in all, while any
            // negative cmd takes ten varint bytes, so 11.
            if (cmd_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, cmd_);
            }
            // Tag, length varint and the bytes; 200 bytes need a two-byte length, so 1 + 2 + 200 =
            // 203.
            if (!bodys_.isEmpty()) {
                size += CodedOutputStream
                        .computeBytesSize(3, bodys_);
            }
            // Unknown fields count too.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares attachment by String content, cmd by value, bodys by byte content, then unknown
         * fields.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof IotAttachment)) {
                return super.equals(obj);
            }
            IotAttachment other = (IotAttachment) obj;

            boolean result = true;
            // String getters make a String-held and a ByteString-held value compare equal.
            result = result && getAttachment()
                    .equals(other.getAttachment());
            // Plain int comparison.
            result = result && (getCmd()
                    == other.getCmd());
            // ByteString equality compares contents, not identity.
            result = result && getBodys()
                    .equals(other.getBodys());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Same mixing scheme as the other messages, cached in memoizedHashCode; 0 means not
         * computed, so a hash of exactly 0 is recomputed each call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + ATTACHMENT_FIELD_NUMBER;
            hash = (53 * hash) + getAttachment().hashCode();
            hash = (37 * hash) + CMD_FIELD_NUMBER;
            // cmd enters the hash as its int value.
            hash = (53 * hash) + getCmd();
            hash = (37 * hash) + BODYS_FIELD_NUMBER;
            // bodys enters through the content-based ByteString hash, consistent with equals.
            hash = (53 * hash) + getBodys().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Each parseFrom overload delegates to the shared PARSER.
         */
        public static IotAttachment parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotAttachment parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static IotAttachment parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotAttachment parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Byte-array input; bad data gives InvalidProtocolBufferException.
         */
        public static IotAttachment parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotAttachment parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * InputStream input surfaces plain read errors as IOException.
         */
        public static IotAttachment parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static IotAttachment parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Length-prefixed read; returns null at end of stream.
         */
        public static IotAttachment parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static IotAttachment parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads until readTag returns 0, so the stream must hold just this message.
         */
        public static IotAttachment parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static IotAttachment parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from the default instance, which needs no merge.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-default fields into a new builder.
         */
        public static Builder newBuilder(
                IotAttachment prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance gets an empty Builder; others are merged into a new one, leaving
         * this message untouched.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ?
                    new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Builder linked to a parent; IotResponse's field builder uses this path to edit a nested
         * attachment.
         */
        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public IotAttachment getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code IotAttachment}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                IotAttachmentOrBuilder {
            /**
             * Descriptor reachable from the builder type.
             */
            public static final Descriptor
            getDescriptor() {
                return internal_static_IotAttachment_descriptor;
            }

            /**
             * Binds the reflection table to IotAttachment and this Builder.
             */
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return internal_static_IotAttachment_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                IotAttachment.class, Builder.class);
            }

            // Construct using ProtoDemoheader.IotAttachment.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Child builder whose changes reach the parent through onChanged.
             */
            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (IotAttachment.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets the string, cmd and bytes to their defaults after the base builder clears its
             * state.
             */
            public Builder clear() {
                super.clear();
                attachment_ = "";

                cmd_ = 0;

                bodys_ = ByteString.EMPTY;

                return this;
            }

            public Descriptor
            getDescriptorForType() {
                return internal_static_IotAttachment_descriptor;
            }

            public IotAttachment getDefaultInstanceForType() {
                return IotAttachment.getDefaultInstance();
            }

            /**
             * The check after buildPartial always passes, as there are no required fields.
             */
            public IotAttachment build() {
                IotAttachment result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the three values as held into a new message; they are immutable objects or
             * ints, so later builder edits do not reach it.
             */
            public IotAttachment buildPartial() {
                IotAttachment result = new IotAttachment(this);
                result.attachment_ = attachment_;
                result.cmd_ = cmd_;
                result.bodys_ = bodys_;
                onBuilt();
                return result;
            }

            /**
             * Narrows the base-class copy to this Builder type; the reflective methods below cast
             * for the same reason.
             */
            public Builder clone() {
                return (Builder) super.clone();
            }

            /**
             * Reflective setter, routed by the base class through the accessor table.
             */
            public Builder setField(
                    FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(
                    FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(
                    OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * Same-type messages take the typed merge; others are merged reflectively.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof IotAttachment) {
                    return mergeFrom((IotAttachment) other);
                }
                else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies non-default fields of other into this builder; default values never clear
             * existing ones. IotResponse's mergeAttachment relies on this to combine two
             * attachments.
             */
            public Builder mergeFrom(IotAttachment other) {
                if (other == IotAttachment.getDefaultInstance()) {
                    return this;
                }
                // getAttachment() leaves a decoded String in other.attachment_, so the String is
                // what gets copied.
                if (!other.getAttachment().isEmpty()) {
                    attachment_ = other.attachment_;
                    onChanged();
                }
                // Zero cmd counts as unset; for example builder cmd 5 merged with other cmd 0
                // stays 5.
                if (other.getCmd() != 0) {
                    setCmd(other.getCmd());
                }
                if (other.getBodys() != ByteString.EMPTY) {
                    setBodys(other.getBodys());
                }
                // Unknown fields are merged, keeping both sides.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * No required fields to check.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses and merges; on error the finally block merges the partial message before the
             * exception leaves.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                IotAttachment parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    parsedMessage = (IotAttachment) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally {
                    // Null only if parsing failed before any message object existed.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder attachment, String or ByteString, starting empty.
             */
            private Object attachment_ = "";

            /**
             * <code>string attachment = 1;</code>
             */
            public String getAttachment() {
                // Decode-once getter.
                Object ref = attachment_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    attachment_ = s;
                    return s;
                }
                else {
                    return (String) ref;
                }
            }

            /**
             * <code>string attachment = 1;</code>
             */
            public ByteString
            getAttachmentBytes() {
                // Encode-once getter.
                Object ref = attachment_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    attachment_ = b;
                    return b;
                }
                else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string attachment = 1;</code>
             */
            public Builder setAttachment(
                    String value) {
                // Null is refused; stored as given.
                if (value == null) {
                    throw new NullPointerException();
                }

                attachment_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string attachment = 1;</code>
             */
            public Builder clearAttachment() {

                // Back to the default instance's empty string.
                attachment_ = getDefaultInstance().getAttachment();
                onChanged();
                return this;
            }

            /**
             * <code>string attachment = 1;</code>
             */
            public Builder setAttachmentBytes(
                    ByteString value) {
                // Null and invalid UTF-8 are refused before the bytes are stored.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                attachment_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder cmd, 0 until set.
             */
            private int cmd_;

            /**
             * <code>int32 cmd = 2;</code>
             */

            public int getCmd() {
                return cmd_;
            }

            /**
             * <code>int32 cmd = 2;</code>
             */
            public Builder setCmd(int value) {

                // Any int is accepted, negatives included; there is nothing to validate.
                cmd_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 cmd = 2;</code>
             */
            public Builder clearCmd() {

                // Back to 0, which writeTo omits.
                cmd_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder bytes, starting as EMPTY.
             */
            private ByteString bodys_ = ByteString.EMPTY;

            /**
             * <code>bytes bodys = 3;</code>
             */

            public ByteString getBodys() {
                return bodys_;
            }

            /**
             * <code>bytes bodys = 3;</code>
             */
            public Builder setBodys(ByteString value) {
                // Null is refused; unlike the string setters no UTF-8 check applies, so any bytes
                // are kept.
                if (value == null) {
                    throw new NullPointerException();
                }

                bodys_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>bytes bodys = 3;</code>
             */
            public Builder clearBodys() {

                // Back to the default instance's empty bytes.
                bodys_ = getDefaultInstance().getBodys();
                onChanged();
                return this;
            }

            /**
             * Replaces unknown fields through the proto3 setter.
             */
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            /**
             * Adds to existing unknown fields; used by mergeFrom(IotAttachment).
             */
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

    }

    /**
     * Read-only view shared by IotResponse and its Builder; for the two nested messages, has*
     * tells absent from set, get* returns the default instance when absent, and get*OrBuilder
     * gives a view without forcing a build.
     */
    public interface IotResponseOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>.IotAttachment attachment = 1;</code>
         */
        boolean hasAttachment();

        /**
         * <code>.IotAttachment attachment = 1;</code>
         */

        IotAttachment getAttachment();

        /**
         * <code>.IotAttachment attachment = 1;</code>
         */

        IotAttachmentOrBuilder getAttachmentOrBuilder();

        /**
         * <code>string describe = 2;</code>
         */
        String getDescribe();

        /**
         * <code>string describe = 2;</code>
         */
        ByteString
        getDescribeBytes();

        /**
         * <code>.IotContext context = 3;</code>
         */
        boolean hasContext();

        /**
         * <code>.IotContext context = 3;</code>
         */

        IotContext getContext();

        /**
         * <code>.IotContext context = 3;</code>
         */

        IotContextOrBuilder getContextOrBuilder();

        /**
         * <code>int32 errorCode = 8;</code>
         */
        int getErrorCode();
    }

    /**
     * Protobuf type {@code IotResponse}
     */
    public static final class IotResponse extends
            GeneratedMessageV3 implements
            IotResponseOrBuilder {
        /**
         * Field numbers; the nested messages use tags 10 and 26 and describe uses 18.
         */
        public static final int ATTACHMENT_FIELD_NUMBER = 1;
        public static final int DESCRIBE_FIELD_NUMBER = 2;
        public static final int CONTEXT_FIELD_NUMBER = 3;
        /**
         * Number 8 makes the errorCode tag (8 << 3) | 0 = 64, still a single byte.
         */
        public static final int ERRORCODE_FIELD_NUMBER = 8;
        private static final long serialVersionUID = 0L;
        /**
         * Shared all-defaults instance: both nested messages absent, describe empty, errorCode 0.
         */
        private static final IotResponse DEFAULT_INSTANCE = new IotResponse();
        /**
         * Shared stateless parser; parsePartialFrom runs the stream constructor.
         */
        private static final Parser<IotResponse>
                PARSER = new AbstractParser<IotResponse>() {
            @Override
            public IotResponse parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new IotResponse(input, extensionRegistry);
            }
        };
        /**
         * -1 until isInitialized first runs, then 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Null means absent; getAttachment hides the null behind the default instance, while
         * hasAttachment, writeTo, equals and hashCode look at the null itself.
         */
        private IotAttachment attachment_;
        /**
         * String or UTF-8 ByteString, converted and cached by the getters.
         */
        private volatile Object describe_;
        /**
         * Null means absent, with the same conventions as attachment_.
         */
        private IotContext context_;
        /**
         * Signed value as read; nothing checks it against eErrorCode.
         */
        private int errorCode_;

        // Use IotResponse.newBuilder() to construct.
        private IotResponse(GeneratedMessageV3.Builder<?> builder) {
            // Used by Builder.buildPartial; the base constructor takes the builder's unknown
            // fields.
            super(builder);
        }

        /**
         * Nested messages stay null, meaning absent, rather than being set to default instances.
         */
        private IotResponse() {
            describe_ = "";
            errorCode_ = 0;
        }

        /**
         * Unrecognised tags from parsing, written back by writeTo.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Reads one IotResponse; nested messages are read with their own parsers, and repeated
         * occurrences of a nested field are merged.
         */
        private IotResponse(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Missing fields keep their defaults; nested ones stay null.
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            // Ends on tag 0 or an end-group tag from the unknown-field reader.
            boolean done = false;
            try {
                while (!done) {
                    // For example tag 64 = (8 << 3) | 0 is field 8 as a varint.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unmatched tags, including known numbers with another wire type, are
                            // stored as unknown fields.
                            if (!parseUnknownFieldProto3(
                                    input,
                                    unknownFields,
                                    extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, the nested attachment.
                        case 10: {
                            IotAttachment.Builder subBuilder = null;
                            // If the field already appeared earlier in the input, its value is
                            // turned into a builder so the new occurrence can be merged into it
                            // rather than replace it.
                            if (attachment_ != null) {
                                subBuilder = attachment_.toBuilder();
                            }
                            // readMessage reads the length prefix and parses exactly that many
                            // bytes with IotAttachment's parser.
                            attachment_ = input.readMessage(IotAttachment.parser(), extensionRegistry);
                            // Merges the new occurrence over the old one: a first occurrence with
                            // cmd 5 followed by one with attachment "x" ends as cmd 5 plus "x".
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(attachment_);
                                attachment_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, describe; invalid UTF-8 fails the parse, and a
                        // repeat overwrites.
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            describe_ = s;
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, the nested context, with the same merge of
                        // repeated occurrences as the attachment case.
                        case 26: {
                            IotContext.Builder subBuilder = null;
                            if (context_ != null) {
                                subBuilder = context_.toBuilder();
                            }
                            // Parsed with IotContext's parser, bounded by the length prefix.
                            context_ = input.readMessage(IotContext.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(context_);
                                context_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 64, errorCode as a varint; a repeat overwrites.
                        case 64: {

                            errorCode_ = input.readInt32();
                            break;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                // Attaches the partial message, including nested values read so far.
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e) {
                // Wraps plain I/O failures with the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            }
            finally {
                // Runs on both paths so a partial message also has its unknown fields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Message descriptor at index 3 of the file.
         */
        public static final Descriptor
        getDescriptor() {
            return internal_static_IotResponse_descriptor;
        }

        public static IotResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Static access to the shared parser.
         */
        public static Parser<IotResponse> parser() {
            return PARSER;
        }

        @Override
        public Parser<IotResponse> getParserForType() {
            return PARSER;
        }

        /**
         * Binds the reflection table to IotResponse and its Builder on first use.
         */
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return internal_static_IotResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            IotResponse.class, IotResponse.Builder.class);
        }

        /**
         * <code>.IotAttachment attachment = 1;</code>
         */

        public boolean hasAttachment() {
            // Presence is just non-null; a present but all-default attachment still counts as set.
            return attachment_ != null;
        }

        /**
         * <code>.IotAttachment attachment = 1;</code>
         */

        public IotAttachment getAttachment() {
            // Never returns null; absence reads as the default instance.
            return attachment_ == null ?
                    IotAttachment.getDefaultInstance() : attachment_;
        }

        /**
         * <code>.IotAttachment attachment = 1;</code>
         */

        public IotAttachmentOrBuilder getAttachmentOrBuilder() {
            // On an immutable message the message itself serves as the read-only view.
            return getAttachment();
        }

        /**
         * <code>string describe = 2;</code>
         */

        public String getDescribe() {
            // Decodes held bytes once as UTF-8 and caches the String.
            Object ref = describe_;
            if (ref instanceof String) {
                return (String) ref;
            }
            else {
                ByteString bs =
                        (ByteString) ref;

                String s = bs.toStringUtf8();
                describe_ = s;
                return s;
            }
        }

        /**
         * <code>string describe = 2;</code>
         */

        public ByteString
        getDescribeBytes() {
            // Encodes a held String once and caches the bytes; writeTo's emptiness check calls
            // this.
            Object ref = describe_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                describe_ = b;
                return b;
            }
            else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>.IotContext context = 3;</code>
         */

        public boolean hasContext() {
            // Presence is just non-null, as for the attachment.
            return context_ != null;
        }

        /**
         * <code>.IotContext context = 3;</code>
         */

        public IotContext getContext() {
            // Never returns null; absence reads as IotContext's default instance.
            return context_ == null ?
                    IotContext.getDefaultInstance() : context_;
        }

        /**
         * <code>.IotContext context = 3;</code>
         */

        public IotContextOrBuilder getContextOrBuilder() {
            // The message itself serves as the read-only view.
            return getContext();
        }

        /**
         * <code>int32 errorCode = 8;</code>
         */

        public int getErrorCode() {
            // Raw int, returned as stored.
            return errorCode_;
        }


        /**
         * No required fields here or in the nested types, so always true; memoized as 1 after the
         * first call.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }


        /**
         * Writes attachment, describe, context and errorCode in field order; nested messages are
         * written whenever present, the other two only when not at their default.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Presence, not content, decides: a set but empty attachment is still written, as tag
            // 10 with length 0.
            if (attachment_ != null) {
                // writeMessage prefixes the nested message with its serialized size, so the nested
                // getSerializedSize runs, and is memoized, before its bytes are written.
                output.writeMessage(1, getAttachment());
            }
            // The emptiness check also caches describe_ as bytes for writeString.
            if (getDescribeBytes().size() != 0) {
                GeneratedMessageV3.writeString(output, 2, describe_);
            }
            // Same presence rule for the nested context.
            if (context_ != null) {
                output.writeMessage(3, getContext());
            }
            // A zero errorCode is the default and is omitted.
            if (errorCode_ != 0) {
                output.writeInt32(8, errorCode_);
            }
            // Unknown fields are appended last.
            unknownFields.writeTo(output);
        }

        /**
         * Byte count writeTo produces, cached in memoizedSize (-1 means not computed).
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Tag, length varint and nested size; an empty attachment still costs 1 + 1 + 0 = 2
            // bytes.
            if (attachment_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getAttachment());
            }
            // Tag, length varint and UTF-8 bytes of describe.
            if (getDescribeBytes().size() != 0) {
                size += GeneratedMessageV3.computeStringSize(2, describe_);
            }
            // Same formula for the nested context; a context with only client 1 costs 1 + 1 + 2 =
            // 4 bytes.
            if (context_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(3, getContext());
            }
            // Tag 64 plus varint; errorCode 136 needs two varint bytes, so 3 in all.
            if (errorCode_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(8, errorCode_);
            }
            // Unknown fields count too.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares presence of each nested message first and its content only when present, then
         * describe, errorCode and unknown fields.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof IotResponse)) {
                return super.equals(obj);
            }
            IotResponse other = (IotResponse) obj;

            boolean result = true;
            // An absent attachment never equals a present one, even an all-default one.
            result = result && (hasAttachment() == other.hasAttachment());
            // Both sides are present here, so their contents are compared.
            if (hasAttachment()) {
                result = result && getAttachment()
                        .equals(other.getAttachment());
            }
            // String getters make a String-held and a ByteString-held value compare equal.
            result = result && getDescribe()
                    .equals(other.getDescribe());
            // Same presence-then-content rule for the context.
            result = result && (hasContext() == other.hasContext());
            if (hasContext()) {
                result = result && getContext()
                        .equals(other.getContext());
            }
            // Plain int comparison.
            result = result && (getErrorCode()
                    == other.getErrorCode());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Same mixing scheme as the other messages, cached in memoizedHashCode; 0 means not
         * computed, so a hash of exactly 0 is recomputed each call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // Absent nested messages add nothing, consistent with equals treating absence as a
            // distinct state.
            if (hasAttachment()) {
                hash = (37 * hash) + ATTACHMENT_FIELD_NUMBER;
                hash = (53 * hash) + getAttachment().hashCode();
            }
            hash = (37 * hash) + DESCRIBE_FIELD_NUMBER;
            hash = (53 * hash) + getDescribe().hashCode();
            // The context is mixed in only when present.
            if (hasContext()) {
                hash = (37 * hash) + CONTEXT_FIELD_NUMBER;
                hash = (53 * hash) + getContext().hashCode();
            }
            // errorCode enters the hash as its int value.
            hash = (37 * hash) + ERRORCODE_FIELD_NUMBER;
            hash = (53 * hash) + getErrorCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Each parseFrom overload delegates to the shared PARSER.
         */
        public static IotResponse parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static IotResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static IotResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static IotResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * InputStream input surfaces plain read errors as IOException.
         */
        public static IotResponse parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static IotResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Length-prefixed read; returns null at end of stream.
         */
        public static IotResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static IotResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads until readTag returns 0, so the stream must hold just this message.
         */
        public static IotResponse parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static IotResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from the default instance, which needs no merge.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's set fields into a new builder; nested messages are merged into
         * the builder's (initially absent) ones.
         */
        public static Builder newBuilder(
                IotResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance gets an empty Builder; others are merged into a new one, leaving
         * this message untouched.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ?
                    new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Builder linked to a parent when edited as a nested field.
         */
        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public IotResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code IotResponse}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                IotResponseOrBuilder {
            /**
             * Descriptor reachable from the builder type.
             */
            public static final Descriptor
            getDescriptor() {
                return internal_static_IotResponse_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return internal_static_IotResponse_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                IotResponse.class, Builder.class);
            }

            // Construct using ProtoDemoheader.IotResponse.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Child builder whose changes reach the parent through onChanged.
             */
            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (IotResponse.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Returns every field to its default, with both nested messages absent.
             */
            public Builder clear() {
                super.clear();
                if (attachmentBuilder_ == null) {
                    attachment_ = null;
                }
                else {
                    attachment_ = null;
                    attachmentBuilder_ = null;
                }
                // Back to the empty describe.
                describe_ = "";

                // Drops the nested context and any field builder for it; edits through a context
                // builder obtained earlier no longer reach this builder.
                if (contextBuilder_ == null) {
                    context_ = null;
                }
                else {
                    context_ = null;
                    contextBuilder_ = null;
                }
                // Back to 0, which writeTo omits.
                errorCode_ = 0;

                return this;
            }

            public Descriptor
            getDescriptorForType() {
                return internal_static_IotResponse_descriptor;
            }

            public IotResponse getDefaultInstanceForType() {
                return IotResponse.getDefaultInstance();
            }

            /**
             * The check after buildPartial always passes, as there are no required fields.
             */
            public IotResponse build() {
                IotResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each field into a new message; a nested field backed by a field builder is
             * built from it, otherwise the plain value is copied, null meaning absent.
             */
            public IotResponse buildPartial() {
                IotResponse result = new IotResponse(this);
                // Without a field builder the plain attachment_ holds the value, possibly null.
                if (attachmentBuilder_ == null) {
                    result.attachment_ = attachment_;
                }
                else {
                    result.attachment_ = attachmentBuilder_.build();
                }
                // Copied as held, String or ByteString.
                result.describe_ = describe_;
                // Same choice between plain value and field builder for the context.
                if (contextBuilder_ == null) {
                    result.context_ = context_;
                }
                else {
                    result.context_ = contextBuilder_.build();
                }
                result.errorCode_ = errorCode_;
                onBuilt();
                return result;
            }

            /**
             * Narrows the base-class copy to this Builder type; the reflective methods below cast
             * for the same reason.
             */
            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(
                    FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(
                    FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(
                    OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * Same-type messages take the typed merge; others are merged reflectively.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof IotResponse) {
                    return mergeFrom((IotResponse) other);
                }
                else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Nested messages present in other are merged field by field into this builder's ones
             * instead of replacing them; describe and errorCode replace only when not at their
             * default.
             */
            public Builder mergeFrom(IotResponse other) {
                if (other == IotResponse.getDefaultInstance()) {
                    return this;
                }
                // Presence, not content, decides; an all-default attachment in other still makes
                // this builder's attachment present.
                if (other.hasAttachment()) {
                    mergeAttachment(other.getAttachment());
                }
                // getDescribe() leaves a decoded String in other.describe_, so the String is
                // copied.
                if (!other.getDescribe().isEmpty()) {
                    describe_ = other.describe_;
                    onChanged();
                }
                // Same merge for the nested context.
                if (other.hasContext()) {
                    mergeContext(other.getContext());
                }
                // Zero counts as unset and never overwrites.
                if (other.getErrorCode() != 0) {
                    setErrorCode(other.getErrorCode());
                }
                // Unknown fields are merged, keeping both sides.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * No required fields to check.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses and merges; on error the finally block merges the partial message before the
             * exception leaves.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                IotResponse parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    // The partial message attached by the parsing constructor's catch blocks.
                    parsedMessage = (IotResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally {
                    // Null only if parsing failed before any message object existed.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Plain holder for the nested attachment while no field builder exists; null means
             * absent.
             */
            private IotAttachment attachment_ = null;
            /**
             * Created on demand by getAttachmentFieldBuilder; once it exists it holds the nested
             * value and attachment_ stays null, so every accessor below checks it first.
             */
            private SingleFieldBuilderV3<
                    IotAttachment, IotAttachment.Builder, IotAttachmentOrBuilder> attachmentBuilder_;

            /**
             * <code>.IotAttachment attachment = 1;</code>
             */
            public boolean hasAttachment() {
                // Present if either holder is set; a field builder counts as present even if
                // nothing was set through it.
                return attachmentBuilder_ != null || attachment_ != null;
            }

            /**
             * <code>.IotAttachment attachment = 1;</code>
             */
            public IotAttachment getAttachment() {
                // Without a field builder, absence reads as the default instance.
                if (attachmentBuilder_ == null) {
                    return attachment_ == null ?
                            IotAttachment.getDefaultInstance() : attachment_;
                }
                else {
                    // With a field builder, its current message is returned.
                    return attachmentBuilder_.getMessage();
                }
            }

            /**
             * <code>.IotAttachment attachment = 1;</code>
             */
            public Builder setAttachment(
                    IotAttachment value) {
                // Without a field builder a null value throws NullPointerException; with one, the
                // value goes to the field builder instead.
                if (attachmentBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    attachment_ = value;
                    onChanged();
                }
                else {
                    // The field builder now holds the value; attachment_ stays null.
                    attachmentBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.IotAttachment attachment = 1;</code>
             */
            public Builder setAttachment(
                    IotAttachment.Builder builderForValue) {
                // Builds the given builder at call time, so later edits to builderForValue are not
                // seen here.
                if (attachmentBuilder_ == null) {
                    attachment_ = builderForValue.build();
                    onChanged();
                }
                else {
                    attachmentBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.IotAttachment attachment = 1;</code>
             */
            public Builder mergeAttachment(
                    IotAttachment value) {
                // Combines value with any existing attachment by mergeFrom rules; with none, value
                // is taken as is.
                if (attachmentBuilder_ == null) {
                    if (attachment_ != null) {
                        // Merges into a copy of the current value: existing cmd 5 plus value with
                        // attachment "x" gives cmd 5 and "x".
                        attachment_ =
                                IotAttachment.newBuilder(attachment_).mergeFrom(value).buildPartial();
                    }
                    else {
                        // Nothing to merge with, so the value is stored as it is.
                        attachment_ = value;
                    }
                    onChanged();
                }
                else {
                    // With a field builder, the merge happens inside it.
                    attachmentBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.IotAttachment attachment = 1;</code>
             */
            public Builder clearAttachment() {
                // Returns the field to absent; if a field builder existed it is discarded too, so
                // a nested builder obtained earlier stops being linked.
                if (attachmentBuilder_ == null) {
                    attachment_ = null;
                    onChanged();
                }
                else {
                    attachment_ = null;
                    attachmentBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.IotAttachment attachment = 1;</code>
             */
            public IotAttachment.Builder getAttachmentBuilder() {

                // Marks this builder changed and returns a nested builder; from then on
                // hasAttachment is true and edits through it show up in later builds.
                onChanged();
                // Creates the field builder on first use, seeded with the current value.
                return getAttachmentFieldBuilder().getBuilder();
            }

            /**
             * <code>.IotAttachment attachment = 1;</code>
             */
            public IotAttachmentOrBuilder getAttachmentOrBuilder() {
                // Reads through the field builder when there is one, avoiding a build.
                if (attachmentBuilder_ != null) {
                    return attachmentBuilder_.getMessageOrBuilder();
                }
                else {
                    return attachment_ == null ?
                            IotAttachment.getDefaultInstance() : attachment_;
                }
            }

            /**
             * <code>.IotAttachment attachment = 1;</code>
             */
            private SingleFieldBuilderV3<
                    IotAttachment, IotAttachment.Builder, IotAttachmentOrBuilder>
            getAttachmentFieldBuilder() {
                // Lazily creates the field builder seeded with the current value (the default
                // instance if absent), linked to this builder as parent and given its clean state.
                if (attachmentBuilder_ == null) {
                    attachmentBuilder_ = new SingleFieldBuilderV3<
                            IotAttachment, IotAttachment.Builder, IotAttachmentOrBuilder>(
                            getAttachment(),
                            getParentForChildren(),
                            isClean());
                    // Clears the plain holder so the field builder is the single owner of the
                    // value.
                    attachment_ = null;
                }
                return attachmentBuilder_;
            }

            /**
             * Builder describe, String or ByteString, starting empty.
             */
            private Object describe_ = "";

            /**
             * <code>string describe = 2;</code>
             */
            public String getDescribe() {
                // Decode-once getter.
                Object ref = describe_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    describe_ = s;
                    return s;
                }
                else {
                    return (String) ref;
                }
            }

            /**
             * <code>string describe = 2;</code>
             */
            public ByteString
            getDescribeBytes() {
                // Encode-once getter.
                Object ref = describe_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    describe_ = b;
                    return b;
                }
                else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string describe = 2;</code>
             */
            public Builder setDescribe(
                    String value) {
                // Null is refused; stored as given.
                if (value == null) {
                    throw new NullPointerException();
                }

                describe_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string describe = 2;</code>
             */
            public Builder clearDescribe() {

                // Back to the default instance's empty describe.
                describe_ = getDefaultInstance().getDescribe();
                onChanged();
                return this;
            }

            /**
             * <code>string describe = 2;</code>
             */
            public Builder setDescribeBytes(
                    ByteString value) {
                // Null and invalid UTF-8 are refused before the bytes are stored.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                describe_ = value;
                onChanged();
                return this;
            }

            /**
             * Plain holder for the nested context while no field builder exists; null means
             * absent.
             */
            private IotContext context_ = null;
            /**
             * Created on demand; once it exists it owns the nested value and context_ stays null.
             */
            private SingleFieldBuilderV3<
                    IotContext, IotContext.Builder, IotContextOrBuilder> contextBuilder_;

            /**
             * <code>.IotContext context = 3;</code>
             */
            public boolean hasContext() {
                // Present if either holder is set, including a field builder created by
                // getContextBuilder.
                return contextBuilder_ != null || context_ != null;
            }

            /**
             * <code>.IotContext context = 3;</code>
             */
            public IotContext getContext() {
                // Without a field builder, absence reads as IotContext's default instance.
                if (contextBuilder_ == null) {
                    return context_ == null ?
                            IotContext.getDefaultInstance() : context_;
                }
                else {
                    return contextBuilder_.getMessage();
                }
            }

            /**
             * <code>.IotContext context = 3;</code>
             */
            public Builder setContext(IotContext value) {
                // Without a field builder, null is refused; with one, the value goes to the field
                // builder.
                if (contextBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    context_ = value;
                    onChanged();
                }
                else {
                    contextBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.IotContext context = 3;</code>
             */
            public Builder setContext(
                    IotContext.Builder builderForValue) {
                // Builds the given builder now, so later edits to it are not seen here.
                if (contextBuilder_ == null) {
                    context_ = builderForValue.build();
                    onChanged();
                }
                else {
                    contextBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.IotContext context = 3;</code>
             */
            public Builder mergeContext(IotContext value) {
                // Merges value into the existing context by IotContext.Builder.mergeFrom rules,
                // e.g. existing id "a" plus value with token "t" keeps both; with no existing
                // context the value is taken as is.
                if (contextBuilder_ == null) {
                    if (context_ != null) {
                        context_ =
                                IotContext.newBuilder(context_).mergeFrom(value).buildPartial();
                    }
                    else {
                        context_ = value;
                    }
                    onChanged();
                }
                else {
                    // With a field builder, the merge happens inside it.
                    contextBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.IotContext context = 3;</code>
             */
            public Builder clearContext() {
                // Returns the context to absent and discards any field builder.
                if (contextBuilder_ == null) {
                    context_ = null;
                    onChanged();
                }
                else {
                    context_ = null;
                    contextBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.IotContext context = 3;</code>
             */
            public IotContext.Builder getContextBuilder() {

                // Marks this builder changed and returns a nested IotContext builder whose edits
                // appear in later builds.
                onChanged();
                return getContextFieldBuilder().getBuilder();
            }

            /**
             * <code>.IotContext context = 3;</code>
             */
            public IotContextOrBuilder getContextOrBuilder() {
                // Reads through the field builder when there is one, avoiding a build.
                if (contextBuilder_ != null) {
                    return contextBuilder_.getMessageOrBuilder();
                }
                else {
                    return context_ == null ?
                            IotContext.getDefaultInstance() : context_;
                }
            }

            /**
             * <code>.IotContext context = 3;</code>
             */
            private SingleFieldBuilderV3<
                    IotContext, IotContext.Builder, IotContextOrBuilder>
            getContextFieldBuilder() {
                // Lazily creates the field builder from the current context (default instance if
                // absent), linked to this builder as parent.
                if (contextBuilder_ == null) {
                    contextBuilder_ = new SingleFieldBuilderV3<
                            IotContext, IotContext.Builder, IotContextOrBuilder>(
                            getContext(),
                            getParentForChildren(),
                            isClean());
                    // The field builder now owns the value.
                    context_ = null;
                }
                return contextBuilder_;
            }

            /**
             * Builder errorCode, 0 until set.
             */
            private int errorCode_;

            /**
             * <code>int32 errorCode = 8;</code>
             */

            public int getErrorCode() {
                return errorCode_;
            }

            /**
             * <code>int32 errorCode = 8;</code>
             */
            public Builder setErrorCode(int value) {

                // Any int is accepted; no check against any enum is made.
                errorCode_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 errorCode = 8;</code>
             */
            public Builder clearErrorCode() {

                // Back to 0, which writeTo omits.
                errorCode_ = 0;
                onChanged();
                return this;
            }

            /**
             * Replaces unknown fields through the proto3 setter.
             */
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            /**
             * Adds to existing unknown fields; used by mergeFrom(IotResponse).
             */
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

    }

    /**
     * Client kinds as wire numbers 0 to 4, plus UNRECOGNIZED for any other number; forNumber maps
     * numbers to constants and getNumber goes back.
     */
    public enum eClient
            implements ProtocolMessageEnum {
        /**
         * <code>CLIENT_NONE = 0;</code>
         */
        CLIENT_NONE(0),
        /**
         * <code>CLIENT_MOBILE_ANDROID = 1;</code>
         */
        CLIENT_MOBILE_ANDROID(1),
        /**
         * <code>CLIENT_MOBILE_IOS = 2;</code>
         */
        CLIENT_MOBILE_IOS(2),
        /**
         * <code>CLIENT_DEVICE = 3;</code>
         */
        CLIENT_DEVICE(3),
        /**
         * <code>CLIENT_SERVICE = 4;</code>
         */
        CLIENT_SERVICE(4),
        /**
         * UNRECOGNIZED carries -1, but getNumber refuses to return it, so it can be read from a
         * message yet never written as a number.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>CLIENT_NONE = 0;</code>
         */
        public static final int CLIENT_NONE_VALUE = 0;
        /**
         * <code>CLIENT_MOBILE_ANDROID = 1;</code>
         */
        public static final int CLIENT_MOBILE_ANDROID_VALUE = 1;
        /**
         * <code>CLIENT_MOBILE_IOS = 2;</code>
         */
        public static final int CLIENT_MOBILE_IOS_VALUE = 2;
        /**
         * <code>CLIENT_DEVICE = 3;</code>
         */
        public static final int CLIENT_DEVICE_VALUE = 3;
        /**
         * <code>CLIENT_SERVICE = 4;</code>
         */
        public static final int CLIENT_SERVICE_VALUE = 4;
        /**
         * Lookup object the runtime obtains through internalGetValueMap; it delegates to
         * forNumber.
         */
        private static final Internal.EnumLiteMap<
                eClient> internalValueMap =
                new Internal.EnumLiteMap<eClient>() {
                    public eClient findValueByNumber(int number) {
                        return eClient.forNumber(number);
                    }
                };
        /**
         * values() in declaration order, indexed by descriptor value index in
         * valueOf(EnumValueDescriptor); that order must match the descriptor's value order.
         */
        private static final eClient[] VALUES = values();
        private final int value;

        /**
         * Each constant keeps its wire number.
         */
        private eClient(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eClient valueOf(int value) {
            // Deprecated alias of forNumber; for unknown numbers it returns null, not
            // UNRECOGNIZED, which is why the message getters check for null.
            return forNumber(value);
        }

        /**
         * Returns null for any number without a constant, e.g. 5 or -1; the message getters turn
         * that null into UNRECOGNIZED.
         */
        public static eClient forNumber(int value) {
            switch (value) {
                case 0:
                    return CLIENT_NONE;
                case 1:
                    return CLIENT_MOBILE_ANDROID;
                case 2:
                    return CLIENT_MOBILE_IOS;
                case 3:
                    return CLIENT_DEVICE;
                case 4:
                    return CLIENT_SERVICE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<eClient>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * The enum at position 5 of the file descriptor's enum list; this index must stay in step
         * with the order the enums appear in the descriptor data.
         */
        public static final EnumDescriptor
        getDescriptor() {
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(5);
        }

        /**
         * Descriptors of another enum type are rejected; index -1 maps to UNRECOGNIZED, and any
         * other index selects VALUES by position.
         */
        public static eClient valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Wire number of a defined constant; UNRECOGNIZED throws IllegalArgumentException, so
         * setClient cannot store it.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Looks up the descriptor value by ordinal, relying on declaration order matching the
         * descriptor.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        /**
         * Instance access to the same enum descriptor.
         */
        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * <pre>
     * 服务类型
     * </pre>
     * <p>
     * Protobuf enum {@code eService}
     */
    public enum eService
            implements ProtocolMessageEnum {
        /**
         * <code>SERVICE_NONE = 0;</code>
         */
        SERVICE_NONE(0),
        /**
         * <code>SERVICE_WEB = 1;</code>
         */
        SERVICE_WEB(1),
        /**
         * <code>SERVICE_APP = 2;</code>
         */
        SERVICE_APP(2),
        /**
         * Number -1 here too, never returned by getNumber; IotContext.getService reports unknown
         * service numbers with it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>SERVICE_NONE = 0;</code>
         */
        public static final int SERVICE_NONE_VALUE = 0;
        /**
         * <code>SERVICE_WEB = 1;</code>
         */
        public static final int SERVICE_WEB_VALUE = 1;
        /**
         * <code>SERVICE_APP = 2;</code>
         */
        public static final int SERVICE_APP_VALUE = 2;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                eService> internalValueMap =
                new Internal.EnumLiteMap<eService>() {
                    public eService findValueByNumber(int number) {
                        return eService.forNumber(number);
                    }
                };
        /**
         * Declaration-order values, indexed by descriptor index in valueOf(EnumValueDescriptor).
         */
        private static final eService[] VALUES = values();
        private final int value;

        private eService(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eService valueOf(int value) {
            // Deprecated alias of forNumber, returning null for unknown numbers.
            return forNumber(value);
        }

        /**
         * Maps 0, 1 and 2 to constants; any other number, e.g. 3, gives null.
         */
        public static eService forNumber(int value) {
            switch (value) {
                case 0:
                    return SERVICE_NONE;
                case 1:
                    return SERVICE_WEB;
                case 2:
                    return SERVICE_APP;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<eService>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final EnumDescriptor
        getDescriptor() {
            // Enum at position 6 of the file descriptor's enum list.
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(6);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position.
         */
        public static eService valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED, so setService cannot store it.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal, so declaration order must match the descriptor.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        /**
         * Instance access to the same enum descriptor.
         */
        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * Protobuf enum {@code eIdentity}
     */
    public enum eIdentity
            implements ProtocolMessageEnum {
        /**
         * <code>IDEN_NONE = 0;</code>
         */
        IDEN_NONE(0),
        /**
         * <code>IDEN_DAD = 1;</code>
         */
        IDEN_DAD(1),
        /**
         * <code>IDEN_MOM = 2;</code>
         */
        IDEN_MOM(2),
        /**
         * <code>IDEN_DAD_GRANDPA = 3;</code>
         */
        IDEN_DAD_GRANDPA(3),
        /**
         * <code>IDEN_DAD_GRANDMA = 4;</code>
         */
        IDEN_DAD_GRANDMA(4),
        /**
         * <code>IDEN_MOM_GRANDPA = 5;</code>
         */
        IDEN_MOM_GRANDPA(5),
        /**
         * <code>IDEN_MOM_GRANDMA = 6;</code>
         */
        IDEN_MOM_GRANDMA(6),
        /**
         * <code>IDEN_ROBOT = 7;</code>
         */
        IDEN_ROBOT(7),
        /**
         * <code>IDEN_BABY = 8;</code>
         */
        IDEN_BABY(8),
        /**
         * Stands for any number outside 0 to 8; getNumber refuses it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>IDEN_NONE = 0;</code>
         */
        public static final int IDEN_NONE_VALUE = 0;
        /**
         * <code>IDEN_DAD = 1;</code>
         */
        public static final int IDEN_DAD_VALUE = 1;
        /**
         * <code>IDEN_MOM = 2;</code>
         */
        public static final int IDEN_MOM_VALUE = 2;
        /**
         * <code>IDEN_DAD_GRANDPA = 3;</code>
         */
        public static final int IDEN_DAD_GRANDPA_VALUE = 3;
        /**
         * <code>IDEN_DAD_GRANDMA = 4;</code>
         */
        public static final int IDEN_DAD_GRANDMA_VALUE = 4;
        /**
         * <code>IDEN_MOM_GRANDPA = 5;</code>
         */
        public static final int IDEN_MOM_GRANDPA_VALUE = 5;
        /**
         * <code>IDEN_MOM_GRANDMA = 6;</code>
         */
        public static final int IDEN_MOM_GRANDMA_VALUE = 6;
        /**
         * <code>IDEN_ROBOT = 7;</code>
         */
        public static final int IDEN_ROBOT_VALUE = 7;
        /**
         * <code>IDEN_BABY = 8;</code>
         */
        public static final int IDEN_BABY_VALUE = 8;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                eIdentity> internalValueMap =
                new Internal.EnumLiteMap<eIdentity>() {
                    public eIdentity findValueByNumber(int number) {
                        return eIdentity.forNumber(number);
                    }
                };
        /**
         * Declaration-order values for descriptor-index lookup.
         */
        private static final eIdentity[] VALUES = values();
        private final int value;

        private eIdentity(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eIdentity valueOf(int value) {
            // Deprecated alias of forNumber, returning null for unknown numbers.
            return forNumber(value);
        }

        /**
         * Numbers 0 to 8 map to constants in order; 9 or any negative number gives null.
         */
        public static eIdentity forNumber(int value) {
            switch (value) {
                case 0:
                    return IDEN_NONE;
                case 1:
                    return IDEN_DAD;
                case 2:
                    return IDEN_MOM;
                case 3:
                    return IDEN_DAD_GRANDPA;
                case 4:
                    return IDEN_DAD_GRANDMA;
                case 5:
                    return IDEN_MOM_GRANDPA;
                case 6:
                    return IDEN_MOM_GRANDMA;
                case 7:
                    return IDEN_ROBOT;
                case 8:
                    return IDEN_BABY;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<eIdentity>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Enum at position 7 of the file descriptor's enum list.
         */
        public static final EnumDescriptor
        getDescriptor() {
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(7);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position.
         */
        public static eIdentity valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * Three states numbered 0 to 2, plus UNRECOGNIZED for other numbers.
     */
    public enum eOnLine
            implements ProtocolMessageEnum {
        /**
         * <code>OLE_NONE = 0;</code>
         */
        OLE_NONE(0),
        /**
         * <code>OLE_ONLINE = 1;</code>
         */
        OLE_ONLINE(1),
        /**
         * <code>OLE_OFFLINE = 2;</code>
         */
        OLE_OFFLINE(2),
        /**
         * Placeholder -1 that getNumber refuses.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>OLE_NONE = 0;</code>
         */
        public static final int OLE_NONE_VALUE = 0;
        /**
         * <code>OLE_ONLINE = 1;</code>
         */
        public static final int OLE_ONLINE_VALUE = 1;
        /**
         * <code>OLE_OFFLINE = 2;</code>
         */
        public static final int OLE_OFFLINE_VALUE = 2;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                eOnLine> internalValueMap =
                new Internal.EnumLiteMap<eOnLine>() {
                    public eOnLine findValueByNumber(int number) {
                        return eOnLine.forNumber(number);
                    }
                };
        /**
         * Declaration-order values for descriptor-index lookup.
         */
        private static final eOnLine[] VALUES = values();
        private final int value;

        private eOnLine(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eOnLine valueOf(int value) {
            // Deprecated alias of forNumber, null for unknown numbers.
            return forNumber(value);
        }

        /**
         * 0, 1 and 2 map to constants; anything else gives null.
         */
        public static eOnLine forNumber(int value) {
            switch (value) {
                case 0:
                    return OLE_NONE;
                case 1:
                    return OLE_ONLINE;
                case 2:
                    return OLE_OFFLINE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<eOnLine>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final EnumDescriptor
        getDescriptor() {
            // Enum at position 8 of the file descriptor's enum list.
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(8);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position.
         */
        public static eOnLine valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * Three states numbered 0 to 2, plus UNRECOGNIZED for other numbers.
     */
    public enum ePlayStatus
            implements ProtocolMessageEnum {
        /**
         * <code>PLAY_NONE = 0;</code>
         */
        PLAY_NONE(0),
        /**
         * <code>PLAY_PLAYING = 1;</code>
         */
        PLAY_PLAYING(1),
        /**
         * <code>PLAY_STOP = 2;</code>
         */
        PLAY_STOP(2),
        /**
         * Placeholder -1 that getNumber refuses.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>PLAY_NONE = 0;</code>
         */
        public static final int PLAY_NONE_VALUE = 0;
        /**
         * <code>PLAY_PLAYING = 1;</code>
         */
        public static final int PLAY_PLAYING_VALUE = 1;
        /**
         * <code>PLAY_STOP = 2;</code>
         */
        public static final int PLAY_STOP_VALUE = 2;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                ePlayStatus> internalValueMap =
                new Internal.EnumLiteMap<ePlayStatus>() {
                    public ePlayStatus findValueByNumber(int number) {
                        return ePlayStatus.forNumber(number);
                    }
                };
        /**
         * Declaration-order values for descriptor-index lookup.
         */
        private static final ePlayStatus[] VALUES = values();
        private final int value;

        private ePlayStatus(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ePlayStatus valueOf(int value) {
            // Deprecated alias of forNumber, null for unknown numbers.
            return forNumber(value);
        }

        /**
         * 0, 1 and 2 map to constants; anything else gives null.
         */
        public static ePlayStatus forNumber(int value) {
            switch (value) {
                case 0:
                    return PLAY_NONE;
                case 1:
                    return PLAY_PLAYING;
                case 2:
                    return PLAY_STOP;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ePlayStatus>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final EnumDescriptor
        getDescriptor() {
            // Enum at position 9 of the file descriptor's enum list.
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(9);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position.
         */
        public static ePlayStatus valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * Three states numbered 0 to 2, plus UNRECOGNIZED for other numbers.
     */
    public enum eParentSwitch
            implements ProtocolMessageEnum {
        /**
         * <code>SWITCH_NONE = 0;</code>
         */
        SWITCH_NONE(0),
        /**
         * <pre>
         *开启
         * </pre>
         *
         * <code>SWITCH_ON = 1;</code>
         */
        SWITCH_ON(1),
        /**
         * <code>SWITCH_OFF = 2;</code>
         */
        SWITCH_OFF(2),
        /**
         * Placeholder -1 that getNumber refuses.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>SWITCH_NONE = 0;</code>
         */
        public static final int SWITCH_NONE_VALUE = 0;
        /**
         * <pre>
         *开启
         * </pre>
         *
         * <code>SWITCH_ON = 1;</code>
         */
        public static final int SWITCH_ON_VALUE = 1;
        /**
         * <code>SWITCH_OFF = 2;</code>
         */
        public static final int SWITCH_OFF_VALUE = 2;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                eParentSwitch> internalValueMap =
                new Internal.EnumLiteMap<eParentSwitch>() {
                    public eParentSwitch findValueByNumber(int number) {
                        return eParentSwitch.forNumber(number);
                    }
                };
        /**
         * Declaration-order values for descriptor-index lookup.
         */
        private static final eParentSwitch[] VALUES = values();
        private final int value;

        private eParentSwitch(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eParentSwitch valueOf(int value) {
            // Deprecated alias of forNumber, null for unknown numbers.
            return forNumber(value);
        }

        /**
         * 0, 1 and 2 map to constants; anything else gives null.
         */
        public static eParentSwitch forNumber(int value) {
            switch (value) {
                case 0:
                    return SWITCH_NONE;
                case 1:
                    return SWITCH_ON;
                case 2:
                    return SWITCH_OFF;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<eParentSwitch>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final EnumDescriptor
        getDescriptor() {
            // Enum at position 10 of the file descriptor's enum list.
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(10);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position.
         */
        public static eParentSwitch valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * Four values numbered 0 to 3, plus UNRECOGNIZED for other numbers.
     */
    public enum eTelephone
            implements ProtocolMessageEnum {
        /**
         * <code>TEL_NONE = 0;</code>
         */
        TEL_NONE(0),
        /**
         * <code>TEL_VOICE = 1;</code>
         */
        TEL_VOICE(1),
        /**
         * <code>TEL_VIDEO = 2;</code>
         */
        TEL_VIDEO(2),
        /**
         * <code>TEL_MONITOR = 3;</code>
         */
        TEL_MONITOR(3),
        /**
         * Placeholder -1 that getNumber refuses.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>TEL_NONE = 0;</code>
         */
        public static final int TEL_NONE_VALUE = 0;
        /**
         * <code>TEL_VOICE = 1;</code>
         */
        public static final int TEL_VOICE_VALUE = 1;
        /**
         * <code>TEL_VIDEO = 2;</code>
         */
        public static final int TEL_VIDEO_VALUE = 2;
        /**
         * <code>TEL_MONITOR = 3;</code>
         */
        public static final int TEL_MONITOR_VALUE = 3;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                eTelephone> internalValueMap =
                new Internal.EnumLiteMap<eTelephone>() {
                    public eTelephone findValueByNumber(int number) {
                        return eTelephone.forNumber(number);
                    }
                };
        /**
         * Declaration-order values for descriptor-index lookup.
         */
        private static final eTelephone[] VALUES = values();
        private final int value;

        private eTelephone(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eTelephone valueOf(int value) {
            // Deprecated alias of forNumber, null for unknown numbers.
            return forNumber(value);
        }

        /**
         * 0 to 3 map to constants; 4 or any other number gives null.
         */
        public static eTelephone forNumber(int value) {
            switch (value) {
                case 0:
                    return TEL_NONE;
                case 1:
                    return TEL_VOICE;
                case 2:
                    return TEL_VIDEO;
                case 3:
                    return TEL_MONITOR;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<eTelephone>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final EnumDescriptor
        getDescriptor() {
            // Enum at position 4 of the file descriptor's enum list; positions do not follow
            // declaration order in this class, so each index must be kept as is.
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(4);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position.
         */
        public static eTelephone valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * <pre>
     * 事件类型码
     * </pre>
     * <p>
     * Protobuf enum {@code eEvent}
     */
    public enum eEvent
            implements ProtocolMessageEnum {
        /**
         * <code>EVENT_NONE = 0;</code>
         */
        EVENT_NONE(0),
        /**
         * <code>EVENT_ADD_DEVICE = 1;</code>
         */
        EVENT_ADD_DEVICE(1),
        /**
         * <code>EVENT_REMOVE_DEVICE = 2;</code>
         */
        EVENT_REMOVE_DEVICE(2),
        /**
         * <code>EVENT_MODIFY_IDENTITY = 3;</code>
         */
        EVENT_MODIFY_IDENTITY(3),
        /**
         * Placeholder -1 for numbers outside 0 to 3; getNumber refuses it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>EVENT_NONE = 0;</code>
         */
        public static final int EVENT_NONE_VALUE = 0;
        /**
         * <code>EVENT_ADD_DEVICE = 1;</code>
         */
        public static final int EVENT_ADD_DEVICE_VALUE = 1;
        /**
         * <code>EVENT_REMOVE_DEVICE = 2;</code>
         */
        public static final int EVENT_REMOVE_DEVICE_VALUE = 2;
        /**
         * <code>EVENT_MODIFY_IDENTITY = 3;</code>
         */
        public static final int EVENT_MODIFY_IDENTITY_VALUE = 3;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                eEvent> internalValueMap =
                new Internal.EnumLiteMap<eEvent>() {
                    public eEvent findValueByNumber(int number) {
                        return eEvent.forNumber(number);
                    }
                };
        /**
         * Declaration-order values for descriptor-index lookup.
         */
        private static final eEvent[] VALUES = values();
        private final int value;

        private eEvent(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eEvent valueOf(int value) {
            // Deprecated alias of forNumber, null for unknown numbers.
            return forNumber(value);
        }

        /**
         * 0 to 3 map to constants; anything else gives null.
         */
        public static eEvent forNumber(int value) {
            switch (value) {
                case 0:
                    return EVENT_NONE;
                case 1:
                    return EVENT_ADD_DEVICE;
                case 2:
                    return EVENT_REMOVE_DEVICE;
                case 3:
                    return EVENT_MODIFY_IDENTITY;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<eEvent>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final EnumDescriptor
        getDescriptor() {
            // Enum at position 3 of the file descriptor's enum list.
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(3);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position.
         */
        public static eEvent valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * Protobuf enum {@code eMessage}
     */
    public enum eMessage
            implements ProtocolMessageEnum {
        /**
         * <code>MSG_NONE = 0;</code>
         */
        MSG_NONE(0),
        /**
         * <code>MSG_EVENT = 1;</code>
         */
        MSG_EVENT(1),
        /**
         * <code>MSG_BABY_MOOD = 2;</code>
         */
        MSG_BABY_MOOD(2),
        /**
         * <code>MSG_COMMAND_STREAM = 3;</code>
         */
        MSG_COMMAND_STREAM(3),
        /**
         * Placeholder -1 for numbers outside 0 to 3; getNumber refuses it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>MSG_NONE = 0;</code>
         */
        public static final int MSG_NONE_VALUE = 0;
        /**
         * <code>MSG_EVENT = 1;</code>
         */
        public static final int MSG_EVENT_VALUE = 1;
        /**
         * <code>MSG_BABY_MOOD = 2;</code>
         */
        public static final int MSG_BABY_MOOD_VALUE = 2;
        /**
         * <code>MSG_COMMAND_STREAM = 3;</code>
         */
        public static final int MSG_COMMAND_STREAM_VALUE = 3;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                eMessage> internalValueMap =
                new Internal.EnumLiteMap<eMessage>() {
                    public eMessage findValueByNumber(int number) {
                        return eMessage.forNumber(number);
                    }
                };
        /**
         * Declaration-order values for descriptor-index lookup.
         */
        private static final eMessage[] VALUES = values();
        private final int value;

        private eMessage(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eMessage valueOf(int value) {
            // Deprecated alias of forNumber, null for unknown numbers.
            return forNumber(value);
        }

        /**
         * 0 to 3 map to constants; anything else gives null.
         */
        public static eMessage forNumber(int value) {
            switch (value) {
                case 0:
                    return MSG_NONE;
                case 1:
                    return MSG_EVENT;
                case 2:
                    return MSG_BABY_MOOD;
                case 3:
                    return MSG_COMMAND_STREAM;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<eMessage>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final EnumDescriptor
        getDescriptor() {
            // Enum at position 2 of the file descriptor's enum list.
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(2);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position.
         */
        public static eMessage valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * Protobuf enum {@code ePushMessage}
     */
    public enum ePushMessage
            implements ProtocolMessageEnum {
        /**
         * <code>PMSG_NONE = 0;</code>
         */
        PMSG_NONE(0),
        /**
         * <code>PMSG_TELEPHONE = 1;</code>
         */
        PMSG_TELEPHONE(1),
        /**
         * Placeholder -1 for numbers other than 0 and 1; getNumber refuses it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>PMSG_NONE = 0;</code>
         */
        public static final int PMSG_NONE_VALUE = 0;
        /**
         * <code>PMSG_TELEPHONE = 1;</code>
         */
        public static final int PMSG_TELEPHONE_VALUE = 1;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                ePushMessage> internalValueMap =
                new Internal.EnumLiteMap<ePushMessage>() {
                    public ePushMessage findValueByNumber(int number) {
                        return ePushMessage.forNumber(number);
                    }
                };
        /**
         * Declaration-order values for descriptor-index lookup.
         */
        private static final ePushMessage[] VALUES = values();
        private final int value;

        private ePushMessage(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ePushMessage valueOf(int value) {
            // Deprecated alias of forNumber, null for unknown numbers.
            return forNumber(value);
        }

        /**
         * Only 0 and 1 map to constants; anything else gives null.
         */
        public static ePushMessage forNumber(int value) {
            switch (value) {
                case 0:
                    return PMSG_NONE;
                case 1:
                    return PMSG_TELEPHONE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ePushMessage>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final EnumDescriptor
        getDescriptor() {
            // Enum at position 1 of the file descriptor's enum list.
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(1);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position.
         */
        public static ePushMessage valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * <pre>
     * 指令类型码
     * </pre>
     * <p>
     * Protobuf enum {@code eCommand}
     */
    public enum eCommand
            implements ProtocolMessageEnum {
        /**
         * <code>CMD_NONE = 0;</code>
         */
        CMD_NONE(0),
        /**
         * <code>CMD_HEARTBEAT = 101;</code>
         */
        CMD_HEARTBEAT(101),
        /**
         * <code>CMD_DISCONNECT = 102;</code>
         */
        CMD_DISCONNECT(102),
        /**
         * <code>CMD_CONNECT = 110009;</code>
         */
        CMD_CONNECT(110009),
        /**
         * <code>CMD_RING_UP_REQ = 110010;</code>
         */
        CMD_RING_UP_REQ(110010),
        /**
         * <code>CMD_RING_UP_ACK = 110011;</code>
         */
        CMD_RING_UP_ACK(110011),
        /**
         * <code>CMD_DELAY_CALL_TIME = 110012;</code>
         */
        CMD_DELAY_CALL_TIME(110012),
        /**
         * <code>CMD_HANG_UP = 110013;</code>
         */
        CMD_HANG_UP(110013),
        /**
         * <code>CMD_PULL_MESSAGES = 110014;</code>
         */
        CMD_PULL_MESSAGES(110014),
        /**
         * <code>CMD_SYNC_DOWN_MESSAGE_VERSION = 110015;</code>
         */
        CMD_SYNC_DOWN_MESSAGE_VERSION(110015),
        /**
         * <code>CMD_SYNC_UP_MESSAGE_VERSION = 110016;</code>
         */
        CMD_SYNC_UP_MESSAGE_VERSION(110016),
        /**
         * <code>CMD_GROUP_CHAT = 110017;</code>
         */
        CMD_GROUP_CHAT(110017),
        /**
         * <code>CMD_RING_UP_DIRECT_ACK = 110018;</code>
         */
        CMD_RING_UP_DIRECT_ACK(110018),
        /**
         * <code>CMD_PIPELINE_MESSAGE_REQ = 110019;</code>
         */
        CMD_PIPELINE_MESSAGE_REQ(110019),
        /**
         * <code>CMD_PIPELINE_MESSAGE_ACK = 110020;</code>
         */
        CMD_PIPELINE_MESSAGE_ACK(110020),
        /**
         * <code>CMD_PLAY_PROGRAM = 110021;</code>
         */
        CMD_PLAY_PROGRAM(110021),
        /**
         * <code>CMD_GET_CLIENT_PRESENT_STATUS = 110022;</code>
         */
        CMD_GET_CLIENT_PRESENT_STATUS(110022),
        /**
         * <code>CMD_PUSH_LATEST_MESSAGE = 150001;</code>
         */
        CMD_PUSH_LATEST_MESSAGE(150001),
        /**
         * <code>CMD_PUSH_PIPELINE_MESSAGE = 150002;</code>
         */
        CMD_PUSH_PIPELINE_MESSAGE(150002),
        /**
         * <code>CMD_PUSH_BE_FORCED_TO_DISCONNECT = 150003;</code>
         */
        CMD_PUSH_BE_FORCED_TO_DISCONNECT(150003),
        /**
         * <code>CMD_PUSH_CLIENT_STATUS_CHANGES = 150004;</code>
         */
        CMD_PUSH_CLIENT_STATUS_CHANGES(150004),
        /**
         * Placeholder -1 for any number not listed above; getNumber refuses it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>CMD_NONE = 0;</code>
         */
        public static final int CMD_NONE_VALUE = 0;
        /**
         * <code>CMD_HEARTBEAT = 101;</code>
         */
        public static final int CMD_HEARTBEAT_VALUE = 101;
        /**
         * <code>CMD_DISCONNECT = 102;</code>
         */
        public static final int CMD_DISCONNECT_VALUE = 102;
        /**
         * <code>CMD_CONNECT = 110009;</code>
         */
        public static final int CMD_CONNECT_VALUE = 110009;
        /**
         * <code>CMD_RING_UP_REQ = 110010;</code>
         */
        public static final int CMD_RING_UP_REQ_VALUE = 110010;
        /**
         * <code>CMD_RING_UP_ACK = 110011;</code>
         */
        public static final int CMD_RING_UP_ACK_VALUE = 110011;
        /**
         * <code>CMD_DELAY_CALL_TIME = 110012;</code>
         */
        public static final int CMD_DELAY_CALL_TIME_VALUE = 110012;
        /**
         * <code>CMD_HANG_UP = 110013;</code>
         */
        public static final int CMD_HANG_UP_VALUE = 110013;
        /**
         * <code>CMD_PULL_MESSAGES = 110014;</code>
         */
        public static final int CMD_PULL_MESSAGES_VALUE = 110014;
        /**
         * <code>CMD_SYNC_DOWN_MESSAGE_VERSION = 110015;</code>
         */
        public static final int CMD_SYNC_DOWN_MESSAGE_VERSION_VALUE = 110015;
        /**
         * <code>CMD_SYNC_UP_MESSAGE_VERSION = 110016;</code>
         */
        public static final int CMD_SYNC_UP_MESSAGE_VERSION_VALUE = 110016;
        /**
         * <code>CMD_GROUP_CHAT = 110017;</code>
         */
        public static final int CMD_GROUP_CHAT_VALUE = 110017;
        /**
         * <code>CMD_RING_UP_DIRECT_ACK = 110018;</code>
         */
        public static final int CMD_RING_UP_DIRECT_ACK_VALUE = 110018;
        /**
         * <code>CMD_PIPELINE_MESSAGE_REQ = 110019;</code>
         */
        public static final int CMD_PIPELINE_MESSAGE_REQ_VALUE = 110019;
        /**
         * <code>CMD_PIPELINE_MESSAGE_ACK = 110020;</code>
         */
        public static final int CMD_PIPELINE_MESSAGE_ACK_VALUE = 110020;
        /**
         * <code>CMD_PLAY_PROGRAM = 110021;</code>
         */
        public static final int CMD_PLAY_PROGRAM_VALUE = 110021;
        /**
         * <code>CMD_GET_CLIENT_PRESENT_STATUS = 110022;</code>
         */
        public static final int CMD_GET_CLIENT_PRESENT_STATUS_VALUE = 110022;
        /**
         * <code>CMD_PUSH_LATEST_MESSAGE = 150001;</code>
         */
        public static final int CMD_PUSH_LATEST_MESSAGE_VALUE = 150001;
        /**
         * <code>CMD_PUSH_PIPELINE_MESSAGE = 150002;</code>
         */
        public static final int CMD_PUSH_PIPELINE_MESSAGE_VALUE = 150002;
        /**
         * <code>CMD_PUSH_BE_FORCED_TO_DISCONNECT = 150003;</code>
         */
        public static final int CMD_PUSH_BE_FORCED_TO_DISCONNECT_VALUE = 150003;
        /**
         * <code>CMD_PUSH_CLIENT_STATUS_CHANGES = 150004;</code>
         */
        public static final int CMD_PUSH_CLIENT_STATUS_CHANGES_VALUE = 150004;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                eCommand> internalValueMap =
                new Internal.EnumLiteMap<eCommand>() {
                    public eCommand findValueByNumber(int number) {
                        return eCommand.forNumber(number);
                    }
                };
        /**
         * Declaration-order values; the descriptor index, not the sparse wire number, selects from
         * this array.
         */
        private static final eCommand[] VALUES = values();
        private final int value;

        private eCommand(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eCommand valueOf(int value) {
            // Deprecated alias of forNumber, null for unknown numbers.
            return forNumber(value);
        }

        /**
         * Numbers are sparse (0, 101, 102, 110009 to 110022, 150001 to 150004), so the lookup is a
         * switch rather than an array index; for example 110013 gives CMD_HANG_UP and 103 gives
         * null.
         */
        public static eCommand forNumber(int value) {
            switch (value) {
                case 0:
                    return CMD_NONE;
                case 101:
                    return CMD_HEARTBEAT;
                case 102:
                    return CMD_DISCONNECT;
                case 110009:
                    return CMD_CONNECT;
                case 110010:
                    return CMD_RING_UP_REQ;
                case 110011:
                    return CMD_RING_UP_ACK;
                case 110012:
                    return CMD_DELAY_CALL_TIME;
                case 110013:
                    return CMD_HANG_UP;
                case 110014:
                    return CMD_PULL_MESSAGES;
                case 110015:
                    return CMD_SYNC_DOWN_MESSAGE_VERSION;
                case 110016:
                    return CMD_SYNC_UP_MESSAGE_VERSION;
                case 110017:
                    return CMD_GROUP_CHAT;
                case 110018:
                    return CMD_RING_UP_DIRECT_ACK;
                case 110019:
                    return CMD_PIPELINE_MESSAGE_REQ;
                case 110020:
                    return CMD_PIPELINE_MESSAGE_ACK;
                case 110021:
                    return CMD_PLAY_PROGRAM;
                case 110022:
                    return CMD_GET_CLIENT_PRESENT_STATUS;
                case 150001:
                    return CMD_PUSH_LATEST_MESSAGE;
                case 150002:
                    return CMD_PUSH_PIPELINE_MESSAGE;
                case 150003:
                    return CMD_PUSH_BE_FORCED_TO_DISCONNECT;
                case 150004:
                    return CMD_PUSH_CLIENT_STATUS_CHANGES;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<eCommand>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final EnumDescriptor
        getDescriptor() {
            // Enum at position 0 of the file descriptor's enum list.
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position,
         * e.g. index 3 gives CMD_CONNECT.
         */
        public static eCommand valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED; CMD_CONNECT returns 110009.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal, so declaration order must match the descriptor.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * Result codes with sparse numbers from 0 to 136, plus UNRECOGNIZED for any number not listed.
     */
    public enum eErrorCode
            implements ProtocolMessageEnum {
        /**
         * <code>ERROR_NONE = 0;</code>
         */
        ERROR_NONE(0),
        /**
         * <code>ERROR_OK = 1;</code>
         */
        ERROR_OK(1),
        /**
         * <code>ERROR_INVALID_DATA = 11;</code>
         */
        ERROR_INVALID_DATA(11),
        /**
         * <code>ERROR_INVALID_CHANNEL = 12;</code>
         */
        ERROR_INVALID_CHANNEL(12),
        /**
         * <code>ERROR_CANT_CONNECT_TO_INNER_SEVER = 13;</code>
         */
        ERROR_CANT_CONNECT_TO_INNER_SEVER(13),
        /**
         * <code>ERROR_NOT_EXIST_THE_CHANNEL = 14;</code>
         */
        ERROR_NOT_EXIST_THE_CHANNEL(14),
        /**
         * <code>ERROR_PACKET_KEEP_INTACT = 15;</code>
         */
        ERROR_PACKET_KEEP_INTACT(15),
        /**
         * <code>ERROR_TRANSMIT_TO_DEST_SERVER_ID_MISMATCHING = 16;</code>
         */
        ERROR_TRANSMIT_TO_DEST_SERVER_ID_MISMATCHING(16),
        /**
         * <code>ERROR_FAILED_TO_LOAD_DATA = 17;</code>
         */
        ERROR_FAILED_TO_LOAD_DATA(17),
        /**
         * <code>ERROR_NOT_EXIST_THE_USER = 101;</code>
         */
        ERROR_NOT_EXIST_THE_USER(101),
        /**
         * <code>ERROR_INVALID_USER_PASSWORD = 102;</code>
         */
        ERROR_INVALID_USER_PASSWORD(102),
        /**
         * <code>ERROR_ILLEGAL_STRING = 103;</code>
         */
        ERROR_ILLEGAL_STRING(103),
        /**
         * <code>ERROR_USERNAME_REPETITION = 104;</code>
         */
        ERROR_USERNAME_REPETITION(104),
        /**
         * <code>ERROR_SIGN_INVALIDATION = 105;</code>
         */
        ERROR_SIGN_INVALIDATION(105),
        /**
         * <code>ERROR_SERVICE_SIGN_INVALIDATION = 107;</code>
         */
        ERROR_SERVICE_SIGN_INVALIDATION(107),
        /**
         * <code>ERROR_INVALID_OLD_USER_PASSWORD = 108;</code>
         */
        ERROR_INVALID_OLD_USER_PASSWORD(108),
        /**
         * <code>ERROR_DATA_UPDATE_TO_DB_FAIL = 109;</code>
         */
        ERROR_DATA_UPDATE_TO_DB_FAIL(109),
        /**
         * <code>ERROR_NOT_EXIST_THE_SESSIONKEY = 110;</code>
         */
        ERROR_NOT_EXIST_THE_SESSIONKEY(110),
        /**
         * <code>ERROR_THE_SESSIONKEY_EXPIRED = 111;</code>
         */
        ERROR_THE_SESSIONKEY_EXPIRED(111),
        /**
         * <code>ERROR_THE_SESSIONKEY_MISMATCHING = 112;</code>
         */
        ERROR_THE_SESSIONKEY_MISMATCHING(112),
        /**
         * <code>ERROR_NOT_DOING_AUTHENTICATION = 114;</code>
         */
        ERROR_NOT_DOING_AUTHENTICATION(114),
        /**
         * <code>ERROR_LOADING_ONLINE_DATA = 115;</code>
         */
        ERROR_LOADING_ONLINE_DATA(115),
        /**
         * <code>ERROR_CANT_ALLOCATE_THE_WORKER_ID = 117;</code>
         */
        ERROR_CANT_ALLOCATE_THE_WORKER_ID(117),
        /**
         * <code>ERROR_TOKEN_TIME_EXPIRE = 118;</code>
         */
        ERROR_TOKEN_TIME_EXPIRE(118),
        /**
         * <code>ERROR_PTOP_UID_POOL_IS_EMPTY = 119;</code>
         */
        ERROR_PTOP_UID_POOL_IS_EMPTY(119),
        /**
         * <code>ERROR_INVALID_TOKEN = 120;</code>
         */
        ERROR_INVALID_TOKEN(120),
        /**
         * <code>ERROR_NOT_EXIST_THE_TOKEN = 121;</code>
         */
        ERROR_NOT_EXIST_THE_TOKEN(121),
        /**
         * <code>ERROR_THE_TOKEN_IS_RELEASED = 123;</code>
         */
        ERROR_THE_TOKEN_IS_RELEASED(123),
        /**
         * <code>ERROR_RECEIVE_DATA_TIMEOUT = 124;</code>
         */
        ERROR_RECEIVE_DATA_TIMEOUT(124),
        /**
         * <code>ERROR_NOT_BOUND_THE_DEVICE = 125;</code>
         */
        ERROR_NOT_BOUND_THE_DEVICE(125),
        /**
         * <code>ERROR_BOUND_THE_DEVICE = 126;</code>
         */
        ERROR_BOUND_THE_DEVICE(126),
        /**
         * <code>ERROR_INVALID_SIGN = 127;</code>
         */
        ERROR_INVALID_SIGN(127),
        /**
         * <code>ERROR_CALLED_CLIENT_OFFLINE = 128;</code>
         */
        ERROR_CALLED_CLIENT_OFFLINE(128),
        /**
         * <code>ERROR_CLIENT_OFFLINE = 129;</code>
         */
        ERROR_CLIENT_OFFLINE(129),
        /**
         * <code>ERROR_NOT_EXIST_THE_CHANNEL_IN_LOCAL_SERVER = 130;</code>
         */
        ERROR_NOT_EXIST_THE_CHANNEL_IN_LOCAL_SERVER(130),
        /**
         * <code>ERROR_CAMERA_FAILURE = 131;</code>
         */
        ERROR_CAMERA_FAILURE(131),
        /**
         * <code>ERROR_DEVICE_FAILURE = 132;</code>
         */
        ERROR_DEVICE_FAILURE(132),
        /**
         * <code>ERROR_SYSTEM_FAILURE = 133;</code>
         */
        ERROR_SYSTEM_FAILURE(133),
        /**
         * <code>ERROR_UNKOWN_FAILURE = 134;</code>
         */
        ERROR_UNKOWN_FAILURE(134),
        /**
         * <code>ERROR_NOT_RELEASE_REF_COUNT = 135;</code>
         */
        ERROR_NOT_RELEASE_REF_COUNT(135),
        /**
         * <code>ERROR_THE_LINE_IS_BUSY = 136;</code>
         */
        ERROR_THE_LINE_IS_BUSY(136),
        /**
         * Placeholder -1 for unlisted numbers; getNumber refuses it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>ERROR_NONE = 0;</code>
         */
        public static final int ERROR_NONE_VALUE = 0;
        /**
         * <code>ERROR_OK = 1;</code>
         */
        public static final int ERROR_OK_VALUE = 1;
        /**
         * <code>ERROR_INVALID_DATA = 11;</code>
         */
        public static final int ERROR_INVALID_DATA_VALUE = 11;
        /**
         * <code>ERROR_INVALID_CHANNEL = 12;</code>
         */
        public static final int ERROR_INVALID_CHANNEL_VALUE = 12;
        /**
         * <code>ERROR_CANT_CONNECT_TO_INNER_SEVER = 13;</code>
         */
        public static final int ERROR_CANT_CONNECT_TO_INNER_SEVER_VALUE = 13;
        /**
         * <code>ERROR_NOT_EXIST_THE_CHANNEL = 14;</code>
         */
        public static final int ERROR_NOT_EXIST_THE_CHANNEL_VALUE = 14;
        /**
         * <code>ERROR_PACKET_KEEP_INTACT = 15;</code>
         */
        public static final int ERROR_PACKET_KEEP_INTACT_VALUE = 15;
        /**
         * <code>ERROR_TRANSMIT_TO_DEST_SERVER_ID_MISMATCHING = 16;</code>
         */
        public static final int ERROR_TRANSMIT_TO_DEST_SERVER_ID_MISMATCHING_VALUE = 16;
        /**
         * <code>ERROR_FAILED_TO_LOAD_DATA = 17;</code>
         */
        public static final int ERROR_FAILED_TO_LOAD_DATA_VALUE = 17;
        /**
         * <code>ERROR_NOT_EXIST_THE_USER = 101;</code>
         */
        public static final int ERROR_NOT_EXIST_THE_USER_VALUE = 101;
        /**
         * <code>ERROR_INVALID_USER_PASSWORD = 102;</code>
         */
        public static final int ERROR_INVALID_USER_PASSWORD_VALUE = 102;
        /**
         * <code>ERROR_ILLEGAL_STRING = 103;</code>
         */
        public static final int ERROR_ILLEGAL_STRING_VALUE = 103;
        /**
         * <code>ERROR_USERNAME_REPETITION = 104;</code>
         */
        public static final int ERROR_USERNAME_REPETITION_VALUE = 104;
        /**
         * <code>ERROR_SIGN_INVALIDATION = 105;</code>
         */
        public static final int ERROR_SIGN_INVALIDATION_VALUE = 105;
        /**
         * <code>ERROR_SERVICE_SIGN_INVALIDATION = 107;</code>
         */
        public static final int ERROR_SERVICE_SIGN_INVALIDATION_VALUE = 107;
        /**
         * <code>ERROR_INVALID_OLD_USER_PASSWORD = 108;</code>
         */
        public static final int ERROR_INVALID_OLD_USER_PASSWORD_VALUE = 108;
        /**
         * <code>ERROR_DATA_UPDATE_TO_DB_FAIL = 109;</code>
         */
        public static final int ERROR_DATA_UPDATE_TO_DB_FAIL_VALUE = 109;
        /**
         * <code>ERROR_NOT_EXIST_THE_SESSIONKEY = 110;</code>
         */
        public static final int ERROR_NOT_EXIST_THE_SESSIONKEY_VALUE = 110;
        /**
         * <code>ERROR_THE_SESSIONKEY_EXPIRED = 111;</code>
         */
        public static final int ERROR_THE_SESSIONKEY_EXPIRED_VALUE = 111;
        /**
         * <code>ERROR_THE_SESSIONKEY_MISMATCHING = 112;</code>
         */
        public static final int ERROR_THE_SESSIONKEY_MISMATCHING_VALUE = 112;
        /**
         * <code>ERROR_NOT_DOING_AUTHENTICATION = 114;</code>
         */
        public static final int ERROR_NOT_DOING_AUTHENTICATION_VALUE = 114;
        /**
         * <code>ERROR_LOADING_ONLINE_DATA = 115;</code>
         */
        public static final int ERROR_LOADING_ONLINE_DATA_VALUE = 115;
        /**
         * <code>ERROR_CANT_ALLOCATE_THE_WORKER_ID = 117;</code>
         */
        public static final int ERROR_CANT_ALLOCATE_THE_WORKER_ID_VALUE = 117;
        /**
         * <code>ERROR_TOKEN_TIME_EXPIRE = 118;</code>
         */
        public static final int ERROR_TOKEN_TIME_EXPIRE_VALUE = 118;
        /**
         * <code>ERROR_PTOP_UID_POOL_IS_EMPTY = 119;</code>
         */
        public static final int ERROR_PTOP_UID_POOL_IS_EMPTY_VALUE = 119;
        /**
         * <code>ERROR_INVALID_TOKEN = 120;</code>
         */
        public static final int ERROR_INVALID_TOKEN_VALUE = 120;
        /**
         * <code>ERROR_NOT_EXIST_THE_TOKEN = 121;</code>
         */
        public static final int ERROR_NOT_EXIST_THE_TOKEN_VALUE = 121;
        /**
         * <code>ERROR_THE_TOKEN_IS_RELEASED = 123;</code>
         */
        public static final int ERROR_THE_TOKEN_IS_RELEASED_VALUE = 123;
        /**
         * <code>ERROR_RECEIVE_DATA_TIMEOUT = 124;</code>
         */
        public static final int ERROR_RECEIVE_DATA_TIMEOUT_VALUE = 124;
        /**
         * <code>ERROR_NOT_BOUND_THE_DEVICE = 125;</code>
         */
        public static final int ERROR_NOT_BOUND_THE_DEVICE_VALUE = 125;
        /**
         * <code>ERROR_BOUND_THE_DEVICE = 126;</code>
         */
        public static final int ERROR_BOUND_THE_DEVICE_VALUE = 126;
        /**
         * <code>ERROR_INVALID_SIGN = 127;</code>
         */
        public static final int ERROR_INVALID_SIGN_VALUE = 127;
        /**
         * <code>ERROR_CALLED_CLIENT_OFFLINE = 128;</code>
         */
        public static final int ERROR_CALLED_CLIENT_OFFLINE_VALUE = 128;
        /**
         * <code>ERROR_CLIENT_OFFLINE = 129;</code>
         */
        public static final int ERROR_CLIENT_OFFLINE_VALUE = 129;
        /**
         * <code>ERROR_NOT_EXIST_THE_CHANNEL_IN_LOCAL_SERVER = 130;</code>
         */
        public static final int ERROR_NOT_EXIST_THE_CHANNEL_IN_LOCAL_SERVER_VALUE = 130;
        /**
         * <code>ERROR_CAMERA_FAILURE = 131;</code>
         */
        public static final int ERROR_CAMERA_FAILURE_VALUE = 131;
        /**
         * <code>ERROR_DEVICE_FAILURE = 132;</code>
         */
        public static final int ERROR_DEVICE_FAILURE_VALUE = 132;
        /**
         * <code>ERROR_SYSTEM_FAILURE = 133;</code>
         */
        public static final int ERROR_SYSTEM_FAILURE_VALUE = 133;
        /**
         * <code>ERROR_UNKOWN_FAILURE = 134;</code>
         */
        public static final int ERROR_UNKOWN_FAILURE_VALUE = 134;
        /**
         * <code>ERROR_NOT_RELEASE_REF_COUNT = 135;</code>
         */
        public static final int ERROR_NOT_RELEASE_REF_COUNT_VALUE = 135;
        /**
         * <code>ERROR_THE_LINE_IS_BUSY = 136;</code>
         */
        public static final int ERROR_THE_LINE_IS_BUSY_VALUE = 136;
        /**
         * Runtime lookup object delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<
                eErrorCode> internalValueMap =
                new Internal.EnumLiteMap<eErrorCode>() {
                    public eErrorCode findValueByNumber(int number) {
                        return eErrorCode.forNumber(number);
                    }
                };
        /**
         * Declaration-order values; the descriptor index, not the code number, selects from this
         * array.
         */
        private static final eErrorCode[] VALUES = values();
        private final int value;

        private eErrorCode(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eErrorCode valueOf(int value) {
            // Deprecated alias of forNumber, null for unknown numbers.
            return forNumber(value);
        }

        /**
         * Switch over the listed codes; gaps such as 2 to 10, 18 to 100, 106, 113, 116 and 122
         * have no constant and give null.
         */
        public static eErrorCode forNumber(int value) {
            switch (value) {
                case 0:
                    return ERROR_NONE;
                case 1:
                    return ERROR_OK;
                case 11:
                    return ERROR_INVALID_DATA;
                case 12:
                    return ERROR_INVALID_CHANNEL;
                case 13:
                    return ERROR_CANT_CONNECT_TO_INNER_SEVER;
                case 14:
                    return ERROR_NOT_EXIST_THE_CHANNEL;
                case 15:
                    return ERROR_PACKET_KEEP_INTACT;
                case 16:
                    return ERROR_TRANSMIT_TO_DEST_SERVER_ID_MISMATCHING;
                case 17:
                    return ERROR_FAILED_TO_LOAD_DATA;
                case 101:
                    return ERROR_NOT_EXIST_THE_USER;
                case 102:
                    return ERROR_INVALID_USER_PASSWORD;
                case 103:
                    return ERROR_ILLEGAL_STRING;
                case 104:
                    return ERROR_USERNAME_REPETITION;
                case 105:
                    return ERROR_SIGN_INVALIDATION;
                case 107:
                    return ERROR_SERVICE_SIGN_INVALIDATION;
                case 108:
                    return ERROR_INVALID_OLD_USER_PASSWORD;
                case 109:
                    return ERROR_DATA_UPDATE_TO_DB_FAIL;
                case 110:
                    return ERROR_NOT_EXIST_THE_SESSIONKEY;
                case 111:
                    return ERROR_THE_SESSIONKEY_EXPIRED;
                case 112:
                    return ERROR_THE_SESSIONKEY_MISMATCHING;
                case 114:
                    return ERROR_NOT_DOING_AUTHENTICATION;
                case 115:
                    return ERROR_LOADING_ONLINE_DATA;
                case 117:
                    return ERROR_CANT_ALLOCATE_THE_WORKER_ID;
                case 118:
                    return ERROR_TOKEN_TIME_EXPIRE;
                case 119:
                    return ERROR_PTOP_UID_POOL_IS_EMPTY;
                case 120:
                    return ERROR_INVALID_TOKEN;
                case 121:
                    return ERROR_NOT_EXIST_THE_TOKEN;
                case 123:
                    return ERROR_THE_TOKEN_IS_RELEASED;
                case 124:
                    return ERROR_RECEIVE_DATA_TIMEOUT;
                case 125:
                    return ERROR_NOT_BOUND_THE_DEVICE;
                case 126:
                    return ERROR_BOUND_THE_DEVICE;
                case 127:
                    return ERROR_INVALID_SIGN;
                case 128:
                    return ERROR_CALLED_CLIENT_OFFLINE;
                case 129:
                    return ERROR_CLIENT_OFFLINE;
                case 130:
                    return ERROR_NOT_EXIST_THE_CHANNEL_IN_LOCAL_SERVER;
                case 131:
                    return ERROR_CAMERA_FAILURE;
                case 132:
                    return ERROR_DEVICE_FAILURE;
                case 133:
                    return ERROR_SYSTEM_FAILURE;
                case 134:
                    return ERROR_UNKOWN_FAILURE;
                case 135:
                    return ERROR_NOT_RELEASE_REF_COUNT;
                case 136:
                    return ERROR_THE_LINE_IS_BUSY;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<eErrorCode>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final EnumDescriptor
        getDescriptor() {
            // Enum at position 11 of the file descriptor's enum list, the last one.
            return ProtoDemoheader.getDescriptor().getEnumTypes().get(11);
        }

        /**
         * Rejects other enum types; index -1 gives UNRECOGNIZED, otherwise VALUES by position.
         */
        public static eErrorCode valueOf(
                EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Throws IllegalArgumentException for UNRECOGNIZED; ERROR_THE_LINE_IS_BUSY returns 136.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Descriptor value looked up by ordinal.
         */
        public final EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
    }

    /**
     * Per-message descriptor, set once by the static initializer below; the message classes'
     * getDescriptor methods read it.
     */
    private static final Descriptor
            internal_static_IotContext_descriptor;
    /**
     * Reflection table for IotContext, built in the static initializer and bound to the classes
     * lazily by internalGetFieldAccessorTable.
     */
    private static final
    FieldAccessorTable
            internal_static_IotContext_fieldAccessorTable;
    /**
     * Descriptor for IotId, message index 1.
     */
    private static final Descriptor
            internal_static_IotId_descriptor;
    /**
     * Reflection table for IotId.
     */
    private static final
    FieldAccessorTable
            internal_static_IotId_fieldAccessorTable;
    /**
     * Descriptor for IotAttachment, message index 2.
     */
    private static final Descriptor
            internal_static_IotAttachment_descriptor;
    /**
     * Reflection table for IotAttachment.
     */
    private static final
    FieldAccessorTable
            internal_static_IotAttachment_fieldAccessorTable;
    /**
     * Descriptor for IotResponse, message index 3.
     */
    private static final Descriptor
            internal_static_IotResponse_descriptor;
    /**
     * Reflection table for IotResponse.
     */
    private static final
    FieldAccessorTable
            internal_static_IotResponse_fieldAccessorTable;
    /**
     * Not final because it is assigned inside the assigner callback, and a static final field
     * cannot be assigned from an inner class.
     */
    private static FileDescriptor descriptor;

    static {
        // Serialized descriptor of the whole file, split across several string literals that the
        // runtime joins and parses; every index used by the getDescriptor methods refers into the
        // result.
        String[] descriptorData = {
                "\n\027IotPlatformHeader.proto\"\216\001\n\nIotContext" +
                        "\022\030\n\006client\030\001 \001(\0162\010.eClient\022\n\n\002id\030\002 \001(\t\022" +
                        "\r\n\005token\030\003 \001(\t\022\017\n\007session\030\004 \001(\t\022\013\n\003key\030" +
                        "\005 \001(\t\022\021\n\tserviceId\030\006 \001(\t\022\032\n\007service\030\007 \001(" +
                        "\0162\t.eService\"<\n\005IotId\022\030\n\006client\030\001 \001(\0162",
                "\010.eClient\022\n\n\002id\030\002 \001(\t\022\r\n\005token\030\003 \001(\t\"?\n\r" +
                        "IotAttachment\022\022\n\nattachment\030\001 \001(\t\022\013\n\003cm" +
                        "d\030\002 \001(\005\022\r\n\005bodys\030\003 \001(\014\"t\n\013IotResponse\022\"" +
                        "\n\nattachment\030\001 \001(\0132\016.IotAttachment\022\020\n\010d" +
                        "escribe\030\002 \001(\t\022\034\n\007context\030\003 \001(\0132\013.IotCont" +
                        "ext\022\021\n\terrorCode\030\010 \001(\005*\316\004\n\010eCommand\022\014\n\010" +
                        "CMD_NONE\020\000\022\021\n\rCMD_HEARTBEAT\020e\022\022\n\016CMD_DIS" +
                        "CONNECT\020f\022\021\n\013CMD_CONNECT\020\271\333\006\022\025\n\017CMD_RING" +
                        "_UP_REQ\020\272\333\006\022\025\n\017CMD_RING_UP_ACK\020\273\333\006\022\031\n\023CM" +
                        "D_DELAY_CALL_TIME\020\274\333\006\022\021\n\013CMD_HANG_UP\020\275\333",
                "\006\022\027\n\021CMD_PULL_MESSAGES\020\276\333\006\022#\n\035CMD_SYNC_D" +
                        "OWN_MESSAGE_VERSION\020\277\333\006\022!\n\033CMD_SYNC_UP_M" +
                        "ESSAGE_VERSION\020\300\333\006\022\024\n\016CMD_GROUP_CHAT\020\301\333" +
                        "\006\022\034\n\026CMD_RING_UP_DIRECT_ACK\020\302\333\006\022\036\n\030CMD_P" +
                        "IPELINE_MESSAGE_REQ\020\303\333\006\022\036\n\030CMD_PIPELINE" +
                        "_MESSAGE_ACK\020\304\333\006\022\026\n\020CMD_PLAY_PROGRAM\020\305\333\006" +
                        "\022#\n\035CMD_GET_CLIENT_PRESENT_STATUS\020\306\333\006\022\035\n\027" +
                        "CMD_PUSH_LATEST_MESSAGE\020\361\223\t\022\037\n\031CMD_PUSH_P" +
                        "IPELINE_MESSAGE\020\362\223\t\022&\n CMD_PUSH_BE_FORCE" +
                        "D_TO_DISCONNECT\020\363\223\t\022$\n\036CMD_PUSH_CLIENT_S",
                "TATUS_CHANGES\020\364\223\t*1\n\014ePushMessage\022\r\n\tPMSG" +
                        "_NONE\020\000\022\022\n\016PMSG_TELEPHONE\020\001*R\n\010eMessage\022" +
                        "\014\n\010MSG_NONE\020\000\022\r\n\tMSG_EVENT\020\001\022\021\n\rMSG_BAB" +
                        "Y_MOOD\020\002\022\026\n\022MSG_COMMAND_STREAM\020\003*b\n\006eEve" +
                        "nt\022\016\n\nEVENT_NONE\020\000\022\024\n\020EVENT_ADD_DEVICE\020" +
                        "\001\022\027\n\023EVENT_REMOVE_DEVICE\020\002\022\031\n\025EVENT_MODI" +
                        "FY_IDENTITY\020\003*I\n\neTelephone\022\014\n\010TEL_NONE\020" +
                        "\000\022\r\n\tTEL_VOICE\020\001\022\r\n\tTEL_VIDEO\020\002\022\017\n\013TEL_M" +
                        "ONITOR\020\003*s\n\007eClient\022\017\n\013CLIENT_NONE\020\000\022\031\n\025" +
                        "CLIENT_MOBILE_ANDROID\020\001\022\025\n\021CLIENT_MOBILE",
                "_IOS\020\002\022\021\n\rCLIENT_DEVICE\020\003\022\022\n\016CLIENT_SERVI" +
                        "CE\020\004*>\n\010eService\022\020\n\014SERVICE_NONE\020\000\022\017\n\013S" +
                        "ERVICE_WEB\020\001\022\017\n\013SERVICE_APP\020\002*\255\001\n\teIdent" +
                        "ity\022\r\n\tIDEN_NONE\020\000\022\014\n\010IDEN_DAD\020\001\022\014\n\010IDEN" +
                        "_MOM\020\002\022\024\n\020IDEN_DAD_GRANDPA\020\003\022\024\n\020IDEN_DAD_" +
                        "GRANDMA\020\004\022\024\n\020IDEN_MOM_GRANDPA\020\005\022\024\n\020IDEN_" +
                        "MOM_GRANDMA\020\006\022\016\n\nIDEN_ROBOT\020\007\022\r\n\tIDEN_BA" +
                        "BY\020\010*8\n\007eOnLine\022\014\n\010OLE_NONE\020\000\022\016\n\nOLE_ONL" +
                        "INE\020\001\022\017\n\013OLE_OFFLINE\020\002*=\n\013ePlayStatus\022\r\n" +
                        "\tPLAY_NONE\020\000\022\020\n\014PLAY_PLAYING\020\001\022\r\n\tPLAY_S",
                "TOP\020\002*?\n\reParentSwitch\022\017\n\013SWITCH_NONE\020\000\022\r" +
                        "\n\tSWITCH_ON\020\001\022\016\n\nSWITCH_OFF\020\002*\221\n\n\neError" +
                        "Code\022\016\n\nERROR_NONE\020\000\022\014\n\010ERROR_OK\020\001\022\026\n\022E" +
                        "RROR_INVALID_DATA\020\013\022\031\n\025ERROR_INVALID_CHA" +
                        "NNEL\020\014\022%\n!ERROR_CANT_CONNECT_TO_INNER_SE" +
                        "VER\020\r\022\037\n\033ERROR_NOT_EXIST_THE_CHANNEL\020\016\022\034\n" +
                        "\030ERROR_PACKET_KEEP_INTACT\020\017\0220\n,ERROR_TRA" +
                        "NSMIT_TO_DEST_SERVER_ID_MISMATCHING\020\020\022\035" +
                        "\n\031ERROR_FAILED_TO_LOAD_DATA\020\021\022\034\n\030ERROR_NO" +
                        "T_EXIST_THE_USER\020e\022\037\n\033ERROR_INVALID_USER",
                "_PASSWORD\020f\022\030\n\024ERROR_ILLEGAL_STRING\020g\022\035\n" +
                        "\031ERROR_USERNAME_REPETITION\020h\022\033\n\027ERROR_SI" +
                        "GN_INVALIDATION\020i\022#\n\037ERROR_SERVICE_SIGN" +
                        "_INVALIDATION\020k\022#\n\037ERROR_INVALID_OLD_USE" +
                        "R_PASSWORD\020l\022 \n\034ERROR_DATA_UPDATE_TO_DB_" +
                        "FAIL\020m\022\"\n\036ERROR_NOT_EXIST_THE_SESSIONKEY\020" +
                        "n\022 \n\034ERROR_THE_SESSIONKEY_EXPIRED\020o\022$\n E" +
                        "RROR_THE_SESSIONKEY_MISMATCHING\020p\022\"\n\036ERR" +
                        "OR_NOT_DOING_AUTHENTICATION\020r\022\035\n\031ERROR_L" +
                        "OADING_ONLINE_DATA\020s\022%\n!ERROR_CANT_ALLOC",
                "ATE_THE_WORKER_ID\020u\022\033\n\027ERROR_TOKEN_TIME_" +
                        "EXPIRE\020v\022 \n\034ERROR_PTOP_UID_POOL_IS_EMPTY" +
                        "\020w\022\027\n\023ERROR_INVALID_TOKEN\020x\022\035\n\031ERROR_NOT" +
                        "_EXIST_THE_TOKEN\020y\022\037\n\033ERROR_THE_TOKEN_I" +
                        "S_RELEASED\020{\022\036\n\032ERROR_RECEIVE_DATA_TIMEO" +
                        "UT\020|\022\036\n\032ERROR_NOT_BOUND_THE_DEVICE\020}\022\032\n\026E" +
                        "RROR_BOUND_THE_DEVICE\020~\022\026\n\022ERROR_INVALID" +
                        "_SIGN\020\177\022 \n\033ERROR_CALLED_CLIENT_OFFLINE\020\200\001" +
                        "\022\031\n\024ERROR_CLIENT_OFFLINE\020\201\001\0220\n+ERROR_NOT_" +
                        "EXIST_THE_CHANNEL_IN_LOCAL_SERVER\020\202\001\022\031\n\024E",
                "RROR_CAMERA_FAILURE\020\203\001\022\031\n\024ERROR_DEVICE_F" +
                        "AILURE\020\204\001\022\031\n\024ERROR_SYSTEM_FAILURE\020\205\001\022\031\n\024E" +
                        "RROR_UNKOWN_FAILURE\020\206\001\022 \n\033ERROR_NOT_RELE" +
                        "ASE_REF_COUNT\020\207\001\022\033\n\026ERROR_THE_LINE_IS_BU" +
                        "SY\020\210\001B\036\n\013sample.demoB\017ProtoDemoheaderb\006pr" +
                        "oto3"
        };
        // Callback through which the runtime hands back the built FileDescriptor; storing it makes
        // getDescriptor() non-null for the lookups below.
        FileDescriptor.InternalDescriptorAssigner assigner =
                new FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            FileDescriptor root) {
                        descriptor = root;
                        // No extension registry is handed back to the runtime.
                        return null;
                    }
                };
        // Builds the file descriptor with an empty dependency array, so it refers to no other
        // descriptor file; it must run before the index lookups below.
        FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new FileDescriptor[]{
                        }, assigner);
        // Message types are fetched by position: IotContext 0, IotId 1, IotAttachment 2,
        // IotResponse 3.
        internal_static_IotContext_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Camel-case field names let the table find getClient, setClient and the like by
        // reflection; the list follows the descriptor's field order, so renaming or reordering
        // fields means changing it too.
        internal_static_IotContext_fieldAccessorTable = new
                FieldAccessorTable(
                internal_static_IotContext_descriptor,
                new String[]{"Client", "Id", "Token", "Session", "Key", "ServiceId", "Service",});
        internal_static_IotId_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Names for IotId's three fields, in field order.
        internal_static_IotId_fieldAccessorTable = new
                FieldAccessorTable(
                internal_static_IotId_descriptor,
                new String[]{"Client", "Id", "Token",});
        internal_static_IotAttachment_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // Names for IotAttachment's three fields, in field order.
        internal_static_IotAttachment_fieldAccessorTable = new
                FieldAccessorTable(
                internal_static_IotAttachment_descriptor,
                new String[]{"Attachment", "Cmd", "Bodys",});
        internal_static_IotResponse_descriptor =
                getDescriptor().getMessageTypes().get(3);
        // Names for IotResponse's four fields, in field order; nested messages are listed like
        // plain fields.
        internal_static_IotResponse_fieldAccessorTable = new
                FieldAccessorTable(
                internal_static_IotResponse_descriptor,
                new String[]{"Attachment", "Describe", "Context", "ErrorCode",});
    }
}
