package com.talrolio.ui.response;

/**
 * Reply to an avatar upload: data.avatar is the new avatar URL.
 */
public class AvatarUpdateRes extends BaseObjRes<BaseObjRes.MyAvatar> {
}
