package com.fenralia.app.newsmodule.pay;

/**
 * The content of a paid article that is handed over once it is bought: its audio and video
 * addresses as the JSON text the players read.
 */
public class PaidMetas {
    private String audio;
    private String video;

    public PaidMetas(String audio, String video) {
        this.audio = audio;
        this.video = video;
    }

    public String getAudio() {
        return audio;
    }

    public String getVideo() {
        return video;
    }
}
