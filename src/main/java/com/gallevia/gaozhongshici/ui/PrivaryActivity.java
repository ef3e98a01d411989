/*
 * Shows the privacy screen layout and closes it when the close button is tapped, returning to
 * whichever screen started it.
 */
package com.gallevia.gaozhongshici.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallevia.gaozhongshici.R;

public class PrivaryActivity extends AppCompatActivity{
    private ImageView mBackButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privary);
        // finish() removes this activity from the back stack. Nothing is saved or returned, so the
        // caller needs no result handling.
        mBackButton = findViewById(R.id.setting_close_button_id);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
