package mobi.normerio.lib.net.transport;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import mobi.normerio.lib.log.Logger;
import mobi.normerio.lib.util.Utils;
import mobi.normerio.lib.wire.control.ControlMessage;
import mobi.tikl.wire.control.ControlMessages;

/**
 * The control link's framing: each message is a 4-byte big-endian length and that many bytes of
 * the message's JSON text, all passed through the stream translation. A plain control message is
 * sent as its type's name and public fields.
 */
public class DefaultSocketTransport extends SocketTransport {

    public DefaultSocketTransport(Socket socket, Logger logger, int soTimeout) throws SocketException {
        super(socket, logger, soTimeout);
        configureSocket();
    }

    @Override
    protected void closeStreams() {
        closeIoStreams();
    }

    /** The next message, or null when none came within the socket's timeout. */
    @Override
    public ControlMessages.ControlFrame receiveFrame() throws IOException {
        // DataInputStream does not buffer, so wrapping the stream on each call holds back no bytes
        // between calls.
        DataInputStream input = new DataInputStream(in);
        byte[] frame;
        try {
            // A timeout while reading the length means no message yet.
            frame = new byte[input.readInt()];
        } catch (SocketTimeoutException e) {
            return null;
        }
        // Blocks until the whole body arrives; a timeout or end of stream here throws.
        input.readFully(frame);
        return ControlMessages.ControlFrame.parseFrom(frame);
    }

    @Override
    public void sendMessage(ControlMessage message) throws IOException {
        write(Utils.toJson(message).toString().getBytes("UTF-8"));
    }

    @Override
    public void sendFrame(ControlMessages.ControlFrame message) throws IOException {
        write(message.toByteArray());
    }

    /**
     * Synchronized and written as one array, so frames from different threads never interleave.
     */
    private synchronized void write(byte[] body) throws IOException {
        // Example: a 300-byte body goes out as 00 00 01 2C, followed by the body.
        out.write(ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array());
        out.flush();
    }
}
