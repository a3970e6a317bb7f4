// Stand-in for the native game engine (stubs/native): the host's view of what the engine was
// given. Its natives live in libCodeUpdate.so, which the app loads at start.
package stubs.engine;

public final class Engine {
    /** The system property the stand-in's update checks read: none, resource, cross,
     *  cross_normal, code, package or failure. */
    public static final String UPDATE = "engine.update";

    private Engine() {
    }

    /** The arguments of the last call of a native, comma-separated ("" for none), or null
     *  when it was not called; UpdateCodeJava2C and UpdateResJava2C calls are named
     *  "UpdateCode.name" and "UpdateRes.name". */
    public static native String get(String name);

    /** How often a native was called. */
    public static native int count(String name);

    /** Forgets every call. */
    public static native void reset();
}
