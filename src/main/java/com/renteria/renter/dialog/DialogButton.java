/*
 * Parcelable description of one dialog button: its label, a style value, an Intent to launch on
 * click and an extra Intent meant to travel back with the dialog's result. The setters return the
 * object so DialogUtils can build and configure a button in one expression, and the parcel form
 * lets buttons be stored in a fragment's argument Bundle.
 */
package com.renteria.renter.dialog;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于定义对话框的按钮。
 * 包括按钮文字与按钮点击后启动的页面。
 * */
public class DialogButton implements Parcelable {
    /**
     * Required static field through which Android re-creates buttons from a Parcel.
     */
    public static final Parcelable.Creator<DialogButton> CREATOR = new DialogButtonCreator();
    /** 按钮样式。 */
    private int style = 0;
    private int styleFlags;
    /** 按钮文字。 */
    private String text;
    /** 按钮点击后启动的页面的Intent。 */
    private Intent intent;
    /** 按钮点击后，跟随父页面一起返回的Intent。 */
    private Intent extraIntent;
    private int extraFlags;

    /**
     * 构造函数。
     * @param text 按钮文字。
     * */
    public DialogButton(String text) {
        // With this constructor the style stays at its default of 0.
        this.text = text;
    }

    /**
     * 构造函数。
     * @param text 按钮文字。
     * @param style 按钮样式。
     * */
    public DialogButton(String text, int style) {
        this(text);
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 设置按钮点击后启动的页面。
     * @param intent 要启动的Activity的Intent。
     * @return 当前对象。
     * */
    public DialogButton setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * 设置按钮点击后，跟随父页面一起返回的Intent。
     * @param resultIntent 要返回给父页面的Intent。
     * @return 当前对象。
     * */
    public DialogButton setExtraIntent(Intent resultIntent) {
        this.extraIntent = resultIntent;
        return this;
    }

    /**
     * 获取按钮文字。
     * @return 按钮文字。
     * */
    public String getText() {
        return text;
    }

    /**
     * 获取按钮点击后启动的页面的Intent。
     * @return 按钮点击后启动的页面的Intent。
     * */
    public Intent getIntent() {
        return intent;
    }

    /**
     * 获取按钮点击后，跟随父页面一起返回的Intent。
     * @return 按钮点击后，跟随父页面一起返回的Intent。
     * */
    public Intent getExtraIntent() {
        return extraIntent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below exactly; a new field has to
        // be added at the same position in both.
        dest.writeString(text);
        dest.writeParcelable(intent, flags);
        dest.writeParcelable(extraIntent, flags);
        dest.writeInt(style);
        dest.writeInt(styleFlags);
        dest.writeInt(extraFlags);
    }

    protected DialogButton(Parcel in) {
        text = in.readString();
        // Intents are read with the framework class loader; a null written by writeParcelable
        // comes back as null, so unset intents survive the round trip.
        intent = in.readParcelable(Intent.class.getClassLoader());
        extraIntent = in.readParcelable(Intent.class.getClassLoader());
        style = in.readInt();
        styleFlags = in.readInt();
        extraFlags = in.readInt();
    }

}
