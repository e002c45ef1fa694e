/*
 * Plays an article's audio with one play/pause button. The first tap creates the MediaPlayer and
 * prepares it asynchronously, and the prepared listener sets the prepared flag and starts
 * playback. Later taps toggle between pause and start. On an error, or when the view is destroyed,
 * release frees the player and clears the flag, so the next tap starts again with a new player.
 */
package com.fenralia.app.newsmodule.fragment.audio.vod;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import java.io.IOException;

/**
 * Player of an article's audio inside its page (argument "data": the article with its audio
 * address, title and picture): the first tap loads and plays the audio, later taps pause and
 * resume it. Playback stops when the page leaves.
 */
public class NewsDetailAudioPlayerFragment extends Fragment {

    private MediaPlayer player;
    /**
     * This is true only between the prepared callback and the next release; it gates every tap
     * after the first.
     */
    private boolean prepared;
    private TextView playButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail_audio_player, container, false);
        // Without an article the button gets no click listener and stays in the play state.
        final ArticleItem item = getArguments() != null ? (ArticleItem) getArguments().getParcelable("data") : null;
        ImageView logo = view.findViewById(R.id.audioPlayerLogo);
        TextView title = view.findViewById(R.id.audioPlayerTitle);
        playButton = view.findViewById(R.id.audioPlayerButton);
        if (item != null) {
            title.setText(item.getAudio_title());
            GlideUtils.loadUrl(item.getAudio_logo(), logo);
            playButton.setOnClickListener(v -> toggle(item.getAudio()));
        }
        showState(false);
        return view;
    }

    private void toggle(String url) {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                showState(true);
            });
            player.setOnCompletionListener(mp -> showState(false));
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            player.setOnErrorListener((mp, what, extra) -> { release(); showState(false); return true; });
            try {
                player.setDataSource(url);
                player.prepareAsync();
            } catch (IOException | RuntimeException e) {
                release();
            }
            // The first tap only starts loading, and playback begins in the prepared listener.
            return;
        }
        // Taps made while the audio is still loading are ignored.
        if (!prepared) return;
        if (player.isPlaying()) {
            player.pause();
            showState(false);
        } else {
            player.start();
            showState(true);
        }
    }

    private void showState(boolean playing) {
        playButton.setText(playing ? R.string.h4_audio_pause : R.string.h4_audio_play);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void onDestroyView() {
        // The player is released before the view goes, so audio does not outlive the page.
        release();
        super.onDestroyView();
    }
}
