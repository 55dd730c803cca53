/*
 * Holds one payment bill entry: a label, an integer amount and a paid flag, plus status, sort
 * order, rule id and rule type that are set after construction. It flattens itself into an Android
 * Parcel, and PaymentItemCreator rebuilds it from that Parcel, so the two must agree on field
 * order.
 */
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
    private int ruleId;
    private int ruleType;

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

    public int getRuleId()
    {
        return ruleId;
    }

    public void setRuleId(int ruleId)
    {
        this.ruleId = ruleId;
    }

    public int getRuleType()
    {
        return ruleType;
    }

    public void setRuleType(int ruleType)
    {
        this.ruleType = ruleType;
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
        // Fields are written in the order status, sort order, label, amount, paid, rule id, rule
        // type. PaymentItemCreator reads them in exactly this order, so adding or moving a field
        // means changing both together, or later values land in the wrong fields.
        dest.writeInt(this.getStatus());
        dest.writeInt(this.getSortOrder());
        dest.writeString(this.getLabel());
        dest.writeInt(this.getAmount());
        // Paid is written as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isPaid() ? (byte)1 : (byte)0);
        dest.writeInt(this.getRuleId());
        dest.writeInt(this.getRuleType());
    }

    public static final Creator<PaymentItem> CREATOR = new PaymentItemCreator();

    public boolean isPaid()
    {
        return paid;
    }
}
