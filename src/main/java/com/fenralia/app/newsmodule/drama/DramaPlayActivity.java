package com.fenralia.app.newsmodule.drama;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * A drama (list type 14): its poster, title and summary, from the article the list hands over
 * (extra "data"; "cdata" is its catalog).
 */
public class DramaPlayActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_drama_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleItem item = getIntent().getParcelableExtra("data");
        if (item == null) {
            finish();
            return;
        }
        setTitle(item.getTitle());
        ((TextView) findViewById(R.id.dramaTitle)).setText(item.getTitle());
        ((TextView) findViewById(R.id.dramaSummary)).setText(item.getSummary());
        GlideUtils.loadUrl(item.getLogo(), (ImageView) findViewById(R.id.dramaLogo), null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }
}
