/*
 * Writes some data to a file, reporting the outcome as a boolean.
 */
package reader;

import java.io.File;

public interface Encoder {
    boolean encode(Object data, File file, encoder.EncodeOptions options);
}
