/*
 * Wraps one mutable HashMap from string header names to string values.
 */
package headers;

import java.util.HashMap;
import java.util.Map;

public final class KeyedMap {
    public final Map<String, String> headers = new HashMap<>();
}
