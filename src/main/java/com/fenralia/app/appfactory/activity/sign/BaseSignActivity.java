package com.fenralia.app.appfactory.activity.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.model.interfaces.InterfaceLayout;

/**
 * Base of the sign-in and password pages: white, full-page layouts that carry their own tool bar.
 */
public abstract class BaseSignActivity extends AppCompatActivity implements InterfaceLayout {

    public final String TAG = this.getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public abstract int getLayoutResID();
}
