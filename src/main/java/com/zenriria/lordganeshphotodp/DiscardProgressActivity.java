package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Asks whether to leave the editor without saving; the answer goes back in the "code" extra.
 */
public class DiscardProgressActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discard);
        // DPActivity opens this with request code 3 and reads the answer from the "code" extra.
        findViewById(R.id.btnYes).setOnClickListener(new DiscardYesListener(this));
        findViewById(R.id.btnNo).setOnClickListener(new DiscardNoListener(this));
    }
}
