/*
 * Options type passed to Encoder.encode; it carries no settings.
 */
package encoder;

public final class EncodeOptions {
}
