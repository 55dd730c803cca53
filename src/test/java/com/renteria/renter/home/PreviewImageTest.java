package com.renteria.renter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.Screens;
import com.renteria.renter.activity.PreviewImageActivity;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.dialog.PreviewImageDialog;
import com.renteria.renter.entity.oss.OssToken;
import com.renteria.renter.util.ImageUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PreviewImageTest {
    static final String ID_CARD = "440301199001011234";

    private static File png() throws Exception {
        File file = new File(MainApplication.getAppContext().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        }
        return file;
    }

    private static void shows(View root) throws Exception {
        ImageView image = (ImageView) root.findViewById(R.id.imgPreview);
        Screens.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(View.GONE, root.findViewById(R.id.progress).getVisibility());
    }

    private static PreviewImageActivity open(String key, Object value) {
        Intent intent = new Intent(MainApplication.getAppContext(), PreviewImageActivity.class);
        if (value instanceof Integer) {
            intent.putExtra("ImageType", (Integer) value).putExtra("ImagePath", key);
        } else {
            intent.putExtra(key, (String) value);
        }
        return Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
    }

    @Test
    public void localFileUrlAndIdCardPhotoAreShown() throws Exception {
        Screens.signIn("13800138000");
        PreviewImageActivity missing = open(ID_CARD, 3);
        Screens.waitFor(() -> "身份证照片下载失败".equals(ShadowToast.getTextOfLatestToast()));

        File photo = png();
        shows(open("File", photo.getPath()).getWindow().getDecorView());
        shows(open("Url", System.getProperty("renter.assets") + "/app/android/advert.png").getWindow().getDecorView());
        ApiClient api = ApiClient.getInstance();
        OssToken token = api.queryDoorStatus("13800138000", ID_CARD, 1);
        ImageUploader.upload(token, photo.getPath());
        api.updateProfile("张三", ID_CARD, "深圳市南山区科技园路1号", token.getPath(), "");
        shows(open(ID_CARD, 3).getWindow().getDecorView());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("ImageType", 3);
        args.putString("ImagePath", ID_CARD);
        PreviewImageDialog dialog = new PreviewImageDialog();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "PreviewImageDialog");
        Screens.waitFor(() -> dialog.getView() != null);
        shows(dialog.getView());
    }
}
