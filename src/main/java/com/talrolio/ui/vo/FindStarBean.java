/*
 * Star group entry, used by MenuFindRes.starList, that supports both Java serialization and
 * Android Parcelable. The parcel form writes id, name, avatar and userIds in that order, and the
 * Parcel constructor reads them back in the same order.
 */
package com.talrolio.ui.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FindStarBean implements Serializable, Parcelable {
    /**
     * id : 3
     * name : nameddd
     * avatar : avatar
     * userIds : 12,26,41,42,43,46
     */

    public int id;
    public String name;
    public String avatar;
    /**
     * Per the sample, userIds is one comma-separated string; it is not split into ids here.
     */
    public String userIds;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor. Any new field has to be
     * added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.userIds);
    }

    public FindStarBean() {
    }

    protected FindStarBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.userIds = in.readString();
    }

    /**
     * The static CREATOR lets Android rebuild instances from a Parcel; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<FindStarBean> CREATOR = new Parcelable.Creator<FindStarBean>() {
        @Override
        public FindStarBean createFromParcel(Parcel source) {
            return new FindStarBean(source);
        }

        @Override
        public FindStarBean[] newArray(int size) {
            return new FindStarBean[size];
        }
    };
}
