/*
 * Recovers from an IndexOutOfBoundsException thrown while measuring text. On that exception,
 * onMeasure measures again through a fallback path. For styled text, it pads a copy of the text
 * with spaces around spans, one span at a time, until measurement succeeds. It then removes the
 * padding spaces one by one, keeping only those whose removal makes measurement fail again. Plain
 * text, or text whose padding never helps, is measured with every span dropped. Each attempt calls
 * setText, so the view ends up showing the text that was measured last.
 */
package bramevio.com.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class JellyBeanSpanFixTextView extends CustomTextView {
  private static final String TAG = "JellyBeanSpanFixTextView";

  public JellyBeanSpanFixTextView(Context context) {
    super(context);
  }

  public JellyBeanSpanFixTextView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public JellyBeanSpanFixTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    try {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } catch (IndexOutOfBoundsException e) {
      // Only this exception triggers the fallback; any other error from measurement propagates.
      measureWithSpans(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private void measurePlain(int widthMeasureSpec, int heightMeasureSpec) {
    // toString discards all spans, leaving only the characters.
    measureWithText(getText().toString(), widthMeasureSpec, heightMeasureSpec);
  }

  private void measureWithSpans(int widthMeasureSpec, int heightMeasureSpec) {
    CharSequence text = getText();
    if (text instanceof Spanned) {
      // Padding is done on a copy, so the text the view held before is not changed while attempts
      // are made.
      this.measureFixed(new SpannableStringBuilder(text), widthMeasureSpec, heightMeasureSpec);
    } else {
      this.measurePlain(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private void measureFixed(SpannableStringBuilder spannableStringBuilder, int widthMeasureSpec, int heightMeasureSpec) {
    SpanFixResult fixSpans = this.fixSpans(spannableStringBuilder, widthMeasureSpec, heightMeasureSpec);

    if (fixSpans.hasSpans) {
      this.restoreSpans(widthMeasureSpec, heightMeasureSpec, spannableStringBuilder, fixSpans);
    } else {
      this.measurePlain(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private SpanFixResult fixSpans(SpannableStringBuilder spannableStringBuilder, int widthMeasureSpec, int heightMeasureSpec) {
    int length = spannableStringBuilder.length();
    Object[] spans = spannableStringBuilder.getSpans(0, length, Object.class);
    List<Object> leadingSpans = new ArrayList<>(spans.length);
    List<Object> trailingSpans = new ArrayList<>(spans.length);
    int spanCount = spans.length;
    // Padding builds up: each pass keeps the spaces from earlier spans and adds more, then
    // measures. The first measurement that succeeds returns the spans padded so far, and if every
    // pass fails the result is empty.
    for (int s = 0; s < spanCount; s++) {
      Object span = spans[s];
      int spanStart = spannableStringBuilder.getSpanStart(span);
      // A span that starts at 0 gives index -1, which always allows a space in front of it.
      if (this.canInsertSpaceAt(spannableStringBuilder, spanStart - 1)) {
        spannableStringBuilder.insert(spanStart, " ");
        leadingSpans.add(span);
      }
      // The end is read after any leading insert, so it reflects the shifted positions.
      int spanEnd = spannableStringBuilder.getSpanEnd(span);
      if (this.canInsertSpaceAt(spannableStringBuilder, spanEnd)) {
        spannableStringBuilder.insert(spanEnd, " ");
        trailingSpans.add(span);
      }
      try {
        this.measureWithText(spannableStringBuilder, widthMeasureSpec, heightMeasureSpec);
        return SpanFixResult.of(leadingSpans, trailingSpans);
      } catch (IndexOutOfBoundsException unused) {
      }
    }
    return SpanFixResult.empty();
  }

  private static class SpanFixResult {
    public final boolean hasSpans;
    public final List<Object> leadingSpans;
    public final List<Object> trailingSpans;

    private SpanFixResult(boolean hasSpans, List<Object> leadingSpans, List<Object> trailingSpans) {
      this.hasSpans = hasSpans;
      this.leadingSpans = leadingSpans;
      this.trailingSpans = trailingSpans;
    }

    public static SpanFixResult of(List<Object> leadingSpans, List<Object> trailingSpans) {
      return new SpanFixResult(true, leadingSpans, trailingSpans);
    }

    public static SpanFixResult empty() {
      return new SpanFixResult(false, null, null);
    }
  }

  /**
   * True before the text starts, or at an index inside the text whose character is not a space. An
   * index equal to the length returns false, so no trailing space is added at the very end of the
   * text.
   */
  private boolean canInsertSpaceAt(CharSequence charSequence, int index) {
    return index < 0 || (index < charSequence.length() && charSequence.charAt(index) != ' ');
  }

  @SuppressLint({"WrongCall"})
  private void restoreSpans(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder spannableStringBuilder, SpanFixResult spanFixResult) {
    // Trailing spaces are removed first. Each one sits just after its span's end; if measuring
    // fails without it, it is put back.
    for (Object span : spanFixResult.trailingSpans) {
      int spanEnd = spannableStringBuilder.getSpanEnd(span);
      spannableStringBuilder.delete(spanEnd, spanEnd + 1);
      try {
        this.measureWithText(spannableStringBuilder, widthMeasureSpec, heightMeasureSpec);
      } catch (IndexOutOfBoundsException unused) {
        spannableStringBuilder.insert(spanEnd, " ");
      }
    }
    boolean measureAgain = true;
    // The character just before each span's start is the padding space that fixSpans inserted.
    for (Object span : spanFixResult.leadingSpans) {
      int spanStart = spannableStringBuilder.getSpanStart(span);
      int spaceIndex = spanStart - 1;
      spannableStringBuilder.delete(spaceIndex, spanStart);
      try {
        this.measureWithText(spannableStringBuilder, widthMeasureSpec, heightMeasureSpec);
        measureAgain = false;
      } catch (IndexOutOfBoundsException unused2) {
        spannableStringBuilder.insert(spaceIndex, " ");
        measureAgain = true;
      }
    }
    // measureAgain reflects only the last leading-span attempt. If that attempt succeeded, measureWithText
    // has already measured the final text. With no leading spans, this block always runs.
    if (measureAgain) {
      setText(spannableStringBuilder);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @SuppressLint({"WrongCall"})
  private void measureWithText(CharSequence charSequence, int widthMeasureSpec, int heightMeasureSpec) {
    setText(charSequence);
    // Calls the superclass measurement directly, so a failure surfaces to the caller here rather
    // than re-entering this class's onMeasure retry logic.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
