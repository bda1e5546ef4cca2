package bramevio.com.utils;

import android.os.Parcel;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex replacement on a CharSequence that keeps spans instead of
 * relying on replacement on a String.
 *
 */

public class RegexSpanReplacer {
    private final CharSequence input;
    private final Matcher matcher;
    private final CharSequence replacement;
    /**
     * Index in input just past the last match; text before each next match is copied from here.
     */
    private int position;
    private final boolean isSpanned;


    private RegexSpanReplacer(CharSequence input, Matcher matcher,
        CharSequence replacement) {
        this.input = input;
        this.replacement = replacement;
        this.matcher = matcher;
        position = 0;
        // Only a Spanned replacement is copied per match; plain text is appended directly.
        isSpanned = replacement instanceof Spanned;
    }

    private void appendSegment(SpannableStringBuilder result) {
        // Copies the unmatched text between the previous match and this one, then the replacement.
        result.append(input.subSequence(position, matcher.start()));
        result.append(isSpanned ? parcelCopy(replacement) : replacement);
        position = matcher.end();
    }

    // Copies the sequence with its spans through a Parcel so each match gets its own span objects.
    private CharSequence parcelCopy(CharSequence charSequence) {
        Parcel p = Parcel.obtain();
        try {
            TextUtils.writeToParcel(charSequence, p, 0);
            p.setDataPosition(0);
            return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    private CharSequence replaceAll() {
        SpannableStringBuilder result = new SpannableStringBuilder();
        // Zero matches yield a copy of the whole input, spans included.
        while (matcher.find()) {
            appendSegment(result);
        }
        return appendRemainder(result);
    }

    public static CharSequence replace(CharSequence input, String regex,
        CharSequence replacement) {
        // The regex is compiled on every call; group references like $1 in the replacement are not
        // expanded.
        Matcher matcher = Pattern.compile(regex).matcher(input);
        return new RegexSpanReplacer(input, matcher, replacement)
            .replaceAll();
    }

    public SpannableStringBuilder appendRemainder(SpannableStringBuilder builder) {
        builder.append(input.subSequence(position, input.length()));
        return builder;
    }
}
