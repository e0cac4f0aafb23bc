/*
 * Splash screen: it shows a full-screen layout, then runs a task posted with 2000 as its delay.
 * The task picks the next screen with isLogin: the home menu, after QPUtils auth is set up, or the
 * login screen. It starts that screen and finishes itself, so going back never returns to the
 * splash.
 */
package com.talrolio.ui.activity.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.talrolio.R;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.util.QPUtils;
import com.talrolio.util.ThreadUtil;

public class StarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Back during the splash has finished it: then nothing opens.
                if (isFinishing()) return;
                Intent intent;
                if (isLogin()) {
                    intent = new Intent(appContext, MenuHomeActivity.class);
                    // Auth is set up with the application context before the home screen starts,
                    // so it is ready when that screen is created.
                    QPUtils.initAuth(appContext);
                } else {
                    intent = new Intent(StarActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack after the next screen has been
                // launched.
                finish();
            }
        }, 2000);
    }
}
