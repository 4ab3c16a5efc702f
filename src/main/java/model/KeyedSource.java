/*
 * Contract for reading unsigned shorts and bytes, filling arrays and skipping ahead, all throwing
 * IOException.
 */
package model;

import java.io.IOException;

public interface KeyedSource {
    int readUnsignedShort() throws IOException;

    short readUnsignedByte() throws IOException;

    int read(byte[] data, int length) throws IOException;

    long skip(long count) throws IOException;
}
