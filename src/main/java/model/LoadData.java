/*
 * Empty marker type returned by ModelLoader.buildLoadData and implemented by the loader results.
 */
package model;

public interface LoadData {
}
