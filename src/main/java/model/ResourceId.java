/*
 * Enum with one constant, INSTANCE, used as a fixed resource identifier.
 */
package model;

public enum ResourceId {
    INSTANCE
}
