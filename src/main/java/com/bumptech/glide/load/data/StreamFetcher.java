/*
 * A source that opens an input stream, throwing FileNotFoundException on failure.
 */
package com.bumptech.glide.load.data;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface StreamFetcher {
    InputStream loadData() throws FileNotFoundException;
}
