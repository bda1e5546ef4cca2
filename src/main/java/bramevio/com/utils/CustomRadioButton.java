/*
 * Radio button that applies a typeface from the Bramevio instance, selected by the CustomFont
 * fontStyle attribute, right after each constructor builds the base widget. Like CustomEditText,
 * it keeps the style code in a local variable rather than a field.
 */
package bramevio.com.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import bramevio.com.Bramevio;
import bramevio.com.R;

/**
 * This class is to handle sub font files for more than 1 font loaded
 *
 */


public class CustomRadioButton extends RadioButton {


    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CustomRadioButton(Context context) {
        super(context);
        applyFont(context, null);
    }


    private void applyFont(Context context, AttributeSet attrs) {
        // Only runs on a device; the layout editor has no Bramevio instance to supply typefaces.
        if (!isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
            // Absent attribute or null attrs gives 1, which maps to the main light typeface.
            int fontStyle = array.getInt(R.styleable.CustomFont_fontStyle, 1);
            // Only codes 1 to 5, 12, 13 and 20 change the typeface; an unlisted code leaves the
            // radio button's default one.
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
            // The TypedArray is recycled only on this device path, after the value has been read.
            array.recycle();
        }
    }

}
