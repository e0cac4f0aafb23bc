/*
 * User record shared by the response types. It extends LitePal's DataSupport, which gives it that
 * library's save and query methods, and it also supports Java Serializable and Android Parcelable.
 * writeToParcel writes a fixed list of 29 fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. A Parcel carries no field names, so the two lists must stay
 * aligned position by position.
 */
package com.talrolio.ui.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class UserBean extends DataSupport implements Serializable, Parcelable {

    public int id;
    public String name;
    public int ageGroupId;
    public String enounce;
    public String avatar;
    public int gender;
    public String idNumber;
    public String platName;
    public String platUserId;
    public String platUserName;
    public String platUserAvatar;
    public String phone;
    public String email;
    public String createdTime;
    public String lastLoginTime;
    /**
     * token is one of the parceled fields, so it travels with every Parcel copy of this bean.
     */
    public String token;
    public String school;
    public String schoolClass;
    public String homeAddress;
    public int videoTotal;
    public int shareTotal;
    public int followTotal;
    public int fansTotal;
    public int orgId;
    public int matchId;
    public int matchAgeId;
    public int matchAreaId;
    public int matchDrawNum;
    /**
     * promote is the only field writeToParcel skips, so it reads back as 0 after a Parcel round
     * trip.
     */
    public int promote;
    public String city;

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints and strings interleave here. For example, if writeString(city) moved ahead of
     * writeInt(matchAreaId), the constructor would read city's bytes as matchAreaId, and every
     * later value would shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.enounce);
        dest.writeString(this.token);
        dest.writeInt(this.gender);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeInt(this.orgId);
        dest.writeInt(matchId);
        dest.writeInt(matchAreaId);
        dest.writeString(this.city);
        dest.writeString(this.school);
        dest.writeString(this.schoolClass);
        dest.writeString(this.homeAddress);
        dest.writeString(this.lastLoginTime);
        dest.writeInt(this.videoTotal);
        dest.writeInt(this.shareTotal);
        dest.writeInt(this.followTotal);
        dest.writeInt(this.fansTotal);
        dest.writeInt(this.ageGroupId);
        dest.writeString(this.idNumber);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.platName);
        dest.writeString(this.platUserId);
        dest.writeString(this.platUserName);
        dest.writeString(this.platUserAvatar);
        // These last three follow the platform fields both here and in the constructor; keeping
        // them last on both sides keeps every position aligned.
        dest.writeInt(matchAgeId);
        dest.writeInt(matchDrawNum);
        dest.writeString(createdTime);
    }

    public UserBean() {
    }

    /**
     * Reads in exactly writeToParcel's order. Fields it does not read keep their Java defaults, so
     * promote stays 0.
     */
    protected UserBean(Parcel in) {
        this.id = in.readInt();
        this.enounce = in.readString();
        this.token = in.readString();
        this.gender = in.readInt();
        this.phone = in.readString();
        this.email = in.readString();
        this.orgId = in.readInt();
        this.matchId = in.readInt();
        this.matchAreaId = in.readInt();
        this.city = in.readString();
        this.school = in.readString();
        this.schoolClass = in.readString();
        this.homeAddress = in.readString();
        this.lastLoginTime = in.readString();
        this.videoTotal = in.readInt();
        this.shareTotal = in.readInt();
        this.followTotal = in.readInt();
        this.fansTotal = in.readInt();
        this.ageGroupId = in.readInt();
        this.idNumber = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.platName = in.readString();
        this.platUserId = in.readString();
        this.platUserName = in.readString();
        this.platUserAvatar = in.readString();
        this.matchAgeId = in.readInt();
        this.matchDrawNum = in.readInt();
        this.createdTime = in.readString();
    }

    /**
     * Android uses this static CREATOR to call the Parcel constructor; newArray gives a
     * null-filled array of the requested size.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
