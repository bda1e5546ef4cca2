/*
 * Supplies images for HTML shown in a TextView. getDrawable returns an empty placeholder at once
 * and starts an ImageLoader request for each source. When the image arrives, the placeholder takes
 * the image's intrinsic size, and the TextView's text is set again so the layout picks up the new
 * size.
 */
package bramevio.com.utils;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class TextViewImageGetter implements Html.ImageGetter {

    private TextView textView;

    public TextViewImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Until the load finishes, the placeholder has no image and draws nothing.
        HtmlImageDrawable result = new HtmlImageDrawable();

        SimpleTarget<GlideDrawable> target = new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Runs when the loaded drawable is delivered; this is the only place the
                // placeholder receives its image.
                result.setImage(resource);
            }
        };
        ImageLoader.with(textView.getContext()).load(source)
                .into(target);
        return result;
    }

    private class HtmlImageDrawable extends BitmapDrawable {
        protected Drawable image;

        public void setImage(Drawable image) {
            this.image = image;
            int width = this.image.getIntrinsicWidth();
            int height = this.image.getIntrinsicHeight();
            this.image.setBounds(0, 0, width, height);

            // The placeholder's own bounds must match the image, because these are the bounds the
            // text layout measures.
            setBounds(0, 0, width, height);
            if(textView != null) {
                // Hack to force textview update.
                textView.setText(textView.getText());
            }
        }

        @Override
        public void draw(Canvas canvas) {
            // Drawing is handed to the loaded image, whose bounds start at the origin of this
            // drawable.
            if(image != null) {
                image.draw(canvas);
            }
        }
    }

}
