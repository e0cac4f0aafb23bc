package com.talrolio.ui.response;

import com.talrolio.ui.vo.VideoBean;

/**
 * A page of videos (my videos, my forwards).
 */
public class VideoRes extends BaseListResponse<VideoBean> {
}
