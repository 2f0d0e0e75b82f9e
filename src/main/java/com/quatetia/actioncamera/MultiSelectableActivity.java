/*
 * Shows a single gallery fragment inside the container of a debug layout.
 */
package com.quatetia.actioncamera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Debug screen hosting the multi-selectable gallery grid (MultGalleryFragment).
 */
public class MultiSelectableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity_multi_selectable);
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_multi_selectable_container, new MultGalleryFragment())
                    .commit();
        }
    }
}
