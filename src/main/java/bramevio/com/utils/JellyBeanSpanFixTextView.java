package bramevio.com.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that retries measuring with extra spaces around spans when the normal measure throws
 * IndexOutOfBoundsException.
 */
public class JellyBeanSpanFixTextView extends CustomTextView {
  private static final String TAG = "JellyBeanSpanFixTextView";

  public JellyBeanSpanFixTextView(Context context) {
    super(context);
  }

  public JellyBeanSpanFixTextView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public JellyBeanSpanFixTextView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
  }

  /**
   * Only IndexOutOfBoundsException triggers the workaround; any other exception propagates.
   */
  @Override
  protected void onMeasure(int i, int i2) {
    try {
      super.onMeasure(i, i2);
    } catch (IndexOutOfBoundsException e) {
      measureWithSpans(i, i2);
    }
  }

  private void measurePlain(int i, int i2) {
    // Measuring the toString() text drops every span, so styling is lost on this path.
    measureWithText(getText().toString(), i, i2);
  }

  private void measureWithSpans(int i, int i2) {
    CharSequence text = getText();
    if (text instanceof Spanned) {
      this.measureFixed(new SpannableStringBuilder(text), i, i2);
    } else {
      this.measurePlain(i, i2);
    }
  }

  private void measureFixed(SpannableStringBuilder spannableStringBuilder, int i, int i2) {
    System.currentTimeMillis();
    SpanFixResult fixSpans = this.fixSpans(spannableStringBuilder, i, i2);

    if (fixSpans.hasSpans) {
      this.restoreSpans(i, i2, spannableStringBuilder, fixSpans);
    } else {
      this.measurePlain(i, i2);
    }
  }

  /**
   * Spaces accumulate: each span's insertions stay in the text while later spans are tried. The
   * first attempt that measures ends the loop; for a span on "b" in "abc", the text becomes "a b
   * c". Returns empty when no attempt measures.
   */
  private SpanFixResult fixSpans(SpannableStringBuilder spannableStringBuilder, int i, int i2) {
    int length = spannableStringBuilder.length();
    Object[] spans = spannableStringBuilder.getSpans(0, length, Object.class);
    List<Object> arrayList = new ArrayList<>(spans.length);
    List<Object> arrayList2 = new ArrayList<>(spans.length);
    int length2 = spans.length;
    for (int i4 = 0; i4 < length2; i4++) {
      Object obj = spans[i4];
      int spanStart = spannableStringBuilder.getSpanStart(obj);
      if (this.canInsertSpaceAt(spannableStringBuilder, spanStart - 1)) {
        spannableStringBuilder.insert(spanStart, " ");
        arrayList.add(obj);
      }
      int spanEnd = spannableStringBuilder.getSpanEnd(obj);
      if (this.canInsertSpaceAt(spannableStringBuilder, spanEnd)) {
        spannableStringBuilder.insert(spanEnd, " ");
        arrayList2.add(obj);
      }
      try {
        this.measureWithText(spannableStringBuilder, i, i2);
        return SpanFixResult.of(arrayList, arrayList2);
      } catch (IndexOutOfBoundsException unused) {
      }
    }
    return SpanFixResult.empty();
  }

  private static class SpanFixResult {
    public final boolean hasSpans;
    public final List<Object> leadingSpans;
    public final List<Object> trailingSpans;

    private SpanFixResult(boolean z, List<Object> list, List<Object> list2) {
      this.hasSpans = z;
      this.leadingSpans = list;
      this.trailingSpans = list2;
    }

    public static SpanFixResult of(List<Object> list, List<Object> list2) {
      return new SpanFixResult(true, list, list2);
    }

    public static SpanFixResult empty() {
      return new SpanFixResult(false, null, null);
    }
  }

  /**
   * A negative index means the span starts at offset 0, where a space is always inserted.
   */
  private boolean canInsertSpaceAt(CharSequence charSequence, int i) {
    return i < 0 || (i < charSequence.length() && charSequence.charAt(i) != ' ');
  }

  @SuppressLint({"WrongCall"})
  private void restoreSpans(int i, int i2, SpannableStringBuilder spannableStringBuilder, SpanFixResult spanFixResult) {
    // Trailing spaces are removed first, then leading ones. Each removal is kept only if the text
    // still measures; otherwise the space is put back.
    for (Object obj : spanFixResult.trailingSpans) {
      int spanEnd = spannableStringBuilder.getSpanEnd(obj);
      spannableStringBuilder.delete(spanEnd, spanEnd + 1);
      try {
        this.measureWithText(spannableStringBuilder, i, i2);
      } catch (IndexOutOfBoundsException unused) {
        spannableStringBuilder.insert(spanEnd, " ");
      }
    }
    boolean z = true;
    for (Object obj2 : spanFixResult.leadingSpans) {
      int spanStart = spannableStringBuilder.getSpanStart(obj2);
      int i4 = spanStart - 1;
      spannableStringBuilder.delete(i4, spanStart);
      try {
        this.measureWithText(spannableStringBuilder, i, i2);
        z = false;
      } catch (IndexOutOfBoundsException unused2) {
        spannableStringBuilder.insert(i4, " ");
        z = true;
      }
    }
    // z reflects only the last leading-span attempt. If that attempt succeeded, measureWithText
    // has already measured the final text. With no leading spans, this block always runs.
    if (z) {
      setText(spannableStringBuilder);
      super.onMeasure(i, i2);
    }
  }

  @SuppressLint({"WrongCall"})
  private void measureWithText(CharSequence charSequence, int i, int i2) {
    // Measuring sets the view's text, so the text measured last is what the view shows, extra
    // spaces included.
    setText(charSequence);
    super.onMeasure(i, i2);
  }
}
