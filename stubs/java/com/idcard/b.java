// Stand-in for the offline ID-card OCR SDK (com.idcard): the recognised card, only the members this app calls.
package com.idcard;

import android.graphics.Bitmap;

public class b {
    String name = "";
    String address = "";
    String idCardNo = "";
    Bitmap head;

    // name
    public String a() {
        return name;
    }

    // address
    public String b() {
        return address;
    }

    // id card number
    public String c() {
        return idCardNo;
    }

    // portrait cropped from the card
    public Bitmap d() {
        return head;
    }
}
