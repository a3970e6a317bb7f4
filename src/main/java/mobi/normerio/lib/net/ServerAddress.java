package mobi.normerio.lib.net;

/**
 * The voice server's control address, read at each connect from the system property
 * "arcvoice.server" ("host:port").
 */
public final class ServerAddress {
    public static final String PROPERTY = "arcvoice.server";
    private static volatile String host = "127.0.0.1";
    private static volatile int port = 9100;

    public static void resolve() {
        String setting = System.getProperty(PROPERTY);
        // lastIndexOf lets the host keep its own colons; a value with no colon, or one only at
        // position 0, keeps the previous address.
        if (setting != null && setting.lastIndexOf(':') > 0) {
            host = setting.substring(0, setting.lastIndexOf(':'));
            port = Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1));
        }
    }

    public static String getHost() {
        return host;
    }

    public static int getPort() {
        return port;
    }
}
