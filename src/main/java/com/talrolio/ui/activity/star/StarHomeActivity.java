/*
 * Shows one user's home page: a header with avatar, name and four counts, a follow button, and a
 * four-page ViewPager. onCreate reads the user id from the intent and asks StarHomePre to load the
 * profile. The presenter answers through onChanageUi with integer tags, which fill the header or
 * flip the follow state and button. Refresh-layout events go to the fragment of the page now
 * showing. Closing broadcasts STAR_HOME_FINISH_ACTION, which every open instance listens for, so a
 * stack of these pages closes together.
 */
package com.talrolio.ui.activity.star;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.comm.BroComms;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.ui.activity.adapter.StarListFAdapter;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.fragment.star.UserHomeAttentionFragment;
import com.talrolio.ui.fragment.star.UserHomeFunsFragment;
import com.talrolio.ui.fragment.video.UserHomeForwardVideoFragment;
import com.talrolio.ui.fragment.video.UserHomeVideoFragment;
import com.talrolio.ui.pres.DataUserBean;
import com.talrolio.ui.pres.StarHomePre;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.video.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The page index is a shared key: 0 videos, 1 forwarded, 2 attention, 3 fans. The fragment list,
 * the tab clicks, the tab colouring and both refresh callbacks all use it, so reordering one place
 * without the others sends clicks and refreshes to the wrong fragment.
 */
public class StarHomeActivity extends BaseActivity implements BaseView,
		BGARefreshLayout.BGARefreshLayoutDelegate {
	/**
	 * TAG_USERID carries the user id as a String; TAG_FROM_ACT carries the calling activity's
	 * local class name.
	 */
	public static final String TAG_USERID = "userId";
	public static final String TAG_FROM_ACT = "fromAct";
	StarHomePre presenter;
	@Bind(R.id.home_user_pic)
	SimpleDraweeView homeUserPic;
	@Bind(R.id.home_username)
	TextView homeUsername;
	@Bind(R.id.home_userenounce)
	TextView homeUserenounce;
	@Bind(R.id.home_userAddAttention)
	TextView homeUserAddAttention;
	@Bind(R.id.home_viewpager)
	ViewPager homeViewpager;
	@Bind(R.id.num_video)
	TextView numVideo;
	@Bind(R.id.num_forward)
	TextView numForward;
	@Bind(R.id.num_attention)
	TextView numAttention;
	@Bind(R.id.num_funs)
	TextView numFuns;
	@Bind(R.id.home_bg)
	SimpleDraweeView homeBg;
	@Bind(R.id.tv_video)
	TextView tvVideo;
	@Bind(R.id.tv_forward)
	TextView tvForward;
	@Bind(R.id.tv_attention)
	TextView tvAttention;
	@Bind(R.id.tv_funs)
	TextView tvFuns;
	@Bind(R.id.refreshLayout)
	BGARefreshLayout mRefreshLayout;
	String userId = null;
	/**
	 * Decides whether a button tap unfollows or follows. It is set from the loaded profile and
	 * then from each follow result.
	 */
	private boolean isFollowed = false;
	UserHomeVideoFragment videoF;
	UserHomeForwardVideoFragment forwardF;
	UserHomeAttentionFragment attentionF;
	UserHomeFunsFragment funsF;
	private StarListFAdapter fAdapter;
	/**
	 * Resolved colour ints for the selected tab and the other tabs. They are filled in onCreate
	 * before any page change can use them.
	 */
	int selectColor;
	int nomalColor;
	public String fromAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_home_lay);
		StatusBarCompat.compat(this);
		ButterKnife.bind(this);
		// Without this extra no presenter is created and no profile is requested, but the pager is
		// still built with a null user id.
		if (getIntent().hasExtra(TAG_USERID)) {
			userId = getIntent().getStringExtra(TAG_USERID);
			presenter = new StarHomePre(this);
			presenter.getUserInfo(userId);
		}
		// The pager is built after userId is set, so each fragment receives the id.
		initViewPager();
		initPullListView();
		selectColor = ContextCompat.getColor(appContext, R.color.tv_color);
		nomalColor = ContextCompat.getColor(appContext, R.color.tv_color2);
		// ViewPager does not call onPageSelected for its starting page 0, so the first tab's
		// selected colour is set here by hand.
		tvVideo.setTextColor(selectColor);
		numVideo.setTextColor(selectColor);
		regBrocast();
		// Copies MenuHomeActivity's static listener once at creation; a later change to that field
		// does not reach this instance.
		setStarNumOnclick(MenuHomeActivity.starNumOnclick);
	}

	/**
	 * Both overloads open this page for a user. The int form turns the id into its decimal String,
	 * e.g. 42 becomes "42", so onCreate always reads a String extra.
	 */
	public static void showUserHomePage(Activity context, int userId) {
		Intent intent = new Intent(context, StarHomeActivity.class);
		intent.putExtra(TAG_USERID, String.valueOf(userId));
		intent.putExtra(TAG_FROM_ACT, context.getLocalClassName());
		context.startActivity(intent);

	}

	public static void showUserHomePage(Activity context, String userId) {
		Intent intent = new Intent(context, StarHomeActivity.class);
		intent.putExtra(TAG_USERID, String.valueOf(userId));
		intent.putExtra(TAG_FROM_ACT, context.getLocalClassName());

		context.startActivity(intent);

	}

	@Override
	public void onDataChanage(int dataId) {

	}

	@Override
	public void onChanageUi(int tag, Object msg) {
		// Every result first goes to the base-class handler together with the refresh layout; then
		// the tag picks the page-specific reaction.
		initChanageUi(tag, msg, mRefreshLayout);

		switch (tag) {
		case 102:// 获取用户的信息

			setUserInfo(msg);

			break;
		case 103:// 获取用户的信息接口数据失败！

			showToast("获取用户信息失败！");

			break;
		// Besides updating the button, which also sends attention_update, a successful follow runs
		// userAttentionAction and tells the caller's counter to change.
		case 89:// 关注成功

			isFollowed = true;
			attiontionTvIsFollwed(true);
			userAttentionAction();
			showSuccess("关注成功！");
			attentionNumberUpdate();
			break;
		case 91:// 关注失败！

			// A failed follow resets the state to not followed, and a failed unfollow (tag 100)
			// restores followed. Either way the button goes back to what it showed before the tap.
			isFollowed = false;
			attiontionTvIsFollwed(false);
			showFail("关注失败！");
			break;
		case 98:// 取消成功

			isFollowed = false;
			attiontionTvIsFollwed(false);
			showSuccess("取消成功！");
			attentionNumberUpdate();
			break;
		case 100:
			isFollowed = true;
			attiontionTvIsFollwed(true);
			showFail("取消失败！");
			break;
		default:
			break;
		}
	}

	// 关注按钮的状态和title的转换
	private void attiontionTvIsFollwed(boolean followed) {
		attiontionTvIsFollwed(1, followed);
	}

	/**
	 * When init is 1 this sends the local attention_update broadcast. setUserInfo passes 0, so
	 * showing a freshly loaded profile announces no change. In both cases the text switches
	 * between the unfollow and follow labels.
	 */
	private void attiontionTvIsFollwed(int init, boolean followed) {
		if (init == 1)
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(
					new Intent("attention_update"));
		if (followed) {

			homeUserAddAttention.setText("取消");
			homeUserAddAttention
					.setBackgroundResource(R.drawable.attention_bt_unselect);

		} else {

			homeUserAddAttention.setText("+关注");
			homeUserAddAttention
					.setBackgroundResource(R.drawable.attention_bt_unselect);

		}

	}

	@OnClick({ R.id.title_bar_back, R.id.menu_my_vide_lay,
			R.id.menu_my_forward_lay, R.id.menu_my_attention_lay,
			R.id.menu_my_funs_lay, R.id.home_userAddAttention })
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.title_bar_back:
			closeActivity();
			break;
		case R.id.menu_my_vide_lay:// 头部导航视频栏按钮
			homeViewpager.setCurrentItem(0);
			break;
		case R.id.menu_my_forward_lay:
			homeViewpager.setCurrentItem(1);
			break;
		case R.id.menu_my_attention_lay:
			homeViewpager.setCurrentItem(2);
			break;
		case R.id.menu_my_funs_lay:
			homeViewpager.setCurrentItem(3);
			break;
		case R.id.home_userAddAttention:// 关注按钮
			showLoadingDialog("正在操作...");
			// isFollowed and the button change only when the result arrives in onChanageUi, not
			// here.
			if (isFollowed) {// 已关注，现在要取消关注那么就进行取消操作
				presenter.deleAttention(userId);

			} else {
				presenter.addAttention(userId);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * msg must be a DataUserBean, or the cast throws ClassCastException. isFollowed is taken even
	 * when user is null, but the header and counts are filled only for a non-null user.
	 */
	private void setUserInfo(Object msg) {
		DataUserBean item = (DataUserBean) msg;
		isFollowed = item.isFollowed;
		UserBean user = item.user;
		if (user != null) {
			homeUserPic.setImageURI(Uri.parse(user.avatar));
			homeUsername.setText(item.user.name);
			homeUserenounce.setText(item.user.enounce);
			// Prefixing "" turns each count into text, e.g. a videoTotal of 5 becomes "5". A plain
			// int passed to setText would instead be looked up as a string resource id.
			numVideo.setText("" + item.user.videoTotal);
			numForward.setText("" + item.user.shareTotal);
			numAttention.setText("" + item.user.followTotal);
			numFuns.setText("" + item.user.fansTotal);
			attiontionTvIsFollwed(0, item.isFollowed);
			homeBg.setImageURI(Uri.parse(user.avatar));
			// Only a non-empty list is handed to the video fragment, so an empty or missing list
			// leaves that page's data as it was.
			if (item.list != null && item.list.size() > 0) {
				videoF.setNewData(item.list);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any playing video when the page is left, as onPageSelected also does on every tab
		// change.
		JCVideoPlayer.releaseAllVideos();
	}

	private void initViewPager() {

		videoF = UserHomeVideoFragment.getInstance(userId);
		forwardF = UserHomeForwardVideoFragment.getInstance(userId);
		attentionF = UserHomeAttentionFragment.getInstance(userId);
		funsF = UserHomeFunsFragment.getInstance(userId);

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(videoF);
		fragments.add(forwardF);
		fragments.add(attentionF);
		fragments.add(funsF);
		// Titles come from the starlist_titles array, while the fragment list always has four
		// entries; the adapter receives both lists as they are.
		final List<String> titles = getTabData();
		fAdapter = new StarListFAdapter(getSupportFragmentManager(), titles,
				fragments);
		homeViewpager.setAdapter(fAdapter);
		homeViewpager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int i) {
						// Every page change stops video playback, then highlights the chosen tab's
						// label and count and greys the other three.
						JCVideoPlayer.releaseAllVideos();
						switch (i) {
						case 0:
							tvVideo.setTextColor(selectColor);
							numVideo.setTextColor(selectColor);

							tvForward.setTextColor(nomalColor);
							numForward.setTextColor(nomalColor);
							tvAttention.setTextColor(nomalColor);
							numAttention.setTextColor(nomalColor);
							tvFuns.setTextColor(nomalColor);
							numFuns.setTextColor(nomalColor);
							break;
						case 1:

							tvVideo.setTextColor(nomalColor);
							numVideo.setTextColor(nomalColor);

							tvForward.setTextColor(selectColor);
							numForward.setTextColor(selectColor);
							tvAttention.setTextColor(nomalColor);
							numAttention.setTextColor(nomalColor);
							tvFuns.setTextColor(nomalColor);
							numFuns.setTextColor(nomalColor);
							// The forwarded page loads its data each time it is selected. No other
							// page loads data from here.
							forwardF.iniLoadData();
							break;
						case 2:

							tvVideo.setTextColor(nomalColor);
							numVideo.setTextColor(nomalColor);

							tvForward.setTextColor(nomalColor);
							numForward.setTextColor(nomalColor);
							tvAttention.setTextColor(selectColor);
							numAttention.setTextColor(selectColor);
							tvFuns.setTextColor(nomalColor);
							numFuns.setTextColor(nomalColor);
							break;
						case 3:

							tvFuns.setTextColor(selectColor);
							numFuns.setTextColor(selectColor);

							tvVideo.setTextColor(nomalColor);
							numVideo.setTextColor(nomalColor);
							tvForward.setTextColor(nomalColor);
							numForward.setTextColor(nomalColor);
							tvAttention.setTextColor(nomalColor);
							numAttention.setTextColor(nomalColor);
							break;

						default:
							break;
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
	}

	@Override
	protected void onDestroy() {
		// Pending presenter requests are cancelled before the base teardown. The finish receiver
		// is also removed, so no broadcast reaches a destroyed activity.
		presenter.cancleRequest();
		presenter = null;
		LocalBroadcastManager.getInstance(appContext).unregisterReceiver(brocast);
		super.onDestroy();
	}

	/**
	 * 初始化反弹下拉刷新pulllistview
	 */
	private void initPullListView() {

		// This activity gets the layout's events through the delegate methods below. Only
		// load-more stays active, since pull-down refresh is turned off on the next line.
		mRefreshLayout.setDelegate(this);
		// 为BGARefreshLayout 设置代理
		mRefreshLayout.setPullDownRefreshEnable(false);
		mRefreshLayout.setIsShowLoadingMoreView(true);
		// 实例化一个风格容器

		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(
				appContext, true);

		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

	}

	/**
	 * Copies the resource array into a new list in the same order, e.g. three titles give a list
	 * of size 3. It reads resources through the App instance rather than this activity.
	 */
	public ArrayList<String> getTabData() {
		String[] tabItems = App.getInstance().getResources()
				.getStringArray(R.array.starlist_titles);
		int _size = tabItems.length;
		ArrayList<String> tabList = new ArrayList<String>(_size);
		for (int i = 0; i < _size; i++) {
			tabList.add(tabItems[i]);
		}
		return tabList;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// An index outside 0..3 does nothing.
		switch (homeViewpager.getCurrentItem()) {
		case 0:
			videoF.onBGARefreshLayoutBeginRefreshing(refreshLayout);
			break;
		case 1:
			forwardF.onBGARefreshLayoutBeginRefreshing(refreshLayout);
			break;
		case 2:
			attentionF.onBGARefreshLayoutBeginRefreshing(refreshLayout);
			break;
		case 3:
			funsF.onBGARefreshLayoutBeginRefreshing(refreshLayout);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout refreshLayout) {
		// Stays false for an index outside 0..3. Otherwise it is whatever the current fragment
		// returns, passed back to the refresh layout unchanged.
		boolean result = false;
		switch (homeViewpager.getCurrentItem()) {
		case 0:
			result = videoF.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
			break;
		case 1:
			result = forwardF.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
			break;
		case 2:
			result = attentionF
					.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
			break;
		case 3:
			result = funsF.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
			break;

		default:
			break;
		}
		return result;
	}

	/**
	 * Public so page code can stop the shared layout's indicators; the null check skips the call
	 * when the field is not set.
	 */
	public void endRefreshing() {
		if (mRefreshLayout != null) {
			mRefreshLayout.endRefreshing();
		}
	}

	public void endLoadingMore() {
		if (mRefreshLayout != null) {
			mRefreshLayout.endLoadingMore();
		}

	}

	// Unregistered in onDestroy.
	BroadcastReceiver brocast;

	// 注册广播
	@SuppressWarnings("static-access")
	public void regBrocast() {
		// 收到广播时关闭当前页面
		brocast = new BroadcastReceiver() {
			// Any STAR_HOME_FINISH_ACTION broadcast finishes this page, including the one it sends
			// itself from closeActivity.
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}

		};
		IntentFilter filter = new IntentFilter(
				BroComms.STAR_HOME_FINISH_ACTION);
		LocalBroadcastManager.getInstance(appContext).registerReceiver(brocast,
				filter);

	}

	@Override
	public void onBackPressed() {
		// Back goes through closeActivity instead of the default, so it also closes every other
		// open instance of this page.
		closeActivity();
	}

	/**
	 * Broadcasts to all registered instances, then finishes this one directly without waiting for
	 * delivery.
	 */
	public void closeActivity() {
		LocalBroadcastManager.getInstance(appContext).sendBroadcast(
				new Intent(BroComms.STAR_HOME_FINISH_ACTION));
		finish();
	}

	/**
	 * 
	 * @Title: attentionNumberUpdate
	 * @Description: 用来更新上个界面时的收藏和取消收藏跳转到收藏用户时关注数自增或自减操作
	 */
	public void attentionNumberUpdate() {
		if (starNumOnclick != null)
			starNumOnclick.attentionNumberUpdate();
	}

	public StarNumOnclick getStarNumOnclick() {
		return starNumOnclick;
	}

	public void setStarNumOnclick(StarNumOnclick starNumOnclick) {
		this.starNumOnclick = starNumOnclick;
	}

	/**
	 * Set from MenuHomeActivity.starNumOnclick in onCreate and called after each successful follow
	 * or unfollow.
	 */
	public StarNumOnclick starNumOnclick;

}
