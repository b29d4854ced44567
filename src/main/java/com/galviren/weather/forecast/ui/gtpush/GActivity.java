/*
 * An activity that only runs the base creation step and sets no content view of its own.
 */
package com.galviren.weather.forecast.ui.gtpush;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
