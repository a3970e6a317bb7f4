package com.google.protobuf;

/**
 * Obfuscated helper of the voice library (not the protobuf library); only its type f is named.
 */
public final class l {
    public static final class f {
    }
}
