/*
 * Holds one recharge transaction record: type, trade number, description, integer amount and
 * balance, creation time and remark. It parcels these fields for RechargeRecordCreator to rebuild.
 * The four-argument constructor sets description, amount, time and remark; type, trade number and
 * balance are set afterwards through setters.
 */
package com.renteria.renter.entity.expenses;

import android.os.Parcel;

import java.util.Date;

/**
 * 充值流水记录
 */
public class RechargeRecord implements android.os.Parcelable
{
    private int type;
    private String tradeNo;
    private String description;
    private int amount;
    private int balance;
    private Date createTime;
    private String remark;

    public RechargeRecord()
    {

    }

    public RechargeRecord(String description, int amount, Date createTime, String remark)
    {
        this();
        this.description = description;
        this.amount = amount;
        this.createTime = createTime;
        this.remark = remark;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setTradeNo(String tradeNo)
    {
        this.tradeNo = tradeNo;
    }

    public String getTradeNo()
    {
        return tradeNo;
    }

    public void setBalance(int balance)
    {
        this.balance = balance;
    }

    public String getDescription()
    {
        return description;
    }

    public int getAmount()
    {
        return amount;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here must match the read order in RechargeRecordCreator.
        dest.writeInt(this.getType());
        dest.writeString(this.getTradeNo());
        dest.writeString(this.getDescription());
        dest.writeInt(this.getAmount());
        dest.writeInt(this.getBalance());
        // A null createTime is written as 0 milliseconds. The creator maps 0 back to null, so a
        // Date exactly at epoch 0 also reads back as null.
        dest.writeLong(this.getCreateTime() == null ? 0 : this.getCreateTime().getTime());
        dest.writeString(this.getRemark());
    }

    public int getBalance()
    {
        return this.balance;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public String getRemark()
    {
        return remark;
    }

    public boolean isSuccess()
    {
        // True only when type is 3 or 4; any other value, including the default 0, gives false.
        return this.type == 4 || this.type == 3;
    }

    public static final Creator<RechargeRecord> CREATOR = new RechargeRecordCreator();
}
