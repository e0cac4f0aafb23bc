/*
 * Hosts either the followed-users list or the fans list in one container, chosen by the USER_TYPE
 * extra, and sets the matching title. Whichever list is shown, a local receiver for the
 * "attention_update" action is registered, and all it does is raise a flag. That flag makes
 * onStart refresh the followed list and makes finish return RESULT_OK. The receiver is registered
 * during onCreate and released in onDestroy.
 */
package com.talrolio.ui.activity.star;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.talrolio.R;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.fragment.star.MyAttentionFragment;
import com.talrolio.ui.fragment.star.MyFunsFragment;
import com.talrolio.view.StatusBarCompat;

public class StarListActivity extends BaseActivity implements View.OnClickListener {
    public static final String USER_TYPE = "USER_TYPE";
    MyAttentionFragment attentionFragment;
    MyFunsFragment funsFragment;
    /**
     * 0 shows the followed list and any other value shows the fans list; it stays 0 when the extra
     * is absent.
     */
    public int userType = 0;
    private TextView titleBarRight, titleBarTitle;
    BroadcastReceiver attentionBrocast;
    /**
     * Only the receiver sets this, and nothing in this class clears it, so after one update every
     * later onStart refreshes and finish reports RESULT_OK.
     */
    private boolean attention_update = false; //对关注列表的编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_list_activity);
        StatusBarCompat.compat(this);
        initView();
        // Without the USER_TYPE extra, no fragment is shown and the title is not set.
        if (findViewById(R.id.video_list_framelayout) != null) {
            if (getIntent().hasExtra(USER_TYPE)) {
                // For example, an extra of 1 gives the fans title and MyFunsFragment, while 0
                // gives the followed title and MyAttentionFragment.
                userType = getIntent().getIntExtra(USER_TYPE, 0);
                initTitleBar(userType);
                if (userType == 0) {
                    showMyAttentionFragment();
                } else {
                    showMyFunsFragment();
                }
            }
        }
    }


    private void initView() {
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        findViewById(R.id.title_bar_back).setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
    }

    /**
     * 初始化titleBar
     *
     * @param userType
     */
    private void initTitleBar(int userType) {
        titleBarTitle.setText(userType == 0 ? R.string.my_attention : R.string.my_funs);
    }

    /**
     * 显示关注界面
     */
    private void showMyAttentionFragment() {
        // After recreation the fragment manager has restored the earlier fragment, and adding
        // another would stack a second one.
        attentionFragment = (MyAttentionFragment) getSupportFragmentManager().findFragmentById(R.id.video_list_framelayout);
        if (attentionFragment == null) {
            attentionFragment = new MyAttentionFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.video_list_framelayout, attentionFragment).commit();
        }
        // This is registered even when the fragment was restored, because onCreate needs a new
        // receiver for each activity instance.
        regAttentionUpdateBrocast();
    }

    /**
     * 显示粉丝界面
     */
    private void showMyFunsFragment() {
        funsFragment = (MyFunsFragment) getSupportFragmentManager().findFragmentById(R.id.video_list_framelayout);
        if (funsFragment == null) {
            funsFragment = new MyFunsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.video_list_framelayout, funsFragment).commit();
        }
        // The fans view also listens, so finish still reports followed-list edits made while it
        // was shown.
        regAttentionUpdateBrocast();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        // attentionFragment is null on the fans view, so only the followed list is ever refreshed
        // here.
        if (attention_update && attentionFragment != null) {
            attentionFragment.refeshData();
        }
        super.onStart();
    }

    public void regAttentionUpdateBrocast() {
        // Each call replaces the field with a new receiver; onDestroy unregisters only the one
        // held here.
        attentionBrocast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                attention_update = true;
            }
        };
        // This matches only intents with the action "attention_update" sent through
        // LocalBroadcastManager; system-wide broadcasts never reach it.
        IntentFilter filter = new IntentFilter("attention_update");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(attentionBrocast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check matters because no receiver is registered when the USER_TYPE extra was
        // missing.
        if (attentionBrocast != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(attentionBrocast);
            attentionBrocast = null;
        }
    }

    @Override
    public void finish() {
        if (attention_update) {
            // Without an update the result is left unset, which Android delivers to the caller as
            // RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
