package com.bravonex.portablewifihotspot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Opened above the system's write-settings page: tells the user to let this app modify system
 * settings there.
 */
public class GuideSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_setting);
        findViewById(R.id.btnGuideOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
