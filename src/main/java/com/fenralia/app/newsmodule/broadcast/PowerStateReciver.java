package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Remembers the last charger event (ACTION_POWER_CONNECTED / DISCONNECTED) until the page reads
 * and clears it.
 */
public class PowerStateReciver extends BroadcastReceiver {
    private String state;

    @Override
    public void onReceive(Context context, Intent intent) {
        state = intent.getAction();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
