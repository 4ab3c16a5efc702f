/*
 * IOException subtype with no extra state, thrown when input runs out.
 */
package reader;

import java.io.IOException;

public final class EndOfStreamException extends IOException {
}
