/*
 * Hosts one of two video lists, chosen by the VIDEO_TYPE extra. Type 0 builds a MenuActivityPre
 * and shows MyVideoListFragment with an upload button in the title bar; any other value shows
 * MyForwardVideoListFragment with that button hidden. Both paths register a local broadcast
 * receiver that only sets VIDEO_NO_UPDATE, which finish later turns into RESULT_OK for whoever
 * started this screen. For type 0, a finished recording comes back through onActivityResult, which
 * starts the upload. The presenter reports to onChanageUi, which then opens UploadVideoActivity or
 * shows the error.
 */
package com.talrolio.ui.activity.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.editor.EditorResult;
import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.fragment.video.MyForwardVideoListFragment;
import com.talrolio.ui.fragment.video.MyVideoListFragment;
import com.talrolio.ui.pres.MenuActivityPre;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.LogUtils;
import com.talrolio.util.QPUtils;
import com.talrolio.view.StatusBarCompat;

/**
 * 视频列表界面
 * 
 * @see com.talrolio.ui.fragment.video.MyForwardVideoListFragment
 * @see com.talrolio.ui.fragment.video.MyVideoListFragment
 */

public class VideoListActivity extends BaseActivity implements View.OnClickListener, BaseView {
	/**
	 * Extra key read in onCreate; without it no fragment and no presenter are created, and the
	 * title bar is never set up.
	 */
	public static final String VIDEO_TYPE = "VIDEO_TYPE";// @Intent#putExtra传参数
	MyVideoListFragment myVideoFragment;
	/**
	 * 0 selects the user's own video list; every other value selects the forwarded list.
	 */
	public int videoType = 0;
	private TextView titleBarRight;
	private TextView titleBarTitle;
	MenuActivityPre presenter;

	/**
	 * Set by the videoNo_update broadcast and never reset; finish reads it to decide whether to
	 * report RESULT_OK.
	 */
	private boolean VIDEO_NO_UPDATE = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_list_activity);
		StatusBarCompat.compat(this);
		initView();
		// 根据intent中传递过来的值进行判断
		if (findViewById(R.id.video_list_framelayout) != null) {
			if (getIntent().hasExtra(VIDEO_TYPE)) {
				videoType = getIntent().getIntExtra(VIDEO_TYPE, 0);
				// 初始化标题头
				initTitleBar(videoType);
				if (videoType == 0) {// 我的视频
					// Only type 0 creates a presenter; the forwarded list leaves it null.
					presenter = new MenuActivityPre(this);
					// After recreation the recording still comes back to the path made before it.
					if (savedInstanceState != null) {
						presenter.setVideoPath(savedInstanceState.getString("videoPath"));
					}

					showMyVideoFragment();
				} else {// 我的视频转发
					showForwardVideoFragment();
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
	 * 初始化标题头
	 * 
	 * @param videoType
	 *            视频类型：，我的视频/转发视频
	 */
	private void initTitleBar(int videoType) {
		titleBarTitle.setText(videoType == 0 ? R.string.my_video_list : R.string.my_video_forward);
		// The upload button is shown only for type 0, the one case where a presenter exists to
		// handle its click.
		titleBarRight.setVisibility(videoType == 0 ? View.VISIBLE : View.GONE);
		titleBarRight.setText(R.string.upload);
	}

	/**
	 * 我的视频
	 */
	private void showMyVideoFragment() {
		// After recreation the FragmentManager has restored the fragment already added; adding
		// again would stack a second copy.
		myVideoFragment = (MyVideoListFragment) getSupportFragmentManager().findFragmentById(R.id.video_list_framelayout);
		if (myVideoFragment == null) {
			myVideoFragment = new MyVideoListFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.video_list_framelayout, myVideoFragment)
					.commit();
		}
		regVideoNoUpdateBrocast();
	}

	/**
	 * 我的视频转发
	 */
	private void showForwardVideoFragment() {
		if (getSupportFragmentManager().findFragmentById(R.id.video_list_framelayout) == null) {
			MyForwardVideoListFragment myForwardVideoFragment = new MyForwardVideoListFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.video_list_framelayout, myForwardVideoFragment).commit();
		}
		regVideoNoUpdateBrocast();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back:// 返回
			finish();
			break;
		case R.id.title_bar_right:// 上传视频
			presenter.starRecodVideoAction(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDataChanage(int dataId) {

	}

	@Override
	public void onChanageUi(int tag, Object msg) {
		switch (tag) {
		// Tag 124 carries the VideoBean prepared for upload; the loading dialog opened in
		// onActivityResult is closed before UploadVideoActivity opens.
		case 124:// 准备视频上传
			dismissLoadingDialog();
			VideoBean videoItem = (VideoBean) msg;
			UploadVideoActivity.comeToUploadVideoFromMyVideoActivity(this, videoItem);
			break;
		// Tag 400 carries a String message, which is shown as a toast.
		case 400:// 错误
			dismissLoadingDialog();
			showToast((String) msg);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK, such as a cancelled recording, is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == QPUtils.QUPAI_RECORD_REQUEST) {
				EditorResult result = new EditorResult(data);
				result.getPath();
				// The thumbnail paths from the editor result are only logged.
				String[] lists = result.getThumbnail();
				int size = lists.length;
				for (int i = 0; i < size; i++) {
					Log.i("path",
							"path:" + i + ":  " + lists[i]);
				}
				result.getDuration();
				LogUtils.d("videoPath: " + presenter.getVideoPath());
				showLoadingDialog("上传中....");
				// Uploads the path the presenter holds, which onCreate restores from saved state
				// after recreation, rather than a path read from the editor result.
				presenter.uploadVideo(presenter.getVideoPath());
				// The editor draft behind this result is removed once the upload has been started.
				QupaiDraftManager draftManager = new QupaiDraftManager();
				draftManager.deleteDraft(data);
			}else if (requestCode == 1001) {
				myVideoFragment.refreshData();
			}else if(requestCode == 1000){
				myVideoFragment.refreshData();
			}
		}
	}

	/** 收到广播后，关闭界面时返回 RESULT_OK */
	BroadcastReceiver videoBrocast;

	/**
	 * Called once per onCreate that shows a list. The receiver sits on the app-context
	 * LocalBroadcastManager, so it must be unregistered in onDestroy.
	 */
	public void regVideoNoUpdateBrocast() {
		// The receiver only raises the flag; nothing is refreshed when the broadcast arrives.
		videoBrocast = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				VIDEO_NO_UPDATE = true;
			}
		};
		IntentFilter filter = new IntentFilter("videoNo_update");
		LocalBroadcastManager.getInstance(appContext).registerReceiver(videoBrocast, filter);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// presenter is null for the forwarded list, so only type 0 saves a path.
		if (presenter != null) {
			outState.putString("videoPath", presenter.getVideoPath());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoBrocast != null) {
			LocalBroadcastManager.getInstance(appContext).unregisterReceiver(videoBrocast);
			videoBrocast = null;
		}
	}

	@Override
	public void finish() {
		// RESULT_OK is set only after a videoNo_update broadcast; otherwise no result is set here.
		if (VIDEO_NO_UPDATE) {
			setResult(RESULT_OK);
		}
		super.finish();
	}
}
