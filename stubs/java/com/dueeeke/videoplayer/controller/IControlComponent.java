// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), which no registry serves.
package com.dueeeke.videoplayer.controller;

/** A control view (cover, progress, ...) told of the player's play state. */
public interface IControlComponent {
    void onPlayStateChanged(int playState);
}
