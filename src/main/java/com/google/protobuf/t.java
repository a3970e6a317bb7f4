package com.google.protobuf;

/**
 * Obfuscated helper of the voice library (not the protobuf library); only its type is named.
 */
public final class t {
}
