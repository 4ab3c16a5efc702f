/*
 * Options type passed to ModelLoader.buildLoadData; it holds no settings.
 */
package model;

public final class Options {
}
