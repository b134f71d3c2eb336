/*
 * transform ignores the pool and the requested output size and always returns a new square bitmap
 * whose side is the source's shorter side. circleCrop paints the source through a shader onto a
 * circle in that bitmap. getId gives every instance one shared cache identity.
 */
package com.norvomex.app.quannei.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops a picture to the largest circle centred on it, e.g. for
 * portraits. Outside the circle the result is transparent.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(toTransform);
    }

    private static Bitmap circleCrop(Bitmap source) {
        if (source == null) {
            return null;
        }
        // Example: a 300 × 200 source gives size 200, dx 50 and dy 0, so source columns 50 to 249
        // fill the circle.
        int size = Math.min(source.getWidth(), source.getHeight());
        // The shader is shifted so the middle square of the source sits under the circle.
        float dx = (source.getWidth() - size) / 2f;
        float dy = (source.getHeight() - size) / 2f;
        Matrix matrix = new Matrix();
        matrix.setTranslate(-dx, -dy);
        // CLAMP only matters at the edges; the translated square lies wholly inside the source.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        // ARGB_8888 keeps an alpha channel, so the corners that are never drawn stay transparent;
        // the bitmap is newly created, not taken from the pool.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        // Radius r is size / 2, e.g. 100 for a 200 × 200 result; anti-aliasing smooths the
        // circle's edge.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * Glide uses this as part of the cache key, so it must be the same for every instance.
     */
    @Override
    public String getId() {
        return "com.norvomex.app.quannei.ui.GlideCircleTransform";
    }
}
