/*
 * Shows one video: it plays the video, shows the uploader's profile and up to three of their hot
 * videos in a grid, and lists recommended videos under a pull-to-refresh layout. Callers open it
 * through showVideoDetail with an id and, optionally, a path, name and thumbnail. If a path is
 * passed, onCreate starts playback at once. initView then starts a refresh, which asks
 * VideoDetailPre to load the id. Presenter results come back to onChanageUi with an int tag, and
 * tag 100 carries a VideoDetailRes that fills every section and restarts playback. videoId,
 * videoPath, videoName and thumbUrl hold the current video and are replaced by taps in the grid or
 * the list. isFollowed is kept in step with the attention button.
 */
package com.talrolio.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.finalteam.toolsfinal.StringUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.ui.activity.adapter.UserHotVideoAdapter;
import com.talrolio.ui.activity.adapter.VideoDetailAdapter;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.activity.star.StarNumOnclick;
import com.talrolio.ui.pres.VideoDetailPre;
import com.talrolio.ui.response.VideoDetailRes;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.pow.SharePow;
import com.talrolio.view.video.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频详情界面
 */
public class VideoDetailActivity extends BaseActivity implements BaseView, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate,
        BGAOnRVItemClickListener, BGAOnItemChildClickListener {

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    Context context;
    @Bind(R.id.video_player)
    JCVideoPlayer videoPlayer;
    @Bind(R.id.mylike)
    TextView mylike;
    @Bind(R.id.myshow)
    TextView myshow;
    @Bind(R.id.share)
    TextView share;
    @Bind(R.id.forward)
    TextView forward;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    @Bind(R.id.user_hot_num)
    TextView userHotNum;

    @Bind(R.id.attention)
    TextView attentionTv;
    @Bind(R.id.user_icon)
    SimpleDraweeView userIcon;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_enounce)
    TextView userEnounce;
    @Bind(R.id.user_videolist)
    GridView userVideolist;
    @Bind(R.id.rec_view)
    RecyclerView recView;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    UserHotVideoAdapter userVideoAdapter;
    /**
     * This is the same list object the grid adapter was built with, so it is cleared and refilled
     * in place and never replaced.
     */
    List<VideoBean> userVideoDatas;
    VideoDetailPre presenter;
    VideoDetailAdapter pushAdapter;
    /**
     * Set only by a tag-100 response; until one arrives, the share click does nothing.
     */
    VideoBean videoBean;


    /**
     * videoId keys every reload, like and forward request; it stays null when the intent carried
     * no id extra.
     */
    private String videoId = null;
    /**
     * Uploader id as a string; an empty string is prepended to the numeric id from the response to
     * form it, and follow and unfollow requests use it.
     */
    private String videoOfUserId = null;
    private String videoPath = null;
    private String thumbUrl = null;
    private String videoName = null;
    /**
     * Decides whether an attention click unfollows or follows; only attiontionTvUnSelect writes
     * it.
     */
    boolean isFollowed = false;
    /**
     * Same uploader id as videoOfUserId, passed to showUserInfo when the avatar is tapped; null
     * until the first detail response.
     */
    String userId = null;
    // 请求页数
    int mMorePageNumber = 1;

    //通过视频id,播放选中的视频
    public static final String TAG = "videoId";
    /**
     * Whether the path extra is present decides if onCreate plays the video before any server
     * reply.
     */
    public static final String TAG_VIEO_PATH = "videoPath";
    public static final String TAG_VIEO_NAME = "videoName";
    public static final String TAG_VIEO_THUMBURL = "thumbUrl";

    /**
     * A new popup is built on every share click and kept here.
     */
    SharePow sharePopuWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.video_detail);
        StatusBarCompat.compat(this);
        // Binding must come before initView and starPlayerVideo, both of which use the bound
        // views.
        ButterKnife.bind(this);
        presenter = new VideoDetailPre(this);

        if (getIntent().hasExtra(TAG)) {
            videoId = getIntent().getStringExtra(TAG);
        }

        //直接获取url连接
        if (getIntent().hasExtra(TAG_VIEO_PATH)) {
            videoPath = getIntent().getStringExtra(TAG_VIEO_PATH);
            thumbUrl = getIntent().getStringExtra(TAG_VIEO_THUMBURL);
            videoName = getIntent().getStringExtra(TAG_VIEO_NAME);
            // Playing from the extras lets the video start while the detail request is still
            // pending.
            starPlayerVideo(videoPath, videoName, thumbUrl);
        }
        // initView ends by starting a refresh, which sends the first detail request.
        initView();

        //设置该界面的数量更新监听
        setStarNumOnclick(MenuHomeActivity.starNumOnclick);
    }

    /**
     * 播放视频
     *
     * @param mvideoPath
     * @param mvideoName
     * @param mthumbUrl
     */
    public void starPlayerVideo(String mvideoPath, String mvideoName, String mthumbUrl) {
        // If binding failed to set the player, the method does nothing at all.
        if (videoPlayer != null) {
            videoPlayer.requestFocus();
            videoPlayer.setUp(mvideoPath, mvideoName);
            videoPlayer.ivThumb.setImageURI(Uri.parse(mthumbUrl));
            videoPlayer.setBackVisable(true);
            // The player's back control closes the activity.
            videoPlayer.setBackOnclick(new JCVideoPlayer.MyBackOnclick() {
                @Override
                public void backAction() {
                    finish();
                }
            });
            // Clicking the player's start control starts playback right after setUp.
            videoPlayer.ivStart.performClick();
        }
    }


    /**
     * 用户点击某个视屏
     *
     * @param context   上下文
     * @param videoId   视屏id
     * @param videoPath 视频路径
     * @param thumbUrl  缩略图url
     * @param videoName 视频名称
     */
    public static void showVideoDetail(Context context, int videoId, String videoPath, String thumbUrl, String videoName) {
        // The int id is stored as a string, so 42 arrives as "42". Because the path extra is
        // present, onCreate plays the video without waiting.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(TAG, String.valueOf(videoId));
        intent.putExtra(TAG_VIEO_PATH, videoPath);
        intent.putExtra(TAG_VIEO_THUMBURL, thumbUrl);
        intent.putExtra(TAG_VIEO_NAME, videoName);
        context.startActivity(intent);
    }

    /**
     * Without a path extra, nothing plays until the tag-100 response supplies the URL.
     */
    public static void showVideoDetail(Context context, int videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(TAG, String.valueOf(videoId));
        context.startActivity(intent);
    }

    private void initView() {
        // 为RecyclerView设置LayoutManager
        recView.setLayoutManager(new LinearLayoutManager(appContext, OrientationHelper.VERTICAL, false));
        // 设置下拉刷新和上拉加载更多的代理
        refreshLayout.setDelegate(this);
        refreshLayout.setIsShowLoadingMoreView(true);
        // 设置自定义头部视图     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(App.getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The grid list and adapter are built before setPushVideoAdapter, because that method
        // starts the refresh whose response fills the grid.
        setUserHotVideAdapter();
        setPushVideoAdapter();
    }

    /**
     * 底部的推荐观看
     */
    private void setPushVideoAdapter() {
        pushAdapter = new VideoDetailAdapter(recView);
        pushAdapter.setOnRVItemClickListener(this);
        pushAdapter.setOnItemChildClickListener(this);
        // 为recView设置Adapter
        recView.setAdapter(pushAdapter);
        // Starting the refresh calls onBGARefreshLayoutBeginRefreshing on this delegate, which
        // loads page 1 for videoId.
        refreshLayout.beginRefreshing();
    }

    private void setUserHotVideAdapter() {
        userVideoDatas = new ArrayList<>();
        userVideoAdapter = new UserHotVideoAdapter(userVideoDatas, this);
        userVideolist.setAdapter(userVideoAdapter);
        userVideolist.setOnItemClickListener(this);
    }


    /**
     * 设置当前视频的用户信息
     *
     * @param userInfo
     */
    public void setUserInfo(UserBean userInfo) {
        userName.setText(userInfo.name);
        userEnounce.setText(userInfo.enounce);
        // The avatar string is parsed straight into a Uri for the drawee view.
        userIcon.setImageURI(Uri.parse(userInfo.avatar));
    }

    /**
     * 设置用户最热视屏列表
     *
     * @param hotVideoList
     */
    public void setUserHotVideoList(List<VideoBean> hotVideoList) {
        // Clearing first means the grid shows only the newest response, never a mix of old and
        // new.
        userVideoDatas.clear();
        getUserVideList(hotVideoList);

        userVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Copies at most the first three items: a list of 5 gives 3 and a list of 2 gives 2, and an
     * empty list adds nothing.
     */
    private void getUserVideList(List<VideoBean> hotVideoList) {
        int size = hotVideoList.size();
        if (size > 3) {
            for (int i = 0; i < 3; i++) {
                userVideoDatas.add(hotVideoList.get(i));
            }
        } else {
            for (int i = 0; i < size; i++) {
                userVideoDatas.add(hotVideoList.get(i));
            }
        }
    }

    @OnClick({R.id.mylike, R.id.myshow, R.id.share, R.id.forward, R.id.attention, R.id.user_icon})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.user_icon:
                showUserInfo(VideoDetailActivity.this, userId);
                break;
            case R.id.attention:
                // 关注该用户
                showLoadingAction();
                // Sends unfollow when already followed and follow otherwise; the result returns as
                // tag 89, 98 or 91.
                if (isFollowed) {
                    presenter.deleAttention(videoOfUserId);
                } else {
                    presenter.addAttention(videoOfUserId);
                }
                break;

            case R.id.mylike:
                // 点赞
                showLoadingAction();
                presenter.videoFavourAction(videoId);
                break;

            case R.id.share:
                if (videoBean != null) {
                    showShareSlectWindow(videoBean);
                }

                break;
            case R.id.forward:
                // 转发
                showLoadingAction();
                presenter.videoForwardAction(videoId);
                break;
        }
    }

    @Override
    public void onDataChanage(int dataId) {
    }


    @Override
    public void onChanageUi(int tag, Object msg) {
        // The base class handling runs first for every tag, then the tag-specific branch below.
        initChanageUi(tag, msg, null);
        switch (tag) {
            case 100:
                // Refreshing stops and the dialog closes before the null checks, so the spinner
                // ends even when the response is unusable.
                refreshLayout.endRefreshing();
                dismissLoadingDialog();
                VideoDetailRes item = (VideoDetailRes) msg;
                // A response without a user is ignored completely, including any video it carries.
                if (item.data == null||item.data.user==null){
                    return;
                }

                if (item.data.video != null) {
                    // Opened with only the id, nothing plays until this answer gives the path.
                    boolean noPath = StringUtils.isEmpty(videoPath);
                    videoBean = item.data.video;
                    // Once this line runs, videoPath holds the server URL; that is why noPath was
                    // read before it.
                    videoPath = videoBean.videoUrl;
                    videoName = videoBean.name;
                    thumbUrl = videoBean.thumbUrl;
                    // The hot count is formatted into the string resource's pattern.
                    userHotNum.setText(String.format(getResources().getString(R.string.vide_detail_hotno), videoBean.hot));
                    if (StringUtils.isEmpty(item.data.video.videoUrl)) {
                        showToast(getString(R.string.videoPathFail));
                    } else if (noPath) {
                        videoPath = item.data.video.videoUrl;
                        starPlayerVideo(videoPath, videoName, thumbUrl);
                    }
                }

                if (item.data.user != null) {
                    videoOfUserId = "" + item.data.user.id;
                    setUserInfo(item.data.user);
                    isFollowed = item.data.isFollowed;
                    userId = String.valueOf(item.data.user.id);
                    // This runs on every load, so attentionNumberUpdate fires here as well as
                    // after a follow change.
                    attiontionTvUnSelect(isFollowed);
                }

                // A null or empty list leaves the grid showing its earlier videos.
                if (item.data.userVideoList != null && item.data.userVideoList.size() > 0) {
                    setUserHotVideoList(item.data.userVideoList);
                }

                // 推荐视频
                if (pushAdapter != null && item.data.pushVideoList != null) {
                    // When the list already holds items, as on a reload after a tap, it is cleared
                    // and the paging counters go back to the first page.
                    if (pushAdapter.getItemCount() > 0) {
                        pushAdapter.clear();
                        mMorePageNumber = 1;
                        requestNo = 1;
                        hasMore = true;
                    }

                    // Plays whatever videoPath now holds. After a recommended-item tap, the tapped
                    // video starts here, because onRVItemClick only stores its path.
                    starPlayerVideo(videoPath, videoName, thumbUrl);
                    pushAdapter.addNewDatas(item.data.pushVideoList);
                    // Returns the list to its top so the new recommendations are visible.
                    recView.smoothScrollToPosition(0);
                }

                break;
            case 101:
                refreshLayout.endLoadingMore();
                break;

            case 89:
                // 用户关注成功
                attiontionTvUnSelect(true);
                showSuccess("关注成功");
                break;

            case 98:
                // 用户取消关注成功
                attiontionTvUnSelect(false);
                showSuccess("取消成功");
                break;

            case 91:
                // 用户关注失败
                attiontionTvUnSelect(false);
                dismissLoadingDialog();
                showToast("关注失败");
                break;

            case 116:
            case 118:
                // 点赞成功
                showSuccess("点赞成功");
                break;
            case 119:
                // 转发成功
                if (starNumOnclick != null) {
                    starNumOnclick.forwardNumberUpdate();//转发成功,更新转发数量
                }
                showSuccess("转发成功");
                break;
            case 121:
                // 转发成功
                showSuccess("转发成功");
                break;

            // Both refresh states end and msg's string form is shown, so this tag stops any
            // spinner.
            case 400:
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                dismissLoadingDialog();
                showToast(String.valueOf(msg));
                break;
        }
    }

    /**
     * Keeps the flag and the button in step: true shows the unfollow text and drawable, false
     * shows the follow ones. Each call also notifies starNumOnclick.
     */
    private void attiontionTvUnSelect(boolean flag) {
        if (flag) {
            isFollowed = true;
            attentionTv.setText("取消");
            attentionTv.setBackgroundResource(R.drawable.attention_bt_unselect);
        } else {
            isFollowed = false;
            attentionTv.setText("+关注");
            attentionTv.setBackgroundResource(R.drawable.attention_bt_select);
        }

        if (starNumOnclick != null) {
            starNumOnclick.attentionNumberUpdate();//关注状态改变,更新关注数量
        }
    }


    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
    }

    /**
     * Rec View ITEM点击事件
     *
     * @param parent
     * @param itemView
     * @param position
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        //更新视频ID,路径,名称
        videoPath = pushAdapter.getItem(position).videoUrl;
        thumbUrl = pushAdapter.getItem(position).thumbUrl;
        videoName = pushAdapter.getItem(position).name;
        videoId = "" + pushAdapter.getItem(position).id;
        // Playback waits for the detail response; the tag-100 branch plays the stored path.
        showLoadingDialog("正在加载");
        //刷新详情
        presenter.loadNew(videoId, 1);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // A pull-down always reloads page 1 of the current videoId.
        presenter.loadNew(videoId, 1);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false keeps the layout out of load-more, so only page 1 is ever requested
        // here.
        return false;
    }

    private void switchTitleBar(boolean show) {
        ActionBar supportActionBar = getSupportActionBar();
        // An action bar may be absent, so a null bar is left alone.
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    @Override
    public void onPause() {
        // Every player is released before the pause completes, so playback stops when the activity
        // leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid tap plays the chosen video at once, with no new request; videoId is left
        // unchanged.
        if (userVideoDatas != null && userVideoDatas.size() > 0) {
            videoPath = userVideoDatas.get(position).videoUrl;
            videoName = userVideoDatas.get(position).name;
            thumbUrl = userVideoDatas.get(position).thumbUrl;

            starPlayerVideo(videoPath, videoName, thumbUrl);
        }
    }

    /**
     * 显示第三方分享保存
     */
    private void showShareSlectWindow(VideoBean videoBean) {
        // The titles from the array resource go to SharePow along with the video being shared.
        String[] titles = getResources().getStringArray(R.array.share_datas);
        sharePopuWindow = new SharePow(VideoDetailActivity.this, titles,videoBean);
        // 显示窗口
        sharePopuWindow.showAtLocation(VideoDetailActivity.this.findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
        //设置监听
        sharePopuWindow.setShareCallBack(new PlatformActionListener() {
            // Each share result only shows a toast.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast(getString(R.string.share_success));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast(getString(R.string.share_error));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToast(getString(R.string.share_cancel));
            }
        });
    }

    /**
     * Set in onCreate from MenuHomeActivity's field and null-checked before each use.
     */
    public StarNumOnclick starNumOnclick;

    public StarNumOnclick getStarNumOnclick() {
        return starNumOnclick;
    }

    public void setStarNumOnclick(StarNumOnclick starNumOnclick) {
        this.starNumOnclick = starNumOnclick;
    }
}
