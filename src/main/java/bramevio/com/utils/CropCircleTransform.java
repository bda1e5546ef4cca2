/*
 * Crops a bitmap for Glide into a centered circle whose diameter is the shorter side. A square
 * bitmap is taken from the pool or newly allocated, and a clamped shader of the source, shifted so
 * the centered square lines up with the canvas, paints an antialiased circle onto it. The result
 * is a size by size bitmap, whatever outWidth and outHeight ask for.
 */
package bramevio.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransform implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public CropCircleTransform(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransform(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // For a 300x200 source, size is 200, the horizontal offset is (300 - 200) / 2 = 50 and the
        // vertical offset is 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        Bitmap bitmap = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // Translating the shader by the negative offsets moves the centered square to the canvas
        // origin; in the 300x200 case the shift is -50, 0.
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The circle is centered at (r, r) with radius r, so a 200 pixel square gets r = 100 and
        // the circle touches all four edges.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key; because it is a constant, all instances share
        // cached results.
        return "CropCircleTransformation()";
    }
}
