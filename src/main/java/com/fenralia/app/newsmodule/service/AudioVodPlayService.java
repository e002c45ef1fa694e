package com.fenralia.app.newsmodule.service;

/**
 * Plays an on-demand audio article.
 */
public class AudioVodPlayService extends AbsAudioPlayService {
}
