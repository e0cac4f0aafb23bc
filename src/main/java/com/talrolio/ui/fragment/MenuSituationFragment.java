/*
 * Shows a pull-to-refresh vertical list of feed entries and turns taps on their children into
 * profile, share, forward and like actions. The inflated layout is cached in a field and is only
 * rebound when the view is recreated, so the adapter and its rows outlive onDestroyView.
 * SituationPre does the loading: a pull calls loadNew, a load-more gesture calls loadMore with the
 * next page, and iniLoadData starts the first load. Each result comes back through onChanageUi as
 * an integer tag plus a payload, which resets or extends the list and the paging state.
 */
package com.talrolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.star.StarHomeActivity;
import com.talrolio.ui.activity.star.StarNumOnclick;
import com.talrolio.ui.fragment.adapter.SituationAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.SituationPre;
import com.talrolio.ui.response.SituationRes;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.NetUtil;
import com.talrolio.view.pow.SharePow;
import com.talrolio.view.video.JCVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 星况界面
 */
public class MenuSituationFragment extends BaseFragment implements BaseView,
		BGARefreshLayout.BGARefreshLayoutDelegate,
		BGAOnItemChildClickListener, BGAOnRVItemClickListener
{
	@Bind(R.id.title_bar_title)
	TextView titleBarTitle;
	@Bind(R.id.progress)
	ProgressBar progress;
	@Bind(R.id.recy_view)
	RecyclerView recView;
	@Bind(R.id.pull_lay)
	BGARefreshLayout mRefreshLayout;
	
	/**
	 * Created in onActivityCreated, while the refresh callbacks, item clicks and iniLoadData all
	 * call it, so none of them may run before that.
	 */
	SituationPre situationPresenter;
	SituationAdapter adapter;
	/**
	 * Last page received: 1 after a fresh load, and one higher for each nonempty extra page, so
	 * the next request asks for mMorePageNumber + 1.
	 */
	public int mMorePageNumber = 1;
	View layout;
	SharePow sharePopuWindow;
	@Bind(R.id.emplay)
	TextView empLay;
	public StarNumOnclick starNumOnclick;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// On a recreated view the cached layout is only rebound; the init steps run once, so the
		// existing adapter and its rows are kept.
		if (layout != null)
		{
			ButterKnife.bind(this, layout);
		} else
		{
			layout = inflater.inflate(R.layout.menu_stituation_lay, container, false);
			ButterKnife.bind(this, layout);
			setProgressVisable(false);
			initView();
			setAdapter();
		}
		return layout;

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The cached layout goes to removeLay before the bound fields are cleared; the layout
		// field itself is kept for the next onCreateView.
		removeLay(layout);
		ButterKnife.unbind(this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		situationPresenter = new SituationPre(this);
	}

	public void setProgressVisable(boolean isflag)
	{
		if (isflag)
		{
			progress.setVisibility(View.VISIBLE);
			mRefreshLayout.setVisibility(View.GONE);
		} else
		{
			progress.setVisibility(View.GONE);
			mRefreshLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initView()
	{

		titleBarTitle.setText(R.string.menu_situation);
		recView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(App.getContext())
				.color(ContextCompat.getColor(getActivity(), R.color.diver_bg2))
				.sizeResId(R.dimen.divider_bg)
				.build());
		LinearLayoutManager magStyl = new LinearLayoutManager(getActivity());
		magStyl.setOrientation(LinearLayoutManager.VERTICAL);
		recView.setLayoutManager(magStyl);
		mRefreshLayout.setDelegate(this);
		mRefreshLayout.setIsShowLoadingMoreView(true);
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);


	}

	private void setAdapter()
	{
		adapter = new SituationAdapter(recView);
		adapter.setOnItemChildClickListener(this);
		recView.setAdapter(adapter);
	}


	@Override
	public void onDataChanage(int dataId)
	{

	}

	/**
	 * ui更新接口
	 */
	@Override
	public void onChanageUi(int tag, Object msg)
	{

		// The base handling with the refresh layout runs first, for every tag.
		super.initChanageUi(tag, msg, mRefreshLayout);

		switch (tag)
		{
			case 100:
				SituationRes item = (SituationRes) msg;
				if (item != null)
				{
					if (item.getData().getList() != null && item.getData().getList().size() > 0)
					{
						if (adapter != null)
						{
							// Clearing and the paging reset happen only when rows exist; an empty
							// adapter simply takes the new page. For example, after pages up to 3
							// were shown, mMorePageNumber drops back to 1 and hasMore turns true
							// again.
							if (adapter.getItemCount() > 0)
							{
								adapter.clear();
								mMorePageNumber = 1;
								requestNo = 1;
								hasMore = true;
							}
							adapter.addNewDatas(item.getData().getList());
							// The list scrolls back to its top after a fresh page.
							recView.smoothScrollToPosition(0);
						}

					}
				}
				// The refresh indicator stops even when the payload or its list is null or empty,
				// and the current rows are left as they are.
				endRefreshing(mRefreshLayout);
				break;
			case 101:
				endRefreshing(mRefreshLayout);
				SituationRes item1 = (SituationRes) msg;
				//没有更多数据
				if (item1.data.getList() != null && item1.data.getList().size() == 0)
				{
					// An empty page sets hasMore to false, so later load-more gestures stop in
					// onBGARefreshLayoutBeginLoadingMore without a request.
					hasMore = false;
					noData();
				} else
				{
					// Only a delivered page advances the counter: with mMorePageNumber at 2 the
					// request was for page 3, and the counter becomes 3.
					mMorePageNumber++;
					adapter.addMoreDatas(item1.data.getList());
				}
				break;

			case 116:
			case 118:
				showSuccess("点赞成功");
				break;

			case 119:
				// Tag 119 also notifies the StarNumOnclick listener set through setStarNumOnclick,
				// if there is one.
				if (starNumOnclick != null)
				{
					starNumOnclick.forwardNumberUpdate();
				}
				showSuccess("转发成功");
				break;

			case 121:
				showSuccess("转发成功");
				break;
			default:
				break;
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
	{
		situationPresenter.loadNew();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
	{
		if (!hasMore)
		{
			refreshLayout.endLoadingMore();
			noData();
			return false;
		} else
		{
			// The counter rises when a page arrives, so a failed page is asked for again.
			situationPresenter.loadMore(mMorePageNumber + 1);
		}
		return true;
	}


	@Override
	public void onItemChildClick(ViewGroup viewGroup, View view, int position)
	{
		// When offline, no action runs; the loading view is shown and then the network-failure
		// view.
		if (!NetUtil.isConnected(App.app))
		{
			showLoadingAction();
			showNetFail();
		} else
		{
			int videoId = adapter.getItem(position).getVideo().getId();
			switch (view.getId())
			{
				//用户信息
				case R.id.user_icon:
					// The avatar and the fromUserName text both open the home page of the entry's
					// shareUserId.
					StarHomeActivity.showUserHomePage(getActivity(),adapter.getItem(position).shareUserId);
					break;
				case R.id.item_share:
					VideoBean videoBean = adapter.getItem(position).video;
					showShareSlectWindow(videoBean);
					MobclickAgent.onEvent(getActivity(),"click_trend_share");
					break;
				case R.id.item_froward:
					showLoadingAction();
					situationPresenter.videoForwardAction(String.valueOf(videoId));
					MobclickAgent.onEvent(getActivity(), "click_trend_repost");
					break;
				case R.id.item_like:
					showLoadingAction();
					situationPresenter.videoFavourAction(String.valueOf(videoId));
					MobclickAgent.onEvent(getActivity(),"click_trend_like");
					break;

				case R.id.fromUserName:
					StarHomeActivity.showUserHomePage(getActivity(), adapter.getItem(position).shareUserId);
					break;
			}
		}

	}

	@Override
	public void onRVItemClick(ViewGroup viewGroup, View view, int position)
	{

	}

	private void showShareSlectWindow(VideoBean videoBean)
	{
		//分享列表
		String[] titles = getResources().getStringArray(R.array.share_datas);
		sharePopuWindow = new SharePow(getActivity(), titles,videoBean);
		// The share popup appears at the bottom centre over the R.id.main view inside the cached
		// layout.
		sharePopuWindow.showAtLocation(layout.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void iniLoadData()
	{
		if (adapter != null)
		{
			// Loads only while the adapter exists and is empty, so repeated calls do not reload a
			// filled list.
			if (adapter.getItemCount() == 0)
			{
				situationPresenter.loadNew();
			}
		}
	}

	@Override
	public void onPause()
	{
		JCVideoPlayer.releaseAllVideos();
		super.onPause();
	}


	public StarNumOnclick getStarNumOnclick()
	{
		return starNumOnclick;
	}

	public void setStarNumOnclick(StarNumOnclick starNumOnclick)
	{
		this.starNumOnclick = starNumOnclick;
	}
}
