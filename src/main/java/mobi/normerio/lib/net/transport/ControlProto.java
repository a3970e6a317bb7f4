package mobi.normerio.lib.net.transport;

/**
 * The byte translation of the control link's streams; translating twice gives the byte back.
 */
public interface ControlProto {
    ControlProto INSTANCE = MessageRegistry.INSTANCE;

    byte translateByte(byte b);

    int translateInt(int b);
}
