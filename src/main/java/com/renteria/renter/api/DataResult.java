/*
 * Gson maps each JSON response onto this envelope: reason holds the status checked by isOk and
 * isHasNotLogin, msg and btnText hold text for the user, data holds the typed payload, and nowTime
 * is turned into a Date when asked for.
 */
package com.renteria.renter.api;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * API 的响应结果对象.
 *
 * <P>如 {@code "{"msgId":"*","reason":"*","msg":"*","nowTime":"yyyy-MM-dd HH:mm:ss.SSS","data":"*"}"}</p>
 *
 * @param <T> {@code data} 的数据类型
 */
public class DataResult<T> {
    /**
     * Read only by toString.
     */
    @Expose
    @SerializedName(value = "msgId")
    private String msgId;

    @Expose
    @SerializedName(value = "reason")
    private String reason;

    @Expose
    @SerializedName(value = "msg")
    private String msg;

    @Expose
    @SerializedName(value = "btnText")
    private String btnText;

    @Expose
    @SerializedName(value = "nowTime")
    private String nowTime;

    @Expose
    @SerializedName(value = "data")
    private T data;

    public String getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }

    public String getBtnText() {
        return btnText;
    }

    /**
     * Returns null when nowTime is null, empty or does not match the pattern, so callers must
     * check the result before using it.
     */
    public Date getNowDate() {
        Date result = null;
        if (!TextUtils.isEmpty(nowTime)) {
            try {
                result = dateFormat.parse(nowTime);
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }

    public T getData() {
        return data;
    }

    /**
     * Shared by all instances; the pattern requires milliseconds, so a time without the .SSS part
     * fails to parse and getNowDate returns null.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    /**
     * Case-sensitive match; a missing reason gives false.
     */
    public boolean isOk(){ return "OK".equals(reason); }

    public boolean isHasNotLogin() { return "HasNotLogin".equals(reason); }

    @Override
    public String toString() {
        return "DataResult{" +
                "_msgId='" + msgId + '\'' +
                ", _errorCode='" + reason + '\'' +
                ", _error='" + msg + '\'' +
                ", _btnText='" + btnText + '\'' +
                ", _nowTime='" + nowTime + '\'' +
                ", _data=" + data +
                '}';
    }
}
