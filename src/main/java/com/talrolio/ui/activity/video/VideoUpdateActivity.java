/*
 * Edits the name of one video passed in as a serialized VideoBean. It shows the current name and
 * thumbnail and lets a submit through only while the name field passes a non-empty check. The
 * trimmed name goes with the video id to UploadVideoPre. The presenter's reply comes back through
 * onChanageUi, where success finishes with RESULT_OK so the caller can refresh its list.
 */
package com.talrolio.ui.activity.video;

import android.app.Activity;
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

/**
 * 视频编辑/更新界面
 * 
 * @see com.talrolio.ui.fragment.video.MyVideoListFragment
 * 
 */

public class VideoUpdateActivity extends BaseActivity implements BaseView {
	public static final String tag = "VideoInfo";
	
	@Bind(R.id.title_bar_right)
	TextView submit;
	@Bind(R.id.title_bar_title)
    TextView titleBarTitle;
	@Bind(R.id.video_nam)
	ClearEditText videoNam;
	@Bind(R.id.video_icon)
	SimpleDraweeView videoIcon;

	/**
	 * 视频列表 {@link com.talrolio.ui.fragment.video.MyVideoListFragment}
	 */
	public static final int MY_VIDEO_LIST = 0x0000;
	private EditTextValidator editTextValidator;
	VideoBean videoItem;
	UploadVideoPre presenter;

	/**
	 * Starts this screen with request code 1000, which VideoListActivity answers on RESULT_OK by
	 * refreshing its own-video list.
	 */
	public static void updateMyVideo(Activity activity,
			VideoBean videoItem) {
		Intent intent = new Intent(activity, VideoUpdateActivity.class);
		intent.putExtra(tag, videoItem);
		activity.startActivityForResult(intent, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_update);
		StatusBarCompat.compat(this);
		ButterKnife.bind(this);
		// Without the VideoInfo extra the views stay unfilled and neither the validator nor the
		// presenter is created.
		if (getIntent().hasExtra(tag)) {
			videoItem = (VideoBean) getIntent().getSerializableExtra(
					tag);
			initView();
			presenter = new UploadVideoPre(this);
		}
	}

	private void initView() {
		titleBarTitle.setText(R.string.title_updatevide);
		submit.setVisibility(View.VISIBLE);
		submit.setText(R.string.submit);
		videoNam.setText(videoItem.getName());
		// The validator is given the submit view and one rule, a non-empty check on the name
		// field; onClick consults it through validate().
		editTextValidator = new EditTextValidator(appContext)
				.setButton(submit)
				.add(new ValidationModel(videoNam, new EmplyValidation("视频名称")))
				.execute();
		videoIcon.setImageURI(Uri.parse(videoItem.getThumbUrl()));
	}

	@Override
	public void onDataChanage(int dataId) {

	}

	@Override
	public void onChanageUi(int tag, Object msg) {
		switch (tag) {
		// Tag 17 is a successful update: the dialog closes, a toast shows, and the screen finishes
		// with RESULT_OK.
		case 17: {
			dismissLoadingDialog();
			showToast("操作成功！");
			showVideoList(MY_VIDEO_LIST);
			break;
		}
		// Tag 18 reports the failure through showFail.
		case 18: {
			showFail("编辑失败！");
			break;
		}
		// Tags 128 and 400 both carry a String message, shown after the dialog closes.
		case 128: {
			dismissLoadingDialog();
			showToast((String)msg);
			break;
		}
		case 400: {// 错误
			dismissLoadingDialog();
			showToast((String) msg);
			break;
		}
		default:
			break;
		}
	}

	public void showVideoList(int videoType) {
		Intent intent = new Intent(this, VideoListActivity.class);
		intent.putExtra(VideoListActivity.VIDEO_TYPE, videoType);
		// RESULT_OK is what makes a caller using request code 1000 refresh its list.
		setResult(RESULT_OK);
		finish();
	}

	@OnClick({R.id.title_bar_back, R.id.title_bar_right})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_back:// 返回
			this.finish();
			break;
		case R.id.title_bar_right: {// 提交
			if (editTextValidator.validate()) {
				showLoadingDialog("正在上传..");
				// The name is trimmed, so leading or trailing spaces are never sent; a name of
				// only spaces still reaches here if the validator accepted it untrimmed.
				String sVideoNam = videoNam.getText().toString().trim();
				// The local bean takes the new name before the server answers, and keeps it even
				// if the update later fails.
				videoItem.setName(sVideoNam);
				presenter.updateVideo(sVideoNam,
						videoItem.id);
			}
			break;
		}
		default:
			break;
		}

	}
}
