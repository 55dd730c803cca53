/*
 * A friend's building when paying for someone else: building id and name, server id, end time, and
 * the occupant's personnel id, name, phone and identity number. It is Parcelable so it can travel
 * in Intents or Bundles. The Parcel constructor and writeToParcel handle the eight strings in one
 * shared order, and CREATOR rebuilds instances.
 */
package com.renteria.renter.entity.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 代付时好友所在的楼栋
 */
public class BuildingInfo implements Parcelable {
    private String buildId;
    private String buildName;
    private String serverId;
    private String buildEndTime;
    private String personnelId;
    private String userName;
    private String userPhone;
    private String identityNo;

    /**
     * Lets callers build an instance field by field through the setters.
     */
    public BuildingInfo() {
    }

    /**
     * Package-private so the creator in this package can call it. Reads must follow
     * writeToParcel's order exactly, or values shift into the wrong fields; swapping the first two
     * reads would put the name into buildId.
     */
    BuildingInfo(Parcel in) {
        buildId = in.readString();
        buildName = in.readString();
        serverId = in.readString();
        buildEndTime = in.readString();
        personnelId = in.readString();
        userName = in.readString();
        userPhone = in.readString();
        identityNo = in.readString();
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Kept as unparsed text, which BuildPickListener displays as is.
     */
    public String getBuildEndTime() {
        return buildEndTime;
    }

    public void setBuildEndTime(String buildEndTime) {
        this.buildEndTime = buildEndTime;
    }

    public String getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel contract, so a new field needs the same position here and in
        // the Parcel constructor.
        dest.writeString(buildId);
        dest.writeString(buildName);
        dest.writeString(serverId);
        dest.writeString(buildEndTime);
        dest.writeString(personnelId);
        dest.writeString(userName);
        dest.writeString(userPhone);
        dest.writeString(identityNo);
    }

    /**
     * Android finds this static field by name when rebuilding the object from a Parcel.
     */
    public static final Creator<BuildingInfo> CREATOR = new BuildingInfoCreator();
}
