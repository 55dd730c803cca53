package com.renteria.renter.entity.expenses;

import android.os.Parcel;

/**
 * 支出账单
 */

public class PaymentItem implements android.os.Parcelable
{
    private int status;
    private int sortOrder;
    private String label;
    private int amount;
    private boolean paid;

    public PaymentItem(String label, int amount, boolean paid)
    {
        this.label = label;
        this.amount = amount;
        this.paid = paid;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setPaid(boolean paid)
    {
        this.paid = paid;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    // 扣费规则ID与规则类型存于 status 与 sortOrder，随 Parcel 传递
    public int getRuleId()
    {
        return status;
    }

    public void setRuleId(int ruleId)
    {
        this.status = ruleId;
    }

    public int getRuleType()
    {
        return sortOrder;
    }

    public void setRuleType(int ruleType)
    {
        this.sortOrder = ruleType;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public String getLabel()
    {
        return label;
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
        dest.writeInt(this.getStatus());
        dest.writeInt(this.getSortOrder());
        dest.writeString(this.getLabel());
        dest.writeInt(this.getAmount());
        dest.writeByte(this.isPaid() ? (byte)1 : (byte)0);
    }

    public static final Creator<PaymentItem> CREATOR = new PaymentItemCreator();

    public boolean isPaid()
    {
        return paid;
    }
}
