package mobi.normerio.lib.net;

import java.net.Socket;

import mobi.normerio.lib.log.Logger;
import mobi.normerio.lib.net.transport.DefaultSocketTransport;

/**
 * The transport on the server's secure port (its port + 10); the framing is the default one.
 */
final class TlsSocketTransport extends DefaultSocketTransport {
    TlsSocketTransport(Socket socket, Logger logger, int soTimeout) throws java.net.SocketException {
        // Only the constructor is defined here; framing and reads come from
        // DefaultSocketTransport.
        super(socket, logger, soTimeout);
    }
}
