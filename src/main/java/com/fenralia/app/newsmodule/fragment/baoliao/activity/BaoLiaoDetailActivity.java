/*
 * Loads one report by its id extra and fills the screen with it. onCreate asks the reports API for
 * the record. onResponse checks that the screen is still open and that the answer carries return
 * code "0000" and data, then show writes the title, the author line, the text, one full-width
 * image per picture address, and a play button. The button's visibility comes from firstVideoUrl.
 * A transport failure and an unsuccessful answer both end in the same not-found toast.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.BaoLiaoDetailReturnData;
import com.fenralia.app.newsmodule.utils.ToastUtil;

import org.json.JSONObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One report or short video of a user ("id" extra): its title, author and time, text, pictures,
 * and its video, played full screen (BaoLiaoVideoDetailActivity) on a tap.
 */
public class BaoLiaoDetailActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_baoliao_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is still sent as the id.
        long id = getIntent().getLongExtra("id", 0);
        CMSApi.getBlApi().getRevelation(id).enqueue(new Callback<BaoLiaoDetailReturnData>() {
            @Override
            public void onResponse(Call<BaoLiaoDetailReturnData> call, Response<BaoLiaoDetailReturnData> response) {
                // The callback can arrive after the user has left, and the views are then left
                // alone.
                if (isFinishing()) {
                    return;
                }
                BaoLiaoDetailReturnData body = response.body();
                if (body == null || !"0000".equals(body.getReturnCode()) || body.returnData == null) {
                    ToastUtil.show(BaoLiaoDetailActivity.this, R.string.h7_baoliao_not_found);
                    return;
                }
                show(body.returnData);
            }

            @Override
            public void onFailure(Call<BaoLiaoDetailReturnData> call, Throwable t) {
                if (!isFinishing()) {
                    ToastUtil.show(BaoLiaoDetailActivity.this, R.string.h7_baoliao_not_found);
                }
            }
        });
    }

    /**
     * Fills the views from meta. The author line is the nick name plus two spaces, then the add
     * time, and each part is dropped when it is null; nick name N and time T give "N  T".
     */
    private void show(BaoLiaoMeta meta) {
        setTitle(meta.getTitle());
        ((TextView) findViewById(R.id.baoliao_title)).setText(meta.getTitle());
        ((TextView) findViewById(R.id.baoliao_author)).setText(
                (meta.getNickName() == null ? "" : meta.getNickName() + "  ") + (meta.getAddTime() == null ? "" : meta.getAddTime()));
        ((TextView) findViewById(R.id.baoliao_content)).setText(meta.getContent());
        LinearLayout images = findViewById(R.id.baoliao_images);
        // Old pictures are removed first, so a second show does not append them again.
        images.removeAllViews();
        List<String> imageList = meta.getImage();
        if (imageList != null) {
            for (String url : imageList) {
                ImageView image = new ImageView(this);
                // With a match-parent width and wrap-content height, adjusted bounds let each
                // picture keep its aspect ratio.
                image.setAdjustViewBounds(true);
                images.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Glide.with(this).load(url).into(image);
            }
        }
        // Only the first usable address is offered for playback.
        final String playUrl = firstVideoUrl(meta.getVideo());
        View play = findViewById(R.id.baoliao_play);
        // The button is hidden when no entry yields an address; the listener is still attached,
        // but it cannot be tapped while the button is gone.
        play.setVisibility(TextUtils.isEmpty(playUrl) ? View.GONE : View.VISIBLE);
        play.setOnClickListener(v -> {
            Intent intent = new Intent(this, BaoLiaoVideoDetailActivity.class);
            intent.putExtra("playUrl", playUrl);
            startActivity(intent);
        });
    }

    /** video entries are JSON texts {"type": ..., "formats": [{"url": ...}]}; the first address. */
    private static String firstVideoUrl(List<String> videos) {
        // No video list means no address.
        if (videos == null) {
            return null;
        }
        // Entries are tried in order. One that is not JSON, has no or an empty formats array, or
        // has an empty url is passed over.
        for (String video : videos) {
            try {
                String url = new JSONObject(video).getJSONArray("formats").getJSONObject(0).optString("url");
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            } catch (Exception ignored) {
                // an entry without formats has no address
            }
        }
        // Null here hides the play button.
        return null;
    }
}
