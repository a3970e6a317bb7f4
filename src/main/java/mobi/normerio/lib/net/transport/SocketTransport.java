package mobi.normerio.lib.net.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

import mobi.normerio.lib.log.Logger;
import mobi.normerio.lib.wire.control.ControlMessage;
import mobi.tikl.wire.control.ControlMessages;

/**
 * Manages the control client connection
 *
 */
public abstract class SocketTransport {
	/**
	 * Assigned by openStreams and cleared by closeIoStreams. They are volatile so a thread reading
	 * them sees the latest assignment.
	 */
	protected volatile InputStream in = null;
	protected volatile OutputStream out = null;
	protected Socket socket;
	protected Logger logger;
	private final int soTimeout;

	/**
	 * Simple instantiation with a Socket, log, and timeout.
	 * A timeout of 0 or less leaves the socket's timeout unchanged.
	 * @param socket
	 * @param logger
	 * @param soTimeout
	 */
	public SocketTransport(final Socket socket,
			final Logger logger,
			final int soTimeout) {
		this.socket = socket;
		this.logger = logger;
		this.soTimeout = soTimeout;
	}

	/**
	 * @return a simple String describing this connection
	 */
	public String getName() {
		// shutDown sets socket to null, so after a shutdown this returns "NullSocket".
		if (socket == null) {
			return "NullSocket";
		} else {
			return socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
		}
	}
	/**
	 * Returns the socket.
	 * @return socket
	 */
	public Socket getSocket() {
		return socket;
	}

	/**
     * Open the socket's input and output streams, optionally wrapped in
     * protocol translation, and store them for eventual cleanup.
	 * @return true if the streams opened successfully.
	 * @throws IOException
	 * @param ignoreBadProto - whether to wrap the streams in protocol translation
	 */
	public boolean openStreams(final boolean ignoreBadProto) throws IOException {
		// When true, both directions are wrapped. Input goes through StreamTranslation, and output
		// goes through TransportOutputStream, which translates each byte.
		if (ignoreBadProto) {
			in = new TransportInputStream(StreamTranslation.INSTANCE, socket.getInputStream());
			out = new TransportOutputStream(socket.getOutputStream());
		} else {
			in = socket.getInputStream();
			out = socket.getOutputStream();
		}
		// Failure shows up only as the IOException from the socket. The return value is always
		// true.
		return true;
	}

	/**
	 * Configure the socket for NODELAY (always true) and the SO timeout,
	 * if one was given.
	 * @throws SocketException on any error configuring the socket
	 */
	protected void configureSocket() throws SocketException {
		socket.setTcpNoDelay(true);
		if (soTimeout > 0) {
			socket.setSoTimeout(soTimeout);
		}
	}

    /**
     * Shut down and close the socket, then
     * close the streams.
     */
	public synchronized void shutDown() {
		logger.info("Shutting down UserLinkTransport " + getName());
		try {
			if (socket != null) {
				try {
					// Output is shut down first, then input, then the socket is closed. Each step
					// has its own try, so one failing step does not skip the rest.
					socket.shutdownOutput();
					logger.info("shut down output");
				} catch (Exception e) {
					logger.warn("Exception while shutting down output ", e);
				}
				try {
					socket.shutdownInput();
					logger.info("shut down input");
				} catch (Exception e) {
					logger.warn("Exception while shutting down input ", e);
				}
				try {
					if (socket.isClosed()) {
						logger.info("Socket already close!!");
					} else {
						socket.close();
						logger.info("Closed Socket in shutdown");
					}
				} catch (Exception e) {
					logger.warn("Exception while closing socket ", e);
				}
			}
			logger.info("Closed socket");
		} catch (Exception e) {
			logger.error("Exception while shutting down ControlRxTx ", e);
		} finally {
			// This runs even if a step above throws. A second shutDown then skips the socket
			// block, and closing the streams is left to the subclass.
			socket = null;
			closeStreams();
		}
	}

    /**
     * Close the input and output streams.
     */
	protected void closeIoStreams() {
		// Each field is set to null in finally even if close throws, so calling this again does
		// nothing.
		if (in != null) {
			try {
				in.close();
			} catch (IOException ioe) {
				logger.error("error when closing is_:", ioe);
			} finally {
				in = null;
			}
		}
		if (out != null) {
			try {
				out.close();
			} catch (IOException ioe) {
				logger.error("error when closing os_:", ioe);
			} finally {
				out = null;
			}
		}
	}

    /**
     * Close the streams of this transport.
     */
	protected abstract void closeStreams();

    /**
     * Receive the next frame on this connection.
     * @return the next message received on this connection.
     * @throws IOException on a read error.
     */
	public abstract ControlMessages.ControlFrame receiveFrame() throws IOException;

	public abstract void sendMessage(ControlMessage message) throws IOException;

	public abstract void sendFrame(ControlMessages.ControlFrame message) throws IOException;
}
