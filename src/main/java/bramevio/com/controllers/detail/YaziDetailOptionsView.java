/*
 * Builds a reading-options panel, adds it hidden to a given container, and turns choices of color,
 * font, line height and font size into calls on a ReadingStyleListener. Each choice is stored as a
 * string preference holding an index or step, and an analytics event is sent for it. The
 * constructor wires all listeners first and then restores the saved choices by setting the seek
 * bar and checking radio buttons. Those listeners therefore push the restored style to the caller
 * during construction. Clicks on the outer container hide the panel, and isVisible, setVisible and
 * toggleVisibility let the caller show it.
 */
package bramevio.com.controllers.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listeners.ClickListeners;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

@SuppressLint("NonConstantResourceId")
public class YaziDetailOptionsView {

    /**
     * Assigned by ButterKnife.bind in setupViews from the inflated layout; each is null before
     * that call.
     */
    @BindView(R.id.relativeLayoutOptionsContainer)
    RelativeLayout relativeLayoutOptionsContainer;
    @BindView(R.id.linearLayoutOptionsContainer)
    LinearLayout linearLayoutOptionsContainer;
    @BindView(R.id.radioGroupColor)
    RadioGroup radioGroupColor;
    @BindView(R.id.radioGroupFont)
    RadioGroup radioGroupFont;
    @BindView(R.id.radioGroupLineHeight)
    RadioGroup radioGroupLineHeight;

    @BindView(R.id.radioGroupColorWhite)
    RadioButton radioGroupColorWhite;

    @BindView(R.id.seekBarFontSize)
    SeekBar seekBarFontSize;
    @BindView(R.id.textViewDecFontSize)
    TextView textViewDecFontSize;
    @BindView(R.id.textViewIncFontSize)
    TextView textViewIncFontSize;

    /**
     * Used to inflate the layout and as the context for analytics events.
     */
    private Context context;
    /**
     * Parent the panel is added to, once, in setupViews.
     */
    private RelativeLayout container;

    /**
     * Inflated panel; its visibility is what isVisible, setVisible and toggleVisibility read and
     * set.
     */
    private View rootView;
    /**
     * Receives every style change, including those fired while restoring saved choices inside the
     * constructor, so it must be ready before it is passed in.
     */
    private ReadingStyleListener styleListener;

    /**
     * Colors arrive as the R.color or AppConstants.ThemeColors constants picked in the color
     * switch; line height and font size arrive as computed integers.
     */
    public interface ReadingStyleListener {
        void setColors(int primaryColor, int backgroundColor, int dateColor, int secondaryColor);
        void setLineHeight(int value);
        void setFontSize(int value);
        void setTypeface(Typeface typeface);
    }

    /**
     * All setup runs here, so styleListener is already called before the constructor returns.
     */
    public YaziDetailOptionsView(Context context, RelativeLayout container, ReadingStyleListener styleListener) {
        this.context = context;
        this.container = container;
        this.styleListener = styleListener;
        setupViews();
    }

    /**
     * Falls back to step "2" when nothing is stored; a stored value that is not an integer makes
     * parseInt throw NumberFormatException.
     */
    private int getSavedFontSize() {
        return Integer.parseInt(AppUtils.getStringPref("YaziOptionFontSize", String.valueOf(2)));
    }

    private void setupViews() {
        // Inflated with no parent, so the XML root's layout params are dropped and MATCH_PARENT
        // params are set explicitly below.
        @SuppressLint("InflateParams") View contentView = View.inflate(context, R.layout.view_yazi_detail_options, null);
        ButterKnife.bind(this, contentView);
        rootView = contentView;
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Added once and hidden; showing the panel later only changes its visibility.
        container.addView(rootView);
        rootView.setVisibility(View.GONE);

        // A click on this container hides the panel without changing any option.
        relativeLayoutOptionsContainer.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                rootView.setVisibility(View.GONE);
            }
        });

        // The white option is only hidden, not removed, so the child indices of the other color
        // buttons, which are what gets stored, stay the same in both themes.
        if (AppUtils.isDarkTheme()) {
            radioGroupColorWhite.setVisibility(View.GONE);
        } else {
            radioGroupColorWhite.setVisibility(View.VISIBLE);

        }

        radioGroupColor.setOnCheckedChangeListener(new ClickListeners.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int optionValue) {
                super.onCheckedChanged(group, optionValue);

                // The option is identified by its position in the group rather than its ID, and
                // that index is stored so the restore at the end of setupViews checks the same
                // child.
                final int checkedId = group.getCheckedRadioButtonId();

                final RadioButton checkedRadio = rootView.findViewById(checkedId);
                int indexOfChecked = group.indexOfChild(checkedRadio);
                AppUtils.putStringPref("YaziOptionColor", String.valueOf(indexOfChecked));

                int primaryColor, backgroundColor, dateColor, secondaryColor;
                switch (indexOfChecked) {
                    case 0:
                        // In dark theme the first option swaps the theme's roles: text takes the
                        // theme background resource and the background takes the theme primary
                        // resource.
                        if (AppUtils.isDarkTheme()) {
                            primaryColor = AppConstants.ThemeColors.backgroundColorRes;
                            backgroundColor = AppConstants.ThemeColors.primaryColorRes;
                        } else {
                            primaryColor = R.color.readerText;
                            backgroundColor = R.color.readerBackground;
                        }
                        dateColor = R.color.readerDate;
                        secondaryColor = R.color.readerSecondary;
                        break;
                    case 1:
                        primaryColor = R.color.readerText;
                        backgroundColor = R.color.readerBackgroundOption1;
                        dateColor = R.color.readerDate;
                        secondaryColor = R.color.readerSecondary;
                        break;
                    case 2:
                        primaryColor = R.color.readerTextOption2;
                        backgroundColor = R.color.readerBackgroundOption2;
                        dateColor = R.color.readerDate;
                        secondaryColor = R.color.readerSecondary;
                        break;
                    case 3:
                        // text and background colors swapped
                        primaryColor = R.color.readerBackground;
                        backgroundColor = R.color.readerText;
                        dateColor = R.color.readerDate;
                        secondaryColor = R.color.readerSecondary;
                        break;
                    // Covers any index outside 0 to 3, such as -1 when the checked ID matches no
                    // view under rootView, using the light defaults.
                    default:
                        primaryColor = R.color.readerText;
                        backgroundColor = R.color.readerBackground;
                        dateColor = R.color.readerDate;
                        secondaryColor = R.color.readerSecondary;
                }

                styleListener.setColors(primaryColor, backgroundColor, dateColor, secondaryColor);

                AnalyticsEvents.track(context, "Event_An_Options_Color", indexOfChecked);
            }
        });

        radioGroupLineHeight.setOnCheckedChangeListener(new ClickListeners.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int optionValue) {
                super.onCheckedChanged(group, optionValue);

                final int checkedId = group.getCheckedRadioButtonId();
                final RadioButton checkedRadio = rootView.findViewById(checkedId);
                int indexOfChecked = group.indexOfChild(checkedRadio);
                AppUtils.putStringPref("YaziOptionLineHeight", String.valueOf(indexOfChecked));

                // Indices 0, 1 and 2 give 4, 8 and 12; the default stored index 1 gives 8.
                styleListener.setLineHeight(4 * (indexOfChecked + 1));

                AnalyticsEvents.track(context, "Event_An_Options_Line_Height", indexOfChecked);
            }
        });

        radioGroupFont.setOnCheckedChangeListener(new ClickListeners.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int optionValue) {
                super.onCheckedChanged(group, optionValue);

                final int checkedId = group.getCheckedRadioButtonId();
                final RadioButton checkedRadio = rootView.findViewById(checkedId);
                int indexOfChecked = group.indexOfChild(checkedRadio);
                AppUtils.putStringPref("YaziOptionFont", String.valueOf(indexOfChecked));

                // The font is taken from the checked button's own typeface, so each button's
                // styling defines the font it selects.
                styleListener.setTypeface(checkedRadio.getTypeface());

                AnalyticsEvents.track(context, "Event_An_Options_Font", indexOfChecked);
            }
        });

        // Read before the listeners are set, then used to restore the bar and the size at the end
        // of setupViews.
        int savedFontSize = getSavedFontSize();
        seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and programmatic setProgress calls alike, so any change of
                // progress both saves and applies the size.
                applyFontSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        textViewDecFontSize.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // Steps from the saved value, not the bar's progress; the two agree as long as
                // every change goes through applyFontSize.
                int actualProgress = getSavedFontSize();
                seekBarFontSize.setProgress(actualProgress - 1);
                // setProgress clamps to 0..max and calls onProgressChanged only when the progress
                // changes, so at or above max the step is applied here directly in case the
                // clamped bar does not move; at 0 the bar stays at 0 and nothing is applied.
                if (actualProgress >= seekBarFontSize.getMax()) {
                    applyFontSize(actualProgress - 1);
                }
            }
        });

        textViewIncFontSize.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                int actualProgress = getSavedFontSize();
                // Below max this fires onProgressChanged; if max were 5, a saved 5 gives
                // setProgress(6), clamped to 5 with no callback, and 5 is re-applied below.
                seekBarFontSize.setProgress(actualProgress + 1);
                // The same maximum check as the decrease button; the clamped bar progress is applied.
                if (actualProgress >= seekBarFontSize.getMax()) {
                    applyFontSize(seekBarFontSize.getProgress());
                }
            }
        });

        // setProgress fires onProgressChanged only if the value differs from the current progress,
        // so the size is also applied explicitly to reach the listener when they match.
        seekBarFontSize.setProgress(savedFontSize);
        applyFontSize(savedFontSize);

        // Restored after all listeners are registered: checking a button that is not yet checked
        // fires its group's listener, which stores the index again and sends the font, line height
        // or color to styleListener. Defaults are font 0, line height 1 and color 0.
        RadioButton radioButtonFont = ((RadioButton) radioGroupFont.getChildAt(Integer.parseInt(AppUtils.getStringPref("YaziOptionFont", String.valueOf(0)))));
        radioButtonFont.setChecked(true);
        ((RadioButton) radioGroupLineHeight.getChildAt(Integer.parseInt(AppUtils.getStringPref("YaziOptionLineHeight", String.valueOf(1))))).setChecked(true);
        ((RadioButton) radioGroupColor.getChildAt(Integer.parseInt(AppUtils.getStringPref("YaziOptionColor", String.valueOf(0))))).setChecked(true);
    }

    /**
     * Stores the raw step, then adds 2 on tablets and maps step s to s * 1.6 + 16 truncated to
     * int: step 2 gives 19.2, so 19, on a phone, and 4 * 1.6 + 16 = 22.4, so 22, on a tablet.
     */
    private void applyFontSize(int value) {
        AppUtils.putStringPref("YaziOptionFontSize", String.valueOf(value));

        if (HomeActivity.tablet) {
            value += 2;
        }

        styleListener.setFontSize((int) (value * 1.6 + 16));

        // The tracked value includes the tablet offset, unlike the stored one.
        AnalyticsEvents.track(context, "Event_An_Options_Size", value);
    }

    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public void toggleVisibility() {
        // Shows the panel when it is GONE or INVISIBLE and hides it otherwise.
        setVisible(rootView.getVisibility() != View.VISIBLE);
    }
}
