package com.fenralia.app.newsmodule.activity;

/**
 * An audio album (list type 10011, extra "data"): the album page with its item list and player,
 * which plays the album's audio items as it plays video ones.
 */
public class AlbumAudioActivity extends AlbumPlayActivity {

    @Override
    protected String media() {
        return articleItem.getAudio();
    }
}
