package com.pritatra.newslibrary.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pritatra.newslibrary.services.AppSettings;
import com.pritatra.newslibrary.util.AndroidUtils;

/**
 * Each activity in this project should be based on this class.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Applies the theme before the activity is created. On every resume the screen is kept on
     * exactly when the setting asks for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate
        AndroidUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Context applicationContext = getApplicationContext();
        // Checked on each resume, so turning the setting on or off in another screen takes effect
        // on return.
        if (AppSettings.shouldKeepScreenOn(applicationContext)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
