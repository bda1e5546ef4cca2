/*
 * Draws a circular count badge in the top-right corner of an image: a filled circle in the
 * background colour, a 2-pixel ring and centred text, both in the text colour. The badge is hidden
 * while the text is null or "0", and in the layout editor. Colour, text size and text reach the
 * paints through init, which each setter calls again. The right and top margins are read only from
 * XML attributes when the view is constructed.
 */
package bramevio.com.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import bramevio.com.R;

public class BadgeImageView extends ImageView {
    /**
     * Badge text; null or "0" hides the badge.
     */
    private String text;
    private Paint backgroundPaint;
    private Paint borderPaint;
    private Paint textPaint;
    private int backgroundColor = Color.RED;
    private int textColor = Color.WHITE;
    /**
     * Text size handed to Paint, in pixels.
     */
    private float textSize = 18;
    /**
     * Insets of the badge from the right and top edges, resolved by getDimension. They stay 0 when
     * no attribute is given.
     */
    private float marginX;
    private float marginY;
    /**
     * Reused on each draw to measure the text, so the circle's size follows the text.
     */
    private Rect textBounds;

    public BadgeImageView(Context context) {
        super(context);
        init(null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Rebuilds the paints from the current colours and text size (red and white at size 18 by
     * default); margins change only when attributes are given.
     */
    private void init(@Nullable AttributeSet set) {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(textColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textBounds = new Rect();
        if (set != null) {
            // badgeMarginRight sets marginX and badgeMarginTop sets marginY, each 0 when absent.
            TypedArray ta = getContext().obtainStyledAttributes(set, R.styleable.BadgeImageView);
            marginX = ta.getDimension(R.styleable.BadgeImageView_badgeMarginRight, 0);
            marginY = ta.getDimension(R.styleable.BadgeImageView_badgeMarginTop, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skips the badge in the layout editor preview.
        if (isInEditMode()) return;
        if (text == null || text.equals("0")) return;

        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        textPaint.getFontMetrics();

        // The radius grows with text height. A 13-pixel-tall digit gives radius 18, so the centre
        // sits at (width - marginX - 18, marginY + 18) and the circle just touches both margins.
        int radius = textBounds.height() + 5;

        int x = canvas.getWidth();
        canvas.getHeight();

        // Badge circle in the top-right corner, shifted inward by the margins
        canvas.drawCircle(x - (marginX + radius), radius + marginY, textBounds.height() + 5, backgroundPaint);
        canvas.drawCircle(x - (marginX + radius), radius + marginY, textBounds.height() + 5, borderPaint);
        // Align.CENTER centres the text horizontally on the circle, and its baseline is placed 5
        // pixels below the circle's centre.
        canvas.drawText(text, x - (marginX + radius), radius + marginY + 5, textPaint);
    }


    /**
     * Each setter rebuilds the paints; setText also requests a redraw so the new count shows at once.
     */
    public void setText(String text) {
        this.text = text;
        init(null);
        invalidate();
    }

    /**
     * These three setters do not invalidate, so the new look appears only on the next redraw, such
     * as after the next setText.
     */
    public void setTextBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        init(null);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        init(null);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        init(null);
    }

    /**
     * This four-argument constructor exists only on API 21 and later.
     */
    @TargetApi(21)
    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }
}
