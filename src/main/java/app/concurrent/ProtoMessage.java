/*
 * Defines a lite protocol message with a bit field, a nested params message and a byte payload. A
 * single default instance is created and registered when the class loads. Builders are created
 * from it, and parsing uses it as the template. The static setters let other code change fields
 * directly, and dynamicMethod answers the runtime's requests by method number.
 */
package app.concurrent;

public final class ProtoMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField;
    private ProtoParams params;
    /**
     * Starts as the empty byte string rather than null.
     */
    private Bytes payload = Bytes.EMPTY;

    static {
        ProtoMessage message = new ProtoMessage();
        DEFAULT_INSTANCE = message;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, message);
    }

    public static void clearBitField(ProtoMessage message) {
        message.bitField = 0;
    }

    public static void setParams(ProtoMessage message, ProtoParams params) {
        message.params = params;
    }

    public static void setPayload(ProtoMessage message, LiteralBytes payload) {
        message.payload = payload;
    }

    public static ProtoMessageBuilder newBuilder() {
        return (ProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage parseFrom(Bytes data, ExtensionTable registry) {
        // Parsing uses the default instance as the template for the result.
        return (ProtoMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public final Bytes getPayload() {
        return this.payload;
    }

    public final int getBitField() {
        return this.bitField;
    }

    public final ProtoParams getParams() {
        ProtoParams params = this.params;
        // Unset params read as the params default instance instead of null.
        return params == null ? ProtoParams.getDefaultInstance() : params;
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage message) {
        Object result;
        // The number is shifted down by one. Number 1 returns the byte 1, 3 the schema info, 4 a
        // new message, 5 a new builder and 6 the default instance; 2 and any other number give
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ""};
                ProtoMessage defaultInstance = DEFAULT_INSTANCE;
                result = new RawSchemaInfo(defaultInstance, "", objects);
                break;
            case 3:
                result = new ProtoMessage();
                break;
            case 4:
                result = new ProtoMessageBuilder(0);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
}
