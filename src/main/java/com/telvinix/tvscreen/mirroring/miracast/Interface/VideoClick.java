/*
 * Callback that hands a video path string to its implementing listener.
 */
package com.telvinix.tvscreen.mirroring.miracast.Interface;

public interface VideoClick {
    void VideoClick(String path);
}
