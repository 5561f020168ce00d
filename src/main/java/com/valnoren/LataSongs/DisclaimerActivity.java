package com.valnoren.LataSongs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the disclaimer text. The menus of the three list screens open it.
 */
public class DisclaimerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
    }
}
