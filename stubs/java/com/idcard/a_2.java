// Stand-in for the offline ID-card OCR SDK (com.idcard): only the members this app calls.
// It reads the text printed on the card from the photo's JPEG comment (COM segment, UTF-8,
// the card's own lines: "姓名 ...", "住址 ...", "公民身份号码 ...") and crops the portrait
// from where it sits on the front of the card.
package com.idcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class a_2 {

    public static b a(String imagePath) throws Exception {
        Bitmap photo = BitmapFactory.decodeFile(imagePath);
        if (photo == null) {
            throw new IOException("无法读取图片：" + imagePath);
        }
        b card = new b();
        for (String line : readComment(imagePath).split("\n")) {
            line = line.trim();
            if (line.startsWith("姓名")) {
                card.name = line.substring(2).trim();
            } else if (line.startsWith("住址")) {
                card.address = line.substring(2).trim();
            } else if (line.startsWith("公民身份号码")) {
                card.idCardNo = line.substring(6).trim();
            }
        }
        // the portrait fills about the right third of the card front, upper two thirds
        int w = photo.getWidth(), h = photo.getHeight();
        card.head = Bitmap.createBitmap(photo, w * 60 / 100, h * 10 / 100, w * 32 / 100, h * 62 / 100);
        return card;
    }

    private static String readComment(String imagePath) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(imagePath));
        try {
            if (in.readUnsignedShort() != 0xFFD8) {
                return "";
            }
            while (true) {
                int marker = in.readUnsignedShort();
                if (marker == 0xFFDA || marker == 0xFFD9 || (marker & 0xFF00) != 0xFF00) {
                    return "";
                }
                byte[] data = new byte[in.readUnsignedShort() - 2];
                in.readFully(data);
                if (marker == 0xFFFE) {
                    return new String(data, "UTF-8");
                }
            }
        } finally {
            in.close();
        }
    }
}
