package com.fenralia.app.model.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the host activities: startActivity can open the next page without its transition.
 */
public class FragmentActivityBase extends AppCompatActivity {

    public void startActivity(Intent intent, boolean animate) {
        super.startActivity(intent);
        if (!animate) {
            overridePendingTransition(0, 0);
        }
    }
}
