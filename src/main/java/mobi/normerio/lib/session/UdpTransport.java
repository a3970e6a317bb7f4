/*
 * Keeps one shared UDP socket for the process and two destinations, a server and a direct peer,
 * resolving each host name when it is set. connectToServer must run before openSocket, because the
 * socket is opened from the stored server host and port; openSocket also closes any earlier
 * socket. send rewrites a packet's destination to the server and sendToPeer rewrites it to the
 * peer. Both do nothing while no socket is open. Every method is synchronized, so address changes
 * and socket replacement from one thread are serialized with sends from another.
 */
package mobi.normerio.lib.session;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import mobi.normerio.lib.util.Utils;

public enum UdpTransport {
    INSTANCE;

    private int peerPortNumber;
    private InetAddress peerAddress;
    private String peerHostName;
    private String serverHostName;
    private int serverPortNumber;
    private InetAddress serverAddress;


    private DatagramSocket socket;

    public synchronized void connectToServer(String hostName, int portNumber) throws UnknownHostException {
        this.serverHostName = hostName;
        this.serverPortNumber = portNumber;
        // The name is resolved here, once, and send reuses the result. If the lookup fails, the
        // host and port fields have already been overwritten.
        serverAddress = InetAddress.getByName(serverHostName);
    }

    public synchronized void setPeerAddress(String hostName, int portNumber) throws UnknownHostException {
        if (hostName == null) {
            return;
        }

        // The same host and port again skip a repeat lookup. A null host is ignored and leaves the
        // previous peer in place.
        if (hostName.equals(peerHostName) && portNumber == peerPortNumber) {
            return;
        }

        this.peerHostName = hostName;
        this.peerPortNumber = portNumber;
        peerAddress = InetAddress.getByName(peerHostName);
    }

    public synchronized DatagramSocket getSocket() {
        return socket;
    }

    public synchronized void send (DatagramPacket packet) throws IOException {
        if (socket != null) {
            // Any destination already set on the packet is replaced, so callers only fill in the
            // payload.
            packet.setAddress(serverAddress);
            packet.setPort(serverPortNumber);

            socket.send(packet);
        }
    }

    public synchronized void sendToPeer (DatagramPacket packet) throws IOException {
        if (socket != null) {
            // Packets are dropped until setPeerAddress has stored a host.
            if (peerHostName == null) {
                return;
            }
            packet.setAddress(peerAddress);
            packet.setPort(peerPortNumber);

            socket.send(packet);
        }
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
                // The field is cleared only when close() does not throw, so a failed close leaves
                // the old socket reference here.
                socket = null;
            } catch (Exception ignore ) {
                new StringBuilder("Exception while closing udp socket ").append(ignore.getMessage());
            }
        }
    }


    public synchronized void openSocket() throws SocketException {
        close();

        socket = Utils.openDatagramSocket(serverHostName, serverPortNumber);

        socket.setReceiveBufferSize(100000);
        socket.setSendBufferSize(100000);
        // Receives wait at most 100 ms, so a reader loop gets a SocketTimeoutException about ten
        // times a second while nothing arrives and can count silent intervals.
        socket.setSoTimeout(100);
    }
}
