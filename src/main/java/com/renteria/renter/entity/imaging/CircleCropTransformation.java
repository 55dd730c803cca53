/*
 * Glide bitmap transformation that cuts the centre square out of an image and paints it as an
 * anti-aliased circle onto a square ARGB_8888 bitmap. It reuses a bitmap from Glide's pool when
 * one is available.
 */
package com.renteria.renter.entity.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

  public CircleCropTransformation(Context context) {
    super(context);
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // The requested outWidth and outHeight are ignored; each side of the result equals the
    // source's shorter side.
    return circleCrop(pool, toTransform);
  }

  private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
    if (source == null) {
      return null;
    }

    // Centres the square on the longer axis, e.g. a 300x200 source gives diameter 200, x 50 and y
    // 0.
    int diameter = Math.min(source.getWidth(), source.getHeight());
    int x = (source.getWidth() - diameter) / 2;
    int y = (source.getHeight() - diameter) / 2;

    Bitmap squared = Bitmap.createBitmap(source, x, y, diameter, diameter);

    // A pooled bitmap is tried first; a new one is created only when the pool returns none for
    // this size and config.
    Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(shader);
    paint.setAntiAlias(true);

    // The circle touches all four edges of the square, and this paint draws nothing outside it.
    float radius = diameter / 2f;
    canvas.drawCircle(radius, radius, radius, paint);

    return result;
  }

  @Override
  public String getId() {
    // Identifies the transformation to Glide; since it takes no parameters, the class name alone
    // distinguishes it.
    return getClass().getName();
  }
}
