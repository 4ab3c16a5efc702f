/*
 * Two key-size constants, KEY_128 and KEY_256, carrying no further data.
 */
package keys;

public enum KeySize {
    KEY_128,
    KEY_256
}
