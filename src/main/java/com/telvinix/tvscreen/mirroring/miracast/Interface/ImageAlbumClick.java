/*
 * Callback that hands an album name string to its implementing listener.
 */
package com.telvinix.tvscreen.mirroring.miracast.Interface;

public interface ImageAlbumClick {
    void PhotoAlbumClick(String album);
}
