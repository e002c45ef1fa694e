package com.torvarex.project.shanshipin.utils.tiktok;

/** Told the playing video's length and position (milliseconds) while TikTokController's progress runs. */
public interface TimeProgressListener {
    void onTimeProgress(int duration, int position);
}
