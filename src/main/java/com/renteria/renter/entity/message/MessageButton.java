/*
 * Gson-mapped button with a title and an integer type, read from the JSON keys "title" and "type".
 * @Expose matters only when Gson excludes fields that lack it.
 */
package com.renteria.renter.entity.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 消息按钮类型
 */
public class MessageButton
{

    @Expose
    @SerializedName( "title" )
    private String title;

    @Expose
    @SerializedName( "type" )
    private int type;

    public String getTitle()
    {
        return title;
    }

    public void setType( int type )
    {
        this.type = type;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public int getType()
    {
        return type;
    }
}
