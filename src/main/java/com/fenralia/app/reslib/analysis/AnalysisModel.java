package com.fenralia.app.reslib.analysis;

/** The content kind the statistics name for an article type. */
public class AnalysisModel {
    public static String getNewsFromSystem(int type) {
        switch (type) {
            case 2:
                return "photo";
            case 3:
            case 5:
                return "video";
            case 10:
            case 11:
                return "audio";
            case 4:
                return "link";
            default:
                return "news";
        }
    }
}
