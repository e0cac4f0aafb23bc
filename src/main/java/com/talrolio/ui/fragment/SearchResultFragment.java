/*
 * Shows keyword search results as a horizontal row of users above a two-column grid of videos.
 * daSearch stores the keyword, resets paging and clears both adapters before SearchPre runs the
 * search; SearchPre is created on the first onCreateView, so daSearch must come after it. Results
 * arrive in onChanageUi: tag 100 fills both lists and their empty notices, tag 101 appends another
 * video page, and tag 400 shows an error text. Load-more reuses the stored keyword and stops after
 * page 4.
 */
package com.talrolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.star.SearchStarListActivity;
import com.talrolio.ui.fragment.adapter.SearchResultUserAdapter;
import com.talrolio.ui.fragment.adapter.VideoInfoAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.SearchPre;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.response.SearchRes;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */

public class SearchResultFragment extends BaseFragment implements
		BGARefreshLayout.BGARefreshLayoutDelegate,
		BGAOnItemChildClickListener, BaseView
{
	@Bind(R.id.no_user)
	TextView noUser;
	@Bind(R.id.no_video)
	TextView noVideo;
	@Bind(R.id.search_userlist_lay)
	View userLay;
	@Bind(R.id.search_result_userlist)
	RecyclerView searchResultUserlist;
	@Bind(R.id.rv_recyclerview_data)
	RecyclerView rvRecyclerviewData;
	@Bind(R.id.rl_recyclerview_refresh)
	BGARefreshLayout rlRecyclerviewRefresh;
	SearchResultUserAdapter searchResultUserAdapter = null;
	VideoInfoAdapter videoInfoAdapter = null;
	View layout = null;
	/**
	 * Page of the last load-more request; it is raised before each request and reset to 1 by
	 * daSearch.
	 */
	int mMorePageNumber = 1;
	public String keyWord;
	SearchPre searchPresenter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A recreated view reuses the cached layout and only rebinds, so the adapters, the
		// presenter and the results are kept.
		if (layout != null)
		{
			ButterKnife.bind(this, layout);
		} else
		{
			layout = inflater.inflate(R.layout.search_result, container, false);
			ButterKnife.bind(this, layout);
			initView();
			searchPresenter = new SearchPre(this);

		}

		return layout;
	}


	private void initView()
	{
		setUserAdapter();
		setVideoAdapter();
	}


	private void setUserAdapter()
	{
		searchResultUserlist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		searchResultUserAdapter = new SearchResultUserAdapter(searchResultUserlist);
		searchResultUserlist.setAdapter(searchResultUserAdapter);
		searchResultUserAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener()
		{
			@Override
			public void onItemChildClick(ViewGroup viewGroup, View view, int position)
			{
				// The tapped user's info opens first; the offline toast is shown in addition to
				// it, not in its place.
				shotUserInfo(searchResultUserAdapter.getItem(position).id);

				if (!NetUtil.isConnected(getActivity()))
				{
					showToast("没有网络！");
				}
			}
		});
	}


	private void setVideoAdapter()
	{
		videoInfoAdapter = new VideoInfoAdapter(rvRecyclerviewData);
		rlRecyclerviewRefresh.setDelegate(this);
		videoInfoAdapter.setOnItemChildClickListener(this);
		// Videos are laid out two per row.
		rvRecyclerviewData.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
		rlRecyclerviewRefresh.setIsShowLoadingMoreView(true);
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
		refreshViewHolder.setLoadingMoreText("正在加载....");
		rlRecyclerviewRefresh.setRefreshViewHolder(refreshViewHolder);
		rvRecyclerviewData.setAdapter(videoInfoAdapter);
		// Pull-down is switched off, so new results come from daSearch and only the bottom
		// load-more gesture reaches the delegate.
		rlRecyclerviewRefresh.setPullDownRefreshEnable(false);
	}


	@Override
	public void onDataChanage(int dataId)
	{

	}

	@Override
	public void onChanageUi(int tag, Object msg)
	{
		switch (tag)
		{
			// SEARCH_RESULT_EMPT only stops the refresh animation.
			case SearchPre.SEARCH_RESULT_EMPT:
				endRefreshing(rlRecyclerviewRefresh);
				break;
			case 100:
				endRefreshing(rlRecyclerviewRefresh);
				//刷新的时候
				SearchRes searchRes = (SearchRes) msg;
				List<UserBean> userInfoDatas = searchRes.getData().getUserList();
				searchResultUserAdapter.addNewDatas(userInfoDatas);
				//没有搜索到数据
				if (userInfoDatas.size() == 0)
				{
					noUser.setVisibility(View.VISIBLE);
					userLay.setVisibility(View.GONE);
				} else
				{
					noUser.setVisibility(View.GONE);
					userLay.setVisibility(View.VISIBLE);
				}
				List<VideoBean> videoListData = searchRes.getData().getVideoList();
				videoInfoAdapter.addNewDatas(videoListData);
				// The grid returns to its top after a new result set.
				rvRecyclerviewData.smoothScrollToPosition(0);
				if (videoListData.size() == 0)
				{
					noVideo.setVisibility(View.VISIBLE);
				} else
				{
					noVideo.setVisibility(View.GONE);
				}
				break;
			// Tag 101 carries the next page as the whole BaseListResponse, not as a SearchRes.
			case 101:
				endRefreshing(rlRecyclerviewRefresh);
				List<VideoBean> videoDatas = ((BaseListResponse<VideoBean>) msg).getData().getList();
				videoInfoAdapter.addMoreDatas(videoDatas);
				break;
			case 400:
				endRefreshing(rlRecyclerviewRefresh);
				// Tag 400 carries the error text itself as the payload.
				String ermsg = (String) msg;
				showToast(ermsg);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemChildClick(ViewGroup viewGroup, View view, int position)
	{
		if (!NetUtil.isConnected(App.app))
		{
			showLoadingAction();
			showNetFail();
		} else
		{
			// The tapped video is fetched once and serves both the video branch and the uploader
			// branch.
			VideoBean videoBean = videoInfoAdapter.getItem(position);
			switch (view.getId())
			{
				case R.id.video_icon:
					showVideoInfo(videoBean.id,videoBean.videoUrl, videoBean.thumbUrl,videoBean.name);
					break;
				case R.id.user_icon:
					shotUserInfo(videoBean.userId);
					break;
			}
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
	{
		// A pull sends an empty keyword rather than the stored keyWord.
		searchPresenter.doSearchResult("");
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
	{

		// The counter rises before the check: starting from 1, load-more asks for pages 2, 3 and
		// 4, and the fourth gesture makes it 5 and ends with the no-more toast, without a request.
		mMorePageNumber++;
		if (mMorePageNumber > 4)
		{
			rlRecyclerviewRefresh.endLoadingMore();
			showToast("没有更多数据了");
			return false;
		} else
		{
			searchPresenter.loadMoreResult(keyWord, mMorePageNumber);
		}
		return true;
	}


	public void daSearch(String tagKeyWord)
	{
		this.keyWord = tagKeyWord;
		// a new search starts paging from the first page again
		mMorePageNumber = 1;
		// The adapters are cleared only when both exist, that is, after the first onCreateView.
		if (videoInfoAdapter != null && searchResultUserAdapter != null)
		{
			videoInfoAdapter.clear();
			searchResultUserAdapter.clear();
		}
		searchPresenter.doSearchResult(this.keyWord);

	}


	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The cached layout is detached from its parent so the next onCreateView can hand it to a
		// new container; Android rejects adding a view that already has a parent.
		ViewParent viewParent = layout.getParent();
		ViewGroup viewGroup = (ViewGroup) viewParent;
		if (viewParent != null)
		{
			if (layout != null)
			{
				viewGroup.removeView(layout);
			}
		}
		ButterKnife.unbind(this);
	}


	@OnClick(R.id.search_result_more)
	public void onClick()
	{
		// Opens the full user list with the adapter's data cast to ArrayList; with no users a
		// toast is shown, and before the adapter exists nothing happens.
		if (searchResultUserAdapter != null)
		{
			if(searchResultUserAdapter.getItemCount() > 0)
			{
				ArrayList<UserBean> userList = (ArrayList<UserBean>) searchResultUserAdapter.getDatas();
				SearchStarListActivity.showSearchUserList(getActivity(), userList);
			}else{
				showToast("没有更多用户！");
			}
		}
	}
}
