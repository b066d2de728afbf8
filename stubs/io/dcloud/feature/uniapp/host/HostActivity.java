package io.dcloud.feature.uniapp.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Stand-in for the uni-app host's page activity: owns the page's UniSDKInstance, shows the
 * components' views one under another and hands activity results to the modules.
 */
public class HostActivity extends Activity {
    private UniSDKInstance mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        setContentView(page);
        mInstance = new UniSDKInstance(this, page);
    }

    public UniSDKInstance getInstance() {
        return mInstance;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mInstance.onActivityResult(requestCode, resultCode, data);
    }
}
