/*
 * Turns an Options value into a LoadData describing what to load.
 */
package model;

public interface ModelLoader {
    LoadData buildLoadData(Options options);
}
