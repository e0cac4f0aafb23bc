/*
 * Fills the popup's list with one row per title and resolves each row's ShareSDK platform name
 * once, as the row is built. A click dismisses the popup and shares the video to that platform.
 * share builds the parameters from the VideoBean and routes the platform's result to the optional
 * shareCallBack, or to a short toast when none is set. The cancel row only dismisses.
 */
package com.talrolio.view.pow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.talrolio.R;
import com.talrolio.ui.vo.VideoBean;

import java.util.HashMap;

/**
 * 分享视频的弹窗: 每个标题(R.array.share_datas)一行, 点击后通过 ShareSDK 分享到对应平台
 */
public class SharePow extends BasePow {

    /** 标题不含平台关键字时, 按位置对应的平台 */
    private static final String[] PLATFORMS_BY_POSITION = {
            Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};

    private final Activity activity;
    private final VideoBean video;
    /**
     * Read when each result arrives, so a callback set after the popup is shown still applies.
     */
    private PlatformActionListener shareCallBack;

    public SharePow(Activity activity, String[] titles, VideoBean video) {
        super(activity, R.layout.pow_share_platforms);
        this.activity = activity;
        this.video = video;
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout list = (LinearLayout) layout.findViewById(R.id.share_pow_list);
        // Null titles leave only the cancel row.
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                TextView item = (TextView) inflater.inflate(R.layout.item_share_platform, list, false);
                item.setText(titles[i]);
                // Resolved outside the listener and held final, so each row keeps its own
                // platform.
                final String platformName = platformFor(titles[i], i);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        share(platformName);
                    }
                });
                list.addView(item);
            }
        }
        layout.findViewById(R.id.share_pow_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** 分享结果的回调(可选); 没有设置时弹出提示 */
    public void setShareCallBack(PlatformActionListener callBack) {
        this.shareCallBack = callBack;
    }

    /** 标题对应的平台名: 先按关键字, 再按位置 */
    static String platformFor(String title, int position) {
        String t = title == null ? "" : title.toLowerCase();
        // Moments is checked before WeChat because a title such as "微信朋友圈" contains both keywords
        // and must go to moments.
        if (t.contains("朋友圈") || t.contains("moments")) {
            return WechatMoments.NAME;
        }
        if (t.contains("微信") || t.contains("wechat")) {
            return Wechat.NAME;
        }
        // The title is lowercased first, so a title like "Share to QQ" also matches.
        if (t.contains("qq")) {
            return QQ.NAME;
        }
        if (t.contains("微博") || t.contains("weibo")) {
            return SinaWeibo.NAME;
        }
        // The fallback by index wraps every four rows: a title with no keyword at position 5 gives
        // 5 % 4 = 1, WeChat Moments. A null title also lands here.
        return PLATFORMS_BY_POSITION[position % PLATFORMS_BY_POSITION.length];
    }

    private void share(String platformName) {
        // The SDK is initialised before getPlatform on every share; if no platform comes back, the
        // method returns without sharing or any feedback.
        ShareSDK.initSDK(activity);
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // With no video the parameters stay empty, and the share is still sent.
        if (video != null) {
            sp.setTitle(video.name);
            sp.setText(video.name);
            sp.setImageUrl(video.thumbUrl);
            sp.setUrl(video.videoUrl);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (shareCallBack != null) {
                    shareCallBack.onComplete(platform, action, res);
                } else {
                    toast(R.string.stub_share_success);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (shareCallBack != null) {
                    shareCallBack.onError(platform, action, throwable);
                } else {
                    toast(R.string.stub_share_error);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (shareCallBack != null) {
                    shareCallBack.onCancel(platform, action);
                } else {
                    toast(R.string.stub_share_cancel_done);
                }
            }
        });
        platform.share(sp);
    }

    private void toast(int resId) {
        // Uses the application context, so the toast does not hold on to the activity.
        Toast.makeText(activity.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
