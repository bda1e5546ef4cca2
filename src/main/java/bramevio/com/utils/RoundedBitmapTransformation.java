/*
 * Glide transformation that copies the source into a new transparent ARGB_8888 bitmap of the same
 * size, drawing it through a BitmapShader as a rounded rectangle inset by margin. For each corner
 * flag that is set, it then paints that whole quadrant from the same shader, which squares that
 * corner. getId folds every setting into the cache key, so differently configured instances keep
 * separate cached results.
 */
package bramevio.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedBitmapTransformation extends BitmapTransformation {

    /**
     * Used as both the x and y corner radius, in bitmap pixels.
     */
    private final int radius;
    /**
     * Inset applied on all four sides; the band outside the rounded rectangle stays transparent.
     */
    private final int margin;
    private boolean roundBottomLeft = false;
    private boolean roundBottomRight = false;
    private boolean roundTopLeft = false;
    private boolean roundTopRight = false;

    // radius is the corner radius
    // margin is the border
    public RoundedBitmapTransformation(Context context, int radius, int margin) {
        // This constructor leaves every corner flag false, so all four corners are rounded.
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    // radius is the corner radius
    // margin is the border
    public RoundedBitmapTransformation(Context context, int radius, int margin, boolean roundBottomLeft, boolean roundBottomRight, boolean roundTopLeft, boolean roundTopRight) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // A null source is passed straight back.
        if (toTransform == null) {
            return toTransform;
        }

        Paint paint = new Paint();
        // Anti-aliasing smooths the curved edges of the rounded rectangle.
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // Make the background of the bitmap transparent
        Bitmap bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);

        if (bitmap == null) {
            return toTransform;
        }

        Canvas canvas = new Canvas(bitmap);
        // Example: a 200x100 source with margin 4 and radius 10 gets a rounded rectangle from
        // (4,4) to (196,96), with 10-pixel corner curves.
        canvas.drawRoundRect(new RectF(margin, margin, toTransform.getWidth() - margin, toTransform.getHeight() - margin), radius, radius, paint);

        // fill the flagged quadrants so those corners stay square
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Continuing that example, roundBottomLeft fills (0,50) to (100,100) from the shader,
        // replacing both the curve and the margin band in that quarter with source pixels.
        if (roundBottomLeft) {
            canvas.drawRect(0, height / 2, width / 2, height, paint);
        }
        if (roundBottomRight) {
            canvas.drawRect(width / 2, height / 2, width, height, paint);
        }
        if (roundTopLeft) {
            canvas.drawRect(0, 0, width / 2, height / 2, paint);
        }
        if (roundTopRight) {
            canvas.drawRect(width / 2, 0, width, height / 2, paint);
        }

        // The original bitmap is owned by Glide, which returns it to the pool itself

        return bitmap;
    }

    @Override
    public String getId() {
        // Cache key covers radius, margin and corner flags.
        return "rounded(radius=" + radius + ", margin=" + margin
                + ", bl=" + roundBottomLeft + ", br=" + roundBottomRight
                + ", tl=" + roundTopLeft + ", tr=" + roundTopRight + ")";
    }
}
