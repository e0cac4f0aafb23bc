/*
 * Home screen hosting a five-slot tab bar with a centre record button. onCreate records the user
 * id and asks the presenter for the tabs, and the presenter's callback onChanageUi with tag 145
 * builds the fragments. Tapping menu_add starts a recording through the presenter. A successful
 * recording returns in onActivityResult and starts an upload, whose outcome comes back through
 * onChanageUi tags 124 and 126. Other request codes in onActivityResult update MenuMyFragment,
 * which also signals unread state back through its listener.
 */
package com.talrolio.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.editor.EditorResult;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.activity.star.StarNumOnclick;
import com.talrolio.ui.activity.video.UploadVideoActivity;
import com.talrolio.ui.fragment.MenuFindFragment;
import com.talrolio.ui.fragment.MenuHomeFragment;
import com.talrolio.ui.fragment.MenuMyFragment;
import com.talrolio.ui.fragment.MenuSituationFragment;
import com.talrolio.ui.pres.MenuHomePre;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.LogUtils;
import com.talrolio.util.NetUtil;
import com.talrolio.util.QPUtils;
import com.talrolio.util.SPUtils;
import com.talrolio.util.ToastUtil;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.video.JCVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 首页(赛事、发现、盛况、我的)
 */
public class MenuHomeActivity extends BaseActivity implements BaseView, MenuMyFragment.UnreadMessageListener, StarNumOnclick{

	@Bind(R.id.menu_tab)
	CommonTabLayout menuTab;
	@Bind(R.id.tv_upload_process)
	ProgressBar tvUploadProcess;
	/**
	 * Last accepted tab index; selecting slot 2 snaps the bar back to this index.
	 */
	int currentPosition = 0;
	MenuHomeFragment homeContestFragment;
	MenuFindFragment findFragment;
	MenuSituationFragment situationF;
	MenuMyFragment myF;
	ArrayList<Fragment> fragments;
	MenuHomePre presenter;
	private Boolean isExit = false;

	/**
	 * Static handle to the live instance, set in onCreate.
	 */
	public static StarNumOnclick starNumOnclick;
	
	public static void  ShowMenuHome(Context context){
		Intent intent = new Intent(context, MenuHomeActivity.class);
		context.startActivity(intent);
	}

	public String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_home);
		StatusBarCompat.compat(this);
		ButterKnife.bind(this);
		// An id passed by comHomeMenu is saved through SPUtils; otherwise the previously saved id
		// is read back.
		if(getIntent().hasExtra(TAG_USERID)){
			userId = getIntent().getStringExtra(TAG_USERID);
			SPUtils.saveUid(appContext,userId);
		}else {
			userId = SPUtils.getUid(appContext);
		}
		presenter = new MenuHomePre(this);
		// Fragments and the tab listener stay null until onChanageUi receives tag 145, so the
		// callbacks below check myF for null.
		presenter.getMenuTabs();
		starNumOnclick = this;
	}

	@Override
	protected void onDestroy() {
		// Clears the handle only if it still points to this instance, so a newer activity's
		// registration is not erased.
		if (starNumOnclick == this) starNumOnclick = null;
		super.onDestroy();
	}

	public static final String TAG_USERID = "userID";
	public static void comHomeMenu(Context context, String id){
		Intent intent= new Intent(context, MenuHomeActivity.class);
		intent.putExtra(TAG_USERID,id);
		context.startActivity(intent);

	}

	private void setOnItemClick() {
		menuTab.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {

				// Slot 2 sits under the centre record button; reverting the selection keeps its
				// blank fragment from staying on screen.
				if (position == 2) {
					menuTab.setCurrentTab(currentPosition);
				} else if (position == 1) {//点击发现
        			findFragment.initLoadData();
					currentPosition = position;
					MobclickAgent.onEvent(appContext, "click_discovery");
				} else if (position == 3) {
					situationF.iniLoadData();
					currentPosition = position;
					MobclickAgent.onEvent(appContext, "click_trend");
				} else if (position == 4) {
					MobclickAgent.onEvent(appContext, "click_me");
					myF.initLoadData();//点击我的页面后,刷新页面数据
					currentPosition = position;
				} else {
					currentPosition = position;
				}

				// Runs on every selection, including the reverted slot 2.
				JCVideoPlayer.releaseAllVideos();
			}

			@Override
			public void onTabReselect(int position) {
			}

		});
	}

	private void initTabView(ArrayList<CustomTabEntity> tabResponse) {
		fragments = new ArrayList<>();
		homeContestFragment = new MenuHomeFragment();
		findFragment = new MenuFindFragment();
		situationF = new MenuSituationFragment();
		myF = new MenuMyFragment();

		findFragment.setStarNumOnclick(this);
		situationF.setStarNumOnclick(this);

		fragments.add(homeContestFragment);
		fragments.add(findFragment);
		// The blank placeholder keeps list indices aligned with the five tab entries. For example,
		// index 4 is myF, the tab that showDot(4) and hideMsg(4) target.
		fragments.add(new Fragment());
		fragments.add(situationF);
		fragments.add(myF);


		menuTab.setTabData(tabResponse, this, R.id.menu_frame, fragments);

		menuTab.getIconView(2).setVisibility(View.GONE);
		menuTab.getTitleView(2).setVisibility(View.GONE);

		setOnItemClick();

		myF.setUnreadMessageListener(this);
	}

	@Override
	public void onDataChanage(int dataId) {
	}

	@Override
	public void onChanageUi(int tag, Object msg) {

		switch (tag) {
			case 145:
				// msg must be a BaseListResponse whose data.list is an ArrayList of tab entries,
				// otherwise the casts throw.
				BaseListResponse<CustomTabEntity> tabResponse = (BaseListResponse<CustomTabEntity>) msg;
				initTabView((ArrayList<CustomTabEntity>) tabResponse.data.list);
				break;
			case 124:
				// Hides the progress bar that onClick made visible before recording.
				tvUploadProcess.setVisibility(View.GONE);
				dismissLoadingDialog();
				VideoBean item = (VideoBean) msg;
				UploadVideoActivity.comeToUploadVideoActivity(this, item);
				break;
			case 126:
				tvUploadProcess.setVisibility(View.GONE);
				showFail(getString(R.string.uploadVideoFail));
				break;
			default:
				break;
		}
	}

	@OnClick(R.id.menu_add)
	public void onClick() {
		// Recording starts only with a network connection and a CAMERA grant for the package named
		// in the check. In every other case the user sees an error and the progress bar stays
		// hidden.
		if (!NetUtil.isConnected(appContext)) {
			showNetFail();
		}else {
			boolean has_permission=false;
			int result=getPackageManager().checkPermission(	Manifest.permission.CAMERA, "com.talrolio");
			if(result==PackageManager.PERMISSION_GRANTED)
			{has_permission=true;}
			if (!has_permission)
			{
				showFail("对不起，没有拍照权限！");
			}
			else {
				tvUploadProcess.setVisibility(View.VISIBLE);
				//点击拍照
				presenter.starRecodVideoAction(MenuHomeActivity.this);
				MobclickAgent.onEvent(appContext, "click_qupai");
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode== Activity.RESULT_OK)
		{
			if(requestCode== QPUtils.QUPAI_RECORD_REQUEST)
			{
				EditorResult result = new EditorResult(data);
				String thumpath = result.getPath();
				//thumpathlist
				String[] thumlist = result.getThumbnail();
				// Logs each thumbnail path with its index.
				int i=0;
				for (String str:thumlist
				     ) {
					Log.i("path","path:"+i+":  "+ str);
					i++;
				}
				long duration = result.getDuration();

				LogUtils.d("videoPath: "+presenter.getVideoPath());
				showLoadingDialog("上传中....");
				// The upload uses the path held by the presenter, not the editor result's path.
				// The draft is deleted right after the upload call.
				presenter.uploadVideo(presenter.getVideoPath());

				QupaiDraftManager draftManager = new QupaiDraftManager();
				draftManager.deleteDraft(data);
			}else if(requestCode==135){
				// The two checks are independent: a result carrying both name and avatar sets the
				// full user info and then sets the icon again.
				if(data.hasExtra("name")){
					String name = data.getStringExtra("name");
					String enounce = data.getStringExtra("enounce");
					String avatar = data.getStringExtra("avatar");
					myF.setUserInfo(name,enounce,avatar);
				}
				if (data.hasExtra("avatar")){
					String avatar = data.getStringExtra("avatar");
						myF.setUserIcon(avatar);
				}

			}else if(requestCode==136){
				if(myF != null)
				myF.refreshUserData();
			}else if(requestCode==137){
				if(myF != null)
					myF.refreshUserData();
			}else if (requestCode == 138){//判断消息列表是否已读
				if (myF != null) {
					// For this request, a null result intent marks messages as unread on tab 4,
					// and any returned intent clears the mark.
					if(data == null){
						menuTab.showDot(4);
						myF.showUnreadMsg(true);
					}else {
						myF.showUnreadMsg(false);
						menuTab.hideMsg(4);
					}
				}
			}


		}else if (requestCode == QPUtils.QUPAI_RECORD_REQUEST) {//取消录制
			// A cancelled or failed recording hides the progress bar. Non-OK results for other
			// request codes are ignored.
			tvUploadProcess.setVisibility(View.GONE);
		}

	}

	@Override
	public void onBackPressed() {

		// A second back press within 2000 ms finishes the activity and ends the process with
		// System.exit(0). Otherwise the delayed runnable resets the flag, so the next press only
		// shows the toast again.
		if (!isExit) {
			isExit = true;
			ToastUtil.show("再按一次退出程序");
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			System.exit(0);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void showUnreadView() {
		// Index 4 is the MenuMyFragment tab that reports unread state through this listener.
		menuTab.showDot(4);
	}

	@Override
	public void hintUnreadView() {
		menuTab.hideMsg(4);
	}

	@Override
	public void forwardNumberUpdate() {
		// Sets myF's flag only after the tabs exist; before tag 145 arrives the call does nothing.
		if(myF != null)
		myF.starUnmberUpdate = true;
	}

	@Override
	public void attentionNumberUpdate() {
		if(myF != null)
			myF.starUnmberUpdate = true;
	}


}
