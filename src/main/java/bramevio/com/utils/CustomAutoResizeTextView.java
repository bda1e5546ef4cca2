/*
 * Text view that, outside the layout editor, turns on uniform auto-sizing and sets one of the
 * typefaces held by the Bramevio instance, chosen by the CustomFont fontStyle attribute. Each
 * constructor calls applyFont after the superclass is built, so the chosen typeface replaces
 * whatever the base class set.
 */
package bramevio.com.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import bramevio.com.Bramevio;
import bramevio.com.R;

/**
 * This class is to handle sub font files for more than 1 font loaded
 *
 */


public class CustomAutoResizeTextView extends AppCompatTextView {

    /**
     * The code read from XML in applyFont; it stays 0 when the layout editor skips applyFont.
     */
    private int fontStyle;
    private int pendingStyle = 0;

    public CustomAutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    public CustomAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CustomAutoResizeTextView(Context context) {
        super(context);
        applyFont(context, null);
    }


    /**
     * Skipped in the layout editor, where the Bramevio instance is not available.
     */
    private void applyFont(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            // Text size is fitted between 12sp and 17sp in 1sp steps.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 12, 17, 1, TypedValue.COMPLEX_UNIT_SP);
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
            // With no fontStyle attribute, including the one-argument constructor's null attrs,
            // the code is 1, the main light typeface.
            fontStyle = array.getInt(R.styleable.CustomFont_fontStyle, 1);
            // Recognised codes are 1 to 5, 12, 13 and 20; any other value keeps the typeface the
            // superclass set.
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
            // The TypedArray is released only after the switch has used the value.
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement, including the auto-sized text, is left entirely to the superclass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
