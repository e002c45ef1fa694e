package com.fenralia.app.asr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;

/**
 * Stand-in for the voice assistant screen of the speech module (an SDK no registry serves): shows
 * the entry's logo (extra Intent.ACTION_ATTACH_DATA) and says that voice input is not available.
 */
public class VoiceHelper extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        ImageView logo = new ImageView(this);
        root.addView(logo, new LinearLayout.LayoutParams(200, 200));
        TextView text = new TextView(this);
        text.setTextColor(Color.parseColor("#333333"));
        text.setText("语音助手不可用");
        root.addView(text);
        setContentView(root);
        GlideUtils.loadUrl(getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA), logo);
    }
}
