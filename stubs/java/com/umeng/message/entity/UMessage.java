// Stand-in for the Umeng push SDK (com.umeng.message.entity): a pushed message, only the members this app calls.
package com.umeng.message.entity;

public class UMessage {
    public int builder_id;
    public String title;
    public String text;
    public String custom;
}
