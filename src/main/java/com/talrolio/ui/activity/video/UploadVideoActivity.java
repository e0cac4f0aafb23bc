/*
 * Lets the user name a video passed in the launch intent and submit it, then either opens the
 * video list or returns a result to the caller. Each static launcher stores the VideoBean as a
 * serializable extra and sets a static flag saying whether a result is expected. onCreate reads
 * that extra and builds the views, the name validator and the presenter. Submit validates the name
 * and passes the name and URLs to the presenter, whose outcome comes back to onChanageUi by
 * numeric tag. The static flag is shared by all instances and is reset by
 * comeToUploadVideoActivity and by showVideoList.
 */
package com.talrolio.ui.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.pres.UploadVideoPre;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.editext.tool.EditTextValidator;
import com.talrolio.view.editext.tool.EmplyValidation;
import com.talrolio.view.editext.tool.ValidationModel;

public class UploadVideoActivity extends BaseActivity implements BaseView {
    @Bind(R.id.title_bar_right)
    TextView submit;
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    @Bind(R.id.video_nam)
    ClearEditText videoNam;
    @Bind(R.id.video_icon)
    SimpleDraweeView videoIcon;

    /**
     * Set only when the launch intent carries the tag extra; the trimmed name is written back into
     * it before the upload call.
     */
    VideoBean videoItem;
    UploadVideoPre presenter;
    /**
     * Built in initView; its validate result gates each submit click.
     */
    private EditTextValidator editTextValidator;

    /**
     * Extra key under which both launchers store the VideoBean and onCreate reads it.
     */
    public static final String tag = "VideoInfo";
    /**
     * Video type handed to VideoListActivity after a successful add.
     */
    public static final int MY_VIDEO_LIST = 0;

    /**
     * True means the caller is waiting for a result, so showVideoList returns RESULT_OK instead of
     * opening the list.
     */
    public static boolean from_myVideoList = false;

    /**
     * Launches without a result, so showVideoList opens the video list itself after a successful
     * upload. Clears the flag that a launch from my video list left if the user backed out there.
     */
    public static void comeToUploadVideoActivity(Context context, VideoBean item) {
        Intent intent = new Intent(context, UploadVideoActivity.class);
        intent.putExtra(tag, item);
        from_myVideoList = false;
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK under request code 1001 once the add succeeds.
     */
    public static void comeToUploadVideoFromMyVideoActivity(Activity activity, VideoBean item) {
        Intent intent = new Intent(activity, UploadVideoActivity.class);
        intent.putExtra(tag, item);
        from_myVideoList = true;
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_upload_lay);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);

        // Without the extra, the views keep their layout defaults and neither the validator nor
        // the presenter is created.
        if (getIntent().hasExtra(tag)) {
            videoItem = (VideoBean) getIntent().getSerializableExtra(tag);
            initView();
            presenter = new UploadVideoPre(this);
        }
    }

    private void initView() {
        titleBarTitle.setText(R.string.title_uploadvide);
        submit.setVisibility(View.VISIBLE);
        submit.setText(R.string.submit);

        // Adds an empty-value check on the name field under the given label and ties the check to
        // the submit view.
        editTextValidator = new EditTextValidator(appContext).
                setButton(submit).
                add(new ValidationModel(videoNam, new EmplyValidation("视频名称"))).
                execute();

        videoIcon.setImageURI(Uri.parse(videoItem.getThumbUrl()));
    }


    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // The base handling runs first for every tag. Then tag 113 counts as success, and 128 and
        // 400 toast msg, so msg must be a String for those two. Any other tag gets no further
        // handling.
        initChanageUi(tag, msg, null);

        switch (tag) {
            case 113:
                dismissLoadingDialog();
                showToast("添加成功！");
                showVideoList(MY_VIDEO_LIST);
                break;
            case 128:
                dismissLoadingDialog();
                showToast((String) msg);
                break;
            case 400:
                dismissLoadingDialog();
                showToast((String) msg);
                break;
        }
    }

    /**
     * 跳转到视频列表界面
     */
    public void showVideoList(int videoType) {
        Intent intent = new Intent(this, VideoListActivity.class);
        intent.putExtra(VideoListActivity.VIDEO_TYPE, videoType);
        // The flag is cleared here and by comeToUploadVideoActivity, so a launch through it opens
        // the list again. In this branch the intent is never used.
        if (from_myVideoList) {
            from_myVideoList = false;
            setResult(RESULT_OK);
        } else {
            startActivity(intent);
        }
        // Runs in both branches, so the caller resumes with the result, or the list stays on top
        // and this screen leaves the back stack.
        finish();
    }

    @OnClick({R.id.title_bar_right, R.id.title_bar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.title_bar_right:
                // If validation fails, no dialog is shown and nothing is sent.
                if (editTextValidator.validate()) {
                    showLoadingDialog("正在上传..");
                    // Only the name comes from user input; the thumbnail and video URLs pass
                    // through unchanged from the launching intent.
                    String videoName = videoNam.getText().toString().trim();
                    videoItem.setName(videoName);
                    presenter.addVideo(videoName, videoItem.getThumbUrl(), videoItem.getVideoUrl());
                }
                break;
        }
    }
}
