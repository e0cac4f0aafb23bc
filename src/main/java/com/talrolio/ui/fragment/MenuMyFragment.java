/*
 * Shows the signed-in user's profile header and counts, and sends taps on its entries to other
 * screens. The profile is requested through MenuHomePre.getUserInfo, and the reply arrives in
 * onChanageUi with tag 101. That handler stores the UserBean in user, fills the header, and passes
 * the unread state both to the marker here and to the UnreadMessageListener. The inflated layout
 * and user outlive the view, so onCreateView rebinds the same views and redraws the last user.
 * starUnmberUpdate marks a pending reload: onResume checks it, and only a 101 reply with data
 * clears it.
 */
package com.talrolio.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.contest.MyContestActivity;
import com.talrolio.ui.activity.global.FeedBackActivity;
import com.talrolio.ui.activity.global.MessageActivity;
import com.talrolio.ui.activity.global.SettingActivity;
import com.talrolio.ui.activity.star.StarListActivity;
import com.talrolio.ui.activity.star.UpdateUserInfoActivity;
import com.talrolio.ui.activity.video.VideoListActivity;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.MenuHomePre;
import com.talrolio.ui.response.MySelfInfoRes;
import com.talrolio.ui.vo.UserBean;

/**
 * 我的: my profile header with its counts, and the entries to my videos, forwards, follows, fans,
 * messages, contest, settings and feedback. Screens whose result the home screen handles are
 * started through the activity (135 profile, 136 videos, 137 follows/fans, 138 messages).
 */
public class MenuMyFragment extends BaseFragment implements BaseView {

    /**
     * Told when unread messages appear or are all read, to show or hide the tab's dot.
     */
    public interface UnreadMessageListener {
        void showUnreadView();

        void hintUnreadView();
    }

    /**
     * Filled by ButterKnife.bind in onCreateView and set to null by unbind in onDestroyView, so
     * they are null whenever no view exists. The public setters test them before use.
     */
    @Bind(R.id.user_icon)
    SimpleDraweeView userIcon;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_enounce)
    TextView userEnounce;
    @Bind(R.id.num_video)
    TextView numVideo;
    @Bind(R.id.num_forward)
    TextView numForward;
    @Bind(R.id.num_attention)
    TextView numAttention;
    @Bind(R.id.num_funs)
    TextView numFuns;
    @Bind(R.id.my_msg_unread)
    View msgUnread;

    /**
     * Inflated once and returned again by every later onCreateView.
     */
    View layout;
    /**
     * Created in onActivityCreated and null before that; loadUserInfo and initLoadData test for
     * null.
     */
    MenuHomePre presenter;
    /**
     * The last profile from a tag 101 reply, and null until one arrives. setUserInfo and
     * setUserIcon update it in place, and the edit entry needs it.
     */
    UserBean user;
    UnreadMessageListener unreadMessageListener;
    /**
     * Set when my forward or follow counts changed elsewhere; the next initLoadData or onResume
     * reloads them.
     */
    public boolean starUnmberUpdate = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept across view destruction, like the other tabs.
        if (layout == null) {
            // Passes false because the fragment manager attaches the returned view itself.
            layout = inflater.inflate(R.layout.menu_my, container, false);
        }
        // Bound again on every onCreateView because unbind cleared the fields when the previous
        // view was destroyed.
        ButterKnife.bind(this, layout);
        // Redraws from user, so edits made through setUserInfo while no view was bound reach the
        // header.
        if (user != null) {
            showUser(user);
        }
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this fragment as the BaseView, so the presenter's replies come back through
        // onChanageUi.
        presenter = new MenuHomePre(this);
        // Loaded once at the start too, so that the tab's unread dot shows before the tab is opened.
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when a reload is pending, not on every resume.
        if (starUnmberUpdate) {
            loadUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeLay(layout);
        // Clears only the bound fields; layout itself stays for the next onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Reloads my profile and counts (each time the tab is selected). Before the presenter exists
     * the load waits for onResume.
     */
    public void initLoadData() {
        // If the flag is set here, onActivityCreated still loads once. onResume then loads again
        // unless that reply has already cleared the flag.
        if (presenter == null) {
            starUnmberUpdate = true;
        } else {
            loadUserInfo();
        }
    }

    /**
     * Unlike initLoadData, this sets no flag, so a call before the presenter exists does nothing.
     */
    public void refreshUserData() {
        loadUserInfo();
    }

    /**
     * The only place the profile request is sent. A call before onActivityCreated is dropped.
     */
    private void loadUserInfo() {
        if (presenter != null) {
            presenter.getUserInfo();
        }
    }

    public void setUnreadMessageListener(UnreadMessageListener unreadMessageListener) {
        this.unreadMessageListener = unreadMessageListener;
    }

    /**
     * The profile as just saved; an empty avatar means it did not change.
     */
    public void setUserInfo(String name, String enounce, String avatar) {
        // Stored into user as well, so a later showUser keeps the new text. The counts are not
        // touched.
        if (user != null) {
            user.name = name;
            user.enounce = enounce;
        }
        // Only userName is tested, because userEnounce is bound and cleared together with it.
        if (userName != null) {
            userName.setText(name);
            userEnounce.setText(enounce);
        }
        // An empty avatar ends in setUserIcon's early return and leaves the current picture in
        // place.
        setUserIcon(avatar);
    }

    public void setUserIcon(String avatar) {
        if (StringUtils.isEmpty(avatar)) {
            return;
        }
        if (user != null) {
            user.avatar = avatar;
        }
        if (userIcon != null) {
            userIcon.setImageURI(Uri.parse(avatar));
        }
    }

    /**
     * Shows or hides the unread marker on the messages entry.
     */
    public void showUnreadMsg(boolean show) {
        // The state is not stored. A recreated view keeps whatever visibility the reused layout
        // last had, until the next 101 reply.
        if (msgUnread != null) {
            msgUnread.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes without null checks, so call it only while the views are bound. An empty avatar
     * leaves the current picture. Counts are shown as String.valueOf renders them.
     */
    private void showUser(UserBean userBean) {
        userName.setText(userBean.name);
        userEnounce.setText(userBean.enounce);
        if (!StringUtils.isEmpty(userBean.avatar)) {
            userIcon.setImageURI(Uri.parse(userBean.avatar));
        }
        numVideo.setText(String.valueOf(userBean.videoTotal));
        numForward.setText(String.valueOf(userBean.shareTotal));
        numAttention.setText(String.valueOf(userBean.followTotal));
        numFuns.setText(String.valueOf(userBean.fansTotal));
    }

    @OnClick({R.id.my_edit_lay, R.id.menu_my_vide_lay, R.id.menu_my_forward_lay, R.id.menu_my_attention_lay,
            R.id.menu_my_funs_lay, R.id.my_message_lay, R.id.my_contest_lay, R.id.my_setting_lay, R.id.my_feedback_lay})
    public void onClick(View view) {
        // Ids outside the nine listed cases fall through with no action.
        switch (view.getId()) {
            case R.id.my_edit_lay:
                // Without a profile, the tap requests one instead of opening the editor, so a
                // later tap can open it once the reply has arrived.
                if (user != null) {
                    UpdateUserInfoActivity.updateUserInfo(getActivity(), user);
                } else {
                    loadUserInfo();
                }
                break;
            case R.id.menu_my_vide_lay:
                showVideoList(0);
                break;
            case R.id.menu_my_forward_lay:
                showVideoList(1);
                break;
            case R.id.menu_my_attention_lay:
                showStarList(0);
                break;
            case R.id.menu_my_funs_lay:
                showStarList(1);
                break;
            case R.id.my_message_lay:
                // Started through the activity with request code 138, so the result goes to the
                // activity's onActivityResult and not to this fragment's.
                getActivity().startActivityForResult(new Intent(getActivity(), MessageActivity.class), 138);
                break;
            case R.id.my_contest_lay:
                // Contest, settings and feedback use the fragment's own startActivity and expect
                // no result.
                startActivity(new Intent(getActivity(), MyContestActivity.class));
                break;
            case R.id.my_setting_lay:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.my_feedback_lay:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
        }
    }

    /**
     * 0 my videos, 1 my forwards.
     */
    private void showVideoList(int type) {
        Intent intent = new Intent(getActivity(), VideoListActivity.class);
        intent.putExtra(VideoListActivity.VIDEO_TYPE, type);
        // Request code 136 through the activity, so the activity receives the result.
        getActivity().startActivityForResult(intent, 136);
    }

    /**
     * 0 my follows, 1 my fans.
     */
    private void showStarList(int type) {
        Intent intent = new Intent(getActivity(), StarListActivity.class);
        intent.putExtra(StarListActivity.USER_TYPE, type);
        // Request code 137 through the activity, for both follows and fans.
        getActivity().startActivityForResult(intent, 137);
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // Runs for every tag before this class's own branch.
        initChanageUi(tag, msg, null);
        switch (tag) {
            // My profile and the unread count.
            case 101:
                // Tag 101 must carry a MySelfInfoRes; any other object would fail this cast.
                MySelfInfoRes res = (MySelfInfoRes) msg;
                if (res.data != null) {
                    // Any reply with data clears the pending reload, even one without a user.
                    starUnmberUpdate = false;
                    if (res.data.user != null) {
                        user = res.data.user;
                        showUser(user);
                    }
                    // Only a count above zero counts as unread: 3 shows the marker, 0 hides it.
                    boolean hasUnread = res.data.newMessageCount > 0;
                    showUnreadMsg(hasUnread);
                    if (unreadMessageListener != null) {
                        if (hasUnread) {
                            unreadMessageListener.showUnreadView();
                        } else {
                            unreadMessageListener.hintUnreadView();
                        }
                    }
                }
                break;
        }
    }
}
