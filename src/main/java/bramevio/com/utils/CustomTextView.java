/*
 * Plain TextView that, on a device, looks up one of the Bramevio instance's typefaces from the
 * CustomFont fontStyle attribute and applies it during construction. All three constructors call
 * applyFont after the superclass constructor, so the font set here overrides the default.
 */
package bramevio.com.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import bramevio.com.Bramevio;
import bramevio.com.R;

/**
 * This class is to handle sub font files for more than 1 font loaded
 *
 */


public class CustomTextView extends TextView {

    /**
     * Stores the style code read from XML; it stays 0 in the layout editor, where applyFont reads
     * nothing.
     */
    private int fontStyle;
    private int pendingStyle = 0;

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CustomTextView(Context context) {
        super(context);
        applyFont(context, null);
    }


    private void applyFont(Context context, AttributeSet attrs) {
        // Skipped in the layout editor, since the Bramevio typefaces are unavailable there.
        if (!isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
            // Defaults to 1, the main light typeface, when no fontStyle is given.
            fontStyle = array.getInt(R.styleable.CustomFont_fontStyle, 1);
            // Handled codes are 1 to 5, 12, 13 and 20; any other code keeps the TextView's own
            // typeface.
            switch (fontStyle) {
                case 1: {
                    this.setTypeface(Bramevio.getInstance().mainLightTypeface);
                    break;
                }
                case 2: {
                    this.setTypeface(Bramevio.getInstance().mainRegularTypeface);
                    break;
                }case 3: {
                    this.setTypeface(Bramevio.getInstance().secondaryUltraLightTypeface);
                    break;
                }
                case 4: {
                    this.setTypeface(Bramevio.getInstance().secondaryLightTypeface);
                    break;
                }
                case 5: {
                    this.setTypeface(Bramevio.getInstance().secondaryMediumTypeface);
                    break;
                }
                case 12: {
                    this.setTypeface(Bramevio.getInstance().secondaryBoldTypeface);
                    break;
                }
                case 13: {
                    this.setTypeface(Bramevio.getInstance().secondaryBlackTypeface);
                    break;
                }
                case 20:{
                    this.setTypeface(Bramevio.getInstance().mainBoldTypeface);
                    break;
                }
            }
            // The TypedArray is freed after use.
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Simply forwards to the superclass measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
