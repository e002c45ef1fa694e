/*
 * Extends the plain-text report row with a grid of media cells, rebuilt on every updateData.
 * Entries of baoNiaoMediaList are laid out in order. Those at positions below the image count are
 * shown as pictures, and the rest are treated as videos. A video cell shows a play mark that asks
 * the parent's videoListPlayerUtil to play inside that cell's frame.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Tip-off row with media: the text row plus its pictures and videos, three to a line; a video
 * plays in its box when its play mark is tapped.
 */
public class BaoLiaoNavListImgVideoHolder extends BaoLiaoNavListPureTxtHolder {
    /**
     * Upper limit on cells per line.
     */
    private static final int PER_LINE = 3;
    final LinearLayout mediaLayout;
    /** number of media the row was made for */
    final int mediaCount;

    public BaoLiaoNavListImgVideoHolder(View itemView, int mediaCount) {
        super(itemView);
        this.mediaCount = mediaCount;
        mediaLayout = itemView.findViewById(R.id.baoliaoMediaLayout);
    }

    @Override
    public void updateData(BaoNiaoListItem item) {
        super.updateData(item);
        // The holder is reused for other items, so its cells are rebuilt from nothing on each
        // bind.
        mediaLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        LinearLayout line = null;
        int count = item.baoNiaoMediaList.size();
        // This is the media count clamped to 1 through 3. With 2 media there is one line of 2, and
        // with 5 there are lines of 3 and 2. With 0 media it is 1, but the loop adds nothing.
        int perLine = Math.min(PER_LINE, Math.max(1, count));
        for (int i = 0; i < count; i++) {
            // A new horizontal line starts at every multiple of perLine, so line is set before the
            // first cell is added.
            if (i % perLine == 0) {
                line = new LinearLayout(itemView.getContext());
                line.setOrientation(LinearLayout.HORIZONTAL);
                mediaLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View cell = inflater.inflate(R.layout.h1_baoliao_media_cell, line, false);
            ImageView image = cell.findViewById(R.id.baoliaoMediaImage);
            View play = cell.findViewById(R.id.baoliaoMediaPlay);
            // The cell's root is a FrameLayout, and that frame becomes the player's container.
            final FrameLayout box = (FrameLayout) cell;
            // Positions from the image count onward pick a video; with 2 images and 1 video,
            // position 2 gives video 0.
            int videoIndex = i - item.image.size();
            if (videoIndex >= 0) {
                final String url = item.video.get(videoIndex);
                // A video without a matching cover entry gets null, which shows the default image.
                final String cover = videoIndex < item.videoCover.size() ? item.videoCover.get(videoIndex) : null;
                GlideUtils.loadUrl(cover, image, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
                play.setVisibility(View.VISIBLE);
                final String title = item.title;
                play.setOnClickListener(v -> {
                    // Without a player util the play mark does nothing.
                    if (videoListPlayerUtil != null) {
                        videoListPlayerUtil.play(box, url, cover, title);
                    }
                });
            } else {
                GlideUtils.loadUrl(item.baoNiaoMediaList.get(i), image, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
                play.setVisibility(View.GONE);
            }
            // A width of 0 with weight 1 splits each line evenly among its cells, so a shorter
            // last line has wider cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, cellHeight(perLine), 1);
            line.addView(cell, lp);
        }
    }

    private int cellHeight(int perLine) {
        float density = itemView.getResources().getDisplayMetrics().density;
        // The height is 190, 120 or 80 dp for 1, 2 or 3 cells per line; 3 per line at density 3
        // gives 240 px.
        return (int) ((perLine == 1 ? 190 : perLine == 2 ? 120 : 80) * density);
    }
}
