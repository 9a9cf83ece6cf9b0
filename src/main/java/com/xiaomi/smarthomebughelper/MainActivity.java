/*
 * Restarts a service that belongs to another installed package. This happens when the user taps a
 * button, or when the activity is launched with a matching "action" extra. Both paths first ask
 * the package manager whether the target package is installed. They then start its service by
 * explicit package and class name. The button path reports the outcome with a toast, while the
 * extra-driven path finishes silently.
 */
package com.xiaomi.smarthomebughelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends Activity {
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_main);

        Intent intent = getIntent();
        // Without an intent there are no extras to read below, so the activity closes at once.
        if (null == intent) {
            finish();
            return;
        }

        findViewById(R.id.start_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSmartHomeInstalled()) {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setClassName("com.xiaomi.smarthome",
                            "com.xiaomi.smarthome.core.server.CoreService");
                    // startService returns null when the named service cannot be found, which
                    // selects the failure toast; a non-null component selects the success toast.
                    ComponentName componentName = mContext.startService(serviceIntent);
                    if (null != componentName) {
                        Toast.makeText(mContext, "修复成功, 请重新登录", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "修复失败, 请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "您还未安装米家App", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // An empty action (a launcher start) keeps the screen for the fix button. An unrecognized
        // action finishes immediately. The matching action (case-insensitive) starts the service
        // and then finishes, with no toast.
        String action = intent.getStringExtra("action");
        if (TextUtils.isEmpty(action)) {
            return;
        } else if (action.equalsIgnoreCase("fix_smarthome_coreservice")) {
            fixSmartHomeCoreService();
            finish();
        } else {
            finish();
        }
    }

    /**
     * Does the same explicit start as the button handler, but ignores the result and shows nothing
     * when the package is absent.
     */
    private void fixSmartHomeCoreService() {
        if (isSmartHomeInstalled()) {
            Intent intent = new Intent();
            intent.setClassName("com.xiaomi.smarthome",
                    "com.xiaomi.smarthome.core.server.CoreService");
            mContext.startService(intent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; the empty catch leaves
     * info null, so the method returns false instead of failing.
     */
    boolean isSmartHomeInstalled() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo("com.xiaomi.smarthome", 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return null != info;
    }
}
