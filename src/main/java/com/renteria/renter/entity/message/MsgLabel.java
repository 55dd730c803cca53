/*
 * Parses and builds the JSON labels embedded in message content and passes them between components
 * as a Parcelable. parse accepts either a label object or plain text. create writes only type and
 * value.
 */
package com.renteria.renter.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 消息标签：文本(0)、联系人(1)或图片(2)。
 * 消息内容中的标签写作 {"type":1,"text":"张三","value":"13800138000"}。
 */
public class MsgLabel implements Parcelable {
    public static final Parcelable.Creator<MsgLabel> CREATOR = new MsgLabelCreator();

    private int type;
    private String text;
    private String value;

    public MsgLabel(String text) {
        this(0, text, null);
    }

    public MsgLabel(int type, String text, String value) {
        this.type = type;
        this.text = text;
        this.value = value;
    }

    /**
     * Any input that is not a JSON object becomes a type-0 text label holding the whole source.
     */
    public static MsgLabel parse(String source) {
        try {
            JSONObject json = new JSONObject(source);
            int type = json.optInt("type");
            // A missing type reads as 0. A missing text becomes "[图片]" for type 2 and empty
            // otherwise. A missing value becomes an empty string, not null.
            return new MsgLabel(type, json.optString("text", type == 2 ? "[图片]" : ""), json.optString("value"));
        } catch (Exception e) {
            return new MsgLabel(source);
        }
    }

    public static String create(int type, String value) {
        // quote escapes the value, and no text key is written; create(2, "a.jpg") gives
        // {"type":2,"value":"a.jpg"}, which parse reads back with text "[图片]".
        return "{\"type\":" + type + ",\"value\":" + JSONObject.quote(value) + "}";
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of type, text, value must match what MsgLabelCreator reads back.
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeString(value);
    }
}
