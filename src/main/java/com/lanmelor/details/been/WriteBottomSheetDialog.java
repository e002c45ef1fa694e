package com.lanmelor.details.been;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenralia.app.newsmodule.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The create-content sheet of one's own author page. The picked entry goes to the call as its
 * action: 0 write an article, 1 a photo group, 2 a video, 3 the drafts, 4 the article drafts.
 */
public class WriteBottomSheetDialog extends BottomSheetDialog {

    public interface Call {
        void onAction(int action);
    }

    private Call call;

    public WriteBottomSheetDialog(Context context) {
        super(context);
    }

    public void setCall(Call call) {
        this.call = call;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h8_write_bottom_sheet);
        int[] ids = {R.id.write_article, R.id.write_photo_group, R.id.write_video, R.id.write_drafts, R.id.write_article_drafts};
        for (int i = 0; i < ids.length; i++) {
            final int action = i;
            View entry = findViewById(ids[i]);
            entry.setOnClickListener(v -> {
                dismiss();
                if (call != null) call.onAction(action);
            });
        }
    }
}
