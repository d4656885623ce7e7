/*
 * Base for activities that wrap their context with LanguageContextWrapper and, once created, take
 * their title from the label resource declared for them in the manifest.
 */
package org.lanmetix.hackunalite.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.lanmetix.hackunalite.util.LanguageContextWrapper;

/**
 * Base class for activities: wraps the base context for the chosen language and sets the
 * title from the activity's manifest label.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }
    protected void setActivityLabel() {
        PackageManager packageManager = getPackageManager();
        try {
            ActivityInfo info = packageManager.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            int label = info.labelRes;
            // A labelRes of 0 means no label resource is declared, so the current title is kept; a
            // lookup failure is only printed.
            if (label != 0) {
                setTitle(label);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the activity is set up before its title is changed.
        setActivityLabel();
    }
}
