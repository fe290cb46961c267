package org.cocos2dx.javascript.ads.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sihai.nuochedashi.huawei.R;

import org.cocos2dx.javascript.ads.SplashActivity;
import org.cocos2dx.javascript.ads.util.PermissionUtil;
import org.cocos2dx.javascript.ads.util.SharedInfoService;

/**
 * Asks the player to agree to the protocol. Agreeing stores it and asks for the permissions; once
 * they are answered the splash runs again. Refusing leaves the app.
 */
public class ProtocolActivity extends Activity {
    /**
     * A result with any other request code is ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is stored before the prompt, so it stays stored even if the player
                // denies the permissions.
                SharedInfoService.getInstance(ProtocolActivity.this).setIsAgreeProtocol(true);
                // The answer comes back through onRequestPermissionsResult with
                // REQUEST_PERMISSIONS.
                requestPermissions(PermissionUtil.PERMISSIONS, REQUEST_PERMISSIONS);
            }
        });
        findViewById(R.id.protocol_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The splash runs again whatever the player answered. The grant results are not checked
        // here.
        if (requestCode == REQUEST_PERMISSIONS) {
            // Without an action the splash does not send the player back here.
            startActivity(new Intent(this, SplashActivity.class));
            // Finishing takes the protocol off the back stack, so back from the splash does not
            // return to it.
            finish();
        }
    }
}
