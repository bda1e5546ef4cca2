/*
 * Binds the detail fragment's layout to its view fields and releases them again. The constructor
 * takes the fragment and the inflated root view, finds each child by resource id, checks its type,
 * and stores it straight into a matching field on the fragment. unbind() later sets all of those
 * fields back to null so the fragment no longer holds on to the view tree. The only shared state
 * is the `target` reference. unbind() may run once per binding, and only after the constructor has
 * filled the fields.
 */
package bramevio.com.controllers.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.BadgeImageView;
import bramevio.com.utils.CustomAutoResizeTextView;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.JellyBeanSpanFixTextView;
import bramevio.com.utils.viewscrollhelper.ObservableScrollView;

/**
 * Pairs one fragment with one inflated view tree through the ButterKnife `Unbinder` contract. A
 * caller keeps the instance it gets at bind time and calls unbind() when the view goes away, so
 * the fragment's view fields do not outlive their views.
 */
public class YaziDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind(). A null value here is how unbind()
     * detects that it has already run.
     */
    private YaziDetailFragment target;

    /**
     * Must be called on the main thread, after `source` has been inflated. It writes directly into
     * the fragment's fields, so those fields must be reachable from this package. Any missing id
     * or wrong view type stops binding with an exception, and the fields already assigned stay
     * set.
     */
    @UiThread
    public YaziDetailFragment_ViewBinding(YaziDetailFragment target, View source) {
        this.target = target;

        // `Utils.findRequiredViewAsType` searches `source` for the id and casts the result to the
        // given class. If the id is absent or the view has another type, it throws an exception
        // whose message includes the quoted field description, which is how a broken layout is
        // traced back to a field.
        target.relativeLayoutYaziDetailRoot = Utils.findRequiredViewAsType(source, R.id.relativeLayout_fragment_yazi_detail_root, "field 'relativeLayoutYaziDetailRoot'", RelativeLayout.class);
        // The lookup type here is RelativeLayout despite the field's name, so the layout element
        // with this id must be a RelativeLayout or a subclass of it.
        target.linearLayoutYaziDetailContainer = Utils.findRequiredViewAsType(source, R.id.linearLayout_fragment_yazi_detail_container, "field 'linearLayoutYaziDetailContainer'", RelativeLayout.class);
        target.progressBarYaziDetail = Utils.findRequiredViewAsType(source, R.id.progressBar_fragment_yazi_detail, "field 'progressBarYaziDetail'", ProgressBar.class);
        // The WebView and the ObservableScrollView below come from the same layout. Whatever
        // content the fragment shows through either one depends on both ids being present.
        target.webViewYaziDetail = Utils.findRequiredViewAsType(source, R.id.webView_fragment_yazi_detail, "field 'webViewYaziDetail'", WebView.class);
        // The type check requires the app's own ObservableScrollView class in the layout. A plain
        // ScrollView with the same id would fail the cast and abort the whole bind.
        target.scrollViewYaziDetailContainer = Utils.findRequiredViewAsType(source, R.id.scrollView_fragment_yazi_detail_container, "field 'scrollViewYaziDetailContainer'", ObservableScrollView.class);
        // The custom text view classes bound from here on are checked the same way. The layout
        // must declare JellyBeanSpanFixTextView, CustomAutoResizeTextView or CustomTextView
        // exactly, or a subclass, not a stock TextView.
        target.textViewYaziDetail = Utils.findRequiredViewAsType(source, R.id.textView_fragment_yazi_detail, "field 'textViewYaziDetail'", JellyBeanSpanFixTextView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.customAutoResizeTextView_yazar_detail_title, "field 'textViewTitle'", CustomAutoResizeTextView.class);
        target.imageViewYazar = Utils.findRequiredViewAsType(source, R.id.imageView_yazar_detail_author, "field 'imageViewYazar'", ImageView.class);
        target.textViewYazar = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_writer, "field 'textViewYazar'", CustomTextView.class);
        target.textViewGazete = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_newpaper, "field 'textViewGazete'", CustomTextView.class);
        target.imageViewCategory = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_category, "field 'imageViewCategory'", ImageView.class);
        // From here through the date and notification views, the bindings cover the summary block:
        // one text view per count source, plus an image and text for the combined total.
        target.linearLayoutTotal = Utils.findRequiredViewAsType(source, R.id.linearLayout_fragment_yazi_detail_total, "field 'linearLayoutTotal'", LinearLayout.class);
        target.linearLayoutSummary = Utils.findRequiredViewAsType(source, R.id.linearLayout_yazi_detail_summary, "field 'linearLayoutSummary'", LinearLayout.class);
        target.textViewHitComment = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_hit_comments, "field 'textViewHitComment'", CustomTextView.class);
        target.textViewHitEmoji = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_hit_emoji, "field 'textViewHitEmoji'", CustomTextView.class);
        target.textViewHitBramevio = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_hit_bramevio, "field 'textViewHitBramevio'", CustomTextView.class);
        target.textViewHitTwitter = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_hit_twitter, "field 'textViewHitTwitter'", CustomTextView.class);
        target.textViewHitFacebook = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_hit_facebook, "field 'textViewHitFacebook'", CustomTextView.class);
        target.textViewHitAll = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_hit_all, "field 'textViewHitAll'", CustomTextView.class);
        target.imageViewHitAll = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_hit_all, "field 'imageViewHitAll'", ImageView.class);
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_summary_date, "field 'textViewDate'", CustomTextView.class);
        target.imageViewNotification = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_notification, "field 'imageViewNotification'", ImageView.class);
        // The title, social and two options-bar containers are bound as plain LinearLayouts. The
        // fragment receives only the container references, and any show or hide logic lives
        // outside this class.
        target.linearLayoutTitleContainer = Utils.findRequiredViewAsType(source, R.id.linearLayout_yazi_detail_title_container, "field 'linearLayoutTitleContainer'", LinearLayout.class);
        target.linearLayoutSocialContainer = Utils.findRequiredViewAsType(source, R.id.linearLayout_fragment_yazi_detail_social_container, "field 'linearLayoutSocialContainer'", LinearLayout.class);
        target.linearLayoutOptionsBar = Utils.findRequiredViewAsType(source, R.id.linearLayout_yazi_detail_options, "field 'linearLayoutOptionsBar'", LinearLayout.class);
        target.linearLayoutCommentOptionsBar = Utils.findRequiredViewAsType(source, R.id.linearLayout_fragment_yazi_detail_comment_options, "field 'linearLayoutCommentOptionsBar'", LinearLayout.class);
        target.linearLayoutCommentEmojiBar = Utils.findRequiredViewAsType(source, R.id.linearLayout_fragment_yazi_detail_comment_emoji, "field 'linearLayoutCommentEmojiBar'", LinearLayout.class);
        target.imageViewCloseButton = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_close_button, "field 'imageViewCloseButton'", ImageView.class);
        // As with the container above, the name says linear but the checked type is
        // RelativeLayout. This one is looked up by the comments-container id.
        target.linearLayoutYaziCommentContainer = Utils.findRequiredViewAsType(source, R.id.relativeLayout_fragment_yazi_detail_comments_container, "field 'linearLayoutYaziCommentContainer'", RelativeLayout.class);
        // The comment list, its progress bar and its empty-state text are separate views. The
        // fragment can therefore switch between loading, list and "no comment" states by changing
        // visibility on these three fields.
        target.recyclerViewCommentList = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment_list, "field 'recyclerViewCommentList'", RecyclerView.class);
        target.progressBarYaziDetailComment = Utils.findRequiredViewAsType(source, R.id.progress_fragment_yazi_detail_comment, "field 'progressBarYaziDetailComment'", ProgressBar.class);
        target.customTextViewCommentNoComment = Utils.findRequiredViewAsType(source, R.id.customTextView_comment_no_comment, "field 'customTextViewCommentNoComment'", CustomTextView.class);
        target.linearLayoutEmoji = Utils.findRequiredViewAsType(source, R.id.linearLayout_emoji, "field 'linearLayoutEmoji'", LinearLayout.class);
        // Six image views and, further down, six text views share the suffixes 1 to 6. Index n of
        // each group comes from ids that differ only in that suffix, so adding a seventh emoji
        // needs a new id pair in the layout, two new fields, two lookups here and two nulling
        // lines in unbind().
        target.imageViewCommentEmoji1 = Utils.findRequiredViewAsType(source, R.id.imageView_fragment_yazi_detail_comment_emoji_1, "field 'imageViewCommentEmoji1'", ImageView.class);
        target.imageViewCommentEmoji2 = Utils.findRequiredViewAsType(source, R.id.imageView_fragment_yazi_detail_comment_emoji_2, "field 'imageViewCommentEmoji2'", ImageView.class);
        target.imageViewCommentEmoji3 = Utils.findRequiredViewAsType(source, R.id.imageView_fragment_yazi_detail_comment_emoji_3, "field 'imageViewCommentEmoji3'", ImageView.class);
        target.imageViewCommentEmoji4 = Utils.findRequiredViewAsType(source, R.id.imageView_fragment_yazi_detail_comment_emoji_4, "field 'imageViewCommentEmoji4'", ImageView.class);
        target.imageViewCommentEmoji5 = Utils.findRequiredViewAsType(source, R.id.imageView_fragment_yazi_detail_comment_emoji_5, "field 'imageViewCommentEmoji5'", ImageView.class);
        target.imageViewCommentEmoji6 = Utils.findRequiredViewAsType(source, R.id.imageView_fragment_yazi_detail_comment_emoji_6, "field 'imageViewCommentEmoji6'", ImageView.class);
        target.customTextViewCommentEmoji1 = Utils.findRequiredViewAsType(source, R.id.customTextView_fragment_yazi_detail_comment_emoji_1, "field 'customTextViewCommentEmoji1'", CustomTextView.class);
        target.customTextViewCommentEmoji2 = Utils.findRequiredViewAsType(source, R.id.customTextView_fragment_yazi_detail_comment_emoji_2, "field 'customTextViewCommentEmoji2'", CustomTextView.class);
        target.customTextViewCommentEmoji3 = Utils.findRequiredViewAsType(source, R.id.customTextView_fragment_yazi_detail_comment_emoji_3, "field 'customTextViewCommentEmoji3'", CustomTextView.class);
        target.customTextViewCommentEmoji4 = Utils.findRequiredViewAsType(source, R.id.customTextView_fragment_yazi_detail_comment_emoji_4, "field 'customTextViewCommentEmoji4'", CustomTextView.class);
        target.customTextViewCommentEmoji5 = Utils.findRequiredViewAsType(source, R.id.customTextView_fragment_yazi_detail_comment_emoji_5, "field 'customTextViewCommentEmoji5'", CustomTextView.class);
        target.customTextViewCommentEmoji6 = Utils.findRequiredViewAsType(source, R.id.customTextView_fragment_yazi_detail_comment_emoji_6, "field 'customTextViewCommentEmoji6'", CustomTextView.class);
        target.customTextViewCommentAllComment = Utils.findRequiredViewAsType(source, R.id.customTextView_fragment_yazi_detail_all_comment, "field 'customTextViewCommentAllComment'", CustomTextView.class);
        target.imageViewOptionEmoji = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_emoji, "field 'imageViewOptionEmoji'", ImageView.class);
        target.imageViewOptionCloseComment = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_close_comment, "field 'imageViewOptionCloseComment'", ImageView.class);
        target.customTextViewWriteComment = Utils.findRequiredViewAsType(source, R.id.customTextView_fragment_yazi_detail_write_comment, "field 'customTextViewWriteComment'", CustomTextView.class);
        target.imageViewOptionEmojiBack = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_emoji_back, "field 'imageViewOptionEmojiBack'", ImageView.class);
        // This second set of six emoji image views uses ids under the options bar, not the comment
        // emoji bar. It is kept distinct from imageViewCommentEmoji1 to 6 even though the
        // numbering matches.
        target.imageViewOptionEmoji1 = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_emoji_1, "field 'imageViewOptionEmoji1'", ImageView.class);
        target.imageViewOptionEmoji2 = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_emoji_2, "field 'imageViewOptionEmoji2'", ImageView.class);
        target.imageViewOptionEmoji3 = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_emoji_3, "field 'imageViewOptionEmoji3'", ImageView.class);
        target.imageViewOptionEmoji4 = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_emoji_4, "field 'imageViewOptionEmoji4'", ImageView.class);
        target.imageViewOptionEmoji5 = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_emoji_5, "field 'imageViewOptionEmoji5'", ImageView.class);
        target.imageViewOptionEmoji6 = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_emoji_6, "field 'imageViewOptionEmoji6'", ImageView.class);
        target.imageViewOptionExpand = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_expand, "field 'imageViewOptionExpand'", ImageView.class);
        target.imageViewOptionMenu = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_menu, "field 'imageViewOptionMenu'", ImageView.class);
        target.linearLayoutOptionComments = Utils.findRequiredViewAsType(source, R.id.linearLayout_yazi_detail_comment, "field 'linearLayoutOptionComments'", LinearLayout.class);
        // The new-comment indicator must be the app's BadgeImageView, because the cast is to that
        // class and not to ImageView.
        target.badgeImageViewOptionComments = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_new_comment, "field 'badgeImageViewOptionComments'", BadgeImageView.class);
        target.imageViewOptionFonts = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_font, "field 'imageViewOptionFonts'", ImageView.class);
        target.imageViewOptionReadAloud = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_read_aloud, "field 'imageViewOptionReadAloud'", ImageView.class);
        target.imageViewOptionReadMode = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_option_read_mode, "field 'imageViewOptionReadMode'", ImageView.class);
        // These two FrameLayout ids have no prefix pattern like the other ids, and a rename in the
        // layout must be matched exactly here.
        target.frameLayoutWebView = Utils.findRequiredViewAsType(source, R.id.frameLayoutWebView, "field 'frameLayoutWebView'", FrameLayout.class);
        target.frameLayoutComment = Utils.findRequiredViewAsType(source, R.id.frameLayoutComment, "field 'frameLayoutComment'", FrameLayout.class);
        target.linearLayoutNewsContainer = Utils.findRequiredViewAsType(source, R.id.linearLayout_yazi_detail_news_container, "field 'linearLayoutNewsContainer'", LinearLayout.class);
        target.imageViewNews = Utils.findRequiredViewAsType(source, R.id.imageView_yazi_detail_news_image, "field 'imageViewNews'", ImageView.class);
        target.customTextViewNewsTitle = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_news_title, "field 'customTextViewNewsTitle'", CustomTextView.class);
        target.customTextViewNewsDate = Utils.findRequiredViewAsType(source, R.id.customTextView_yazi_detail_news_date, "field 'customTextViewNewsDate'", CustomTextView.class);
        // This is the last lookup. The set of fields bound above must stay identical to the set
        // cleared in unbind(), or a view reference will survive unbinding.
        target.progressBarYaziDetailGeneral = Utils.findRequiredViewAsType(source, R.id.progressBar_fragment_yazi_detail_general, "field 'progressBarYaziDetailGeneral'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied into a local so it can be cleared at once while the nulling below
        // still has a reference to the fragment.
        YaziDetailFragment target = this.target;
        // A second call finds `this.target` already null and throws. Callers must therefore call
        // unbind() once per binding and drop the Unbinder afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are touched. If anything below were to fail,
        // this binding still counts as released and will not retry.
        this.target = null;

        // Each of the 70 fields assigned in the constructor is set to null in the same order. This
        // lets the views and their parent hierarchy be collected while the fragment itself may
        // live on, for example while it sits on the back stack without a view.
        target.relativeLayoutYaziDetailRoot = null;
        target.linearLayoutYaziDetailContainer = null;
        target.progressBarYaziDetail = null;
        target.webViewYaziDetail = null;
        target.scrollViewYaziDetailContainer = null;
        target.textViewYaziDetail = null;
        target.textViewTitle = null;
        target.imageViewYazar = null;
        target.textViewYazar = null;
        target.textViewGazete = null;
        target.imageViewCategory = null;
        target.linearLayoutTotal = null;
        target.linearLayoutSummary = null;
        target.textViewHitComment = null;
        target.textViewHitEmoji = null;
        target.textViewHitBramevio = null;
        target.textViewHitTwitter = null;
        target.textViewHitFacebook = null;
        target.textViewHitAll = null;
        target.imageViewHitAll = null;
        target.textViewDate = null;
        target.imageViewNotification = null;
        target.linearLayoutTitleContainer = null;
        target.linearLayoutSocialContainer = null;
        target.linearLayoutOptionsBar = null;
        target.linearLayoutCommentOptionsBar = null;
        target.linearLayoutCommentEmojiBar = null;
        target.imageViewCloseButton = null;
        target.linearLayoutYaziCommentContainer = null;
        target.recyclerViewCommentList = null;
        target.progressBarYaziDetailComment = null;
        target.customTextViewCommentNoComment = null;
        target.linearLayoutEmoji = null;
        target.imageViewCommentEmoji1 = null;
        target.imageViewCommentEmoji2 = null;
        target.imageViewCommentEmoji3 = null;
        target.imageViewCommentEmoji4 = null;
        target.imageViewCommentEmoji5 = null;
        target.imageViewCommentEmoji6 = null;
        target.customTextViewCommentEmoji1 = null;
        target.customTextViewCommentEmoji2 = null;
        target.customTextViewCommentEmoji3 = null;
        target.customTextViewCommentEmoji4 = null;
        target.customTextViewCommentEmoji5 = null;
        target.customTextViewCommentEmoji6 = null;
        target.customTextViewCommentAllComment = null;
        target.imageViewOptionEmoji = null;
        target.imageViewOptionCloseComment = null;
        target.customTextViewWriteComment = null;
        target.imageViewOptionEmojiBack = null;
        target.imageViewOptionEmoji1 = null;
        target.imageViewOptionEmoji2 = null;
        target.imageViewOptionEmoji3 = null;
        target.imageViewOptionEmoji4 = null;
        target.imageViewOptionEmoji5 = null;
        target.imageViewOptionEmoji6 = null;
        target.imageViewOptionExpand = null;
        target.imageViewOptionMenu = null;
        target.linearLayoutOptionComments = null;
        target.badgeImageViewOptionComments = null;
        target.imageViewOptionFonts = null;
        target.imageViewOptionReadAloud = null;
        target.imageViewOptionReadMode = null;
        target.frameLayoutWebView = null;
        target.frameLayoutComment = null;
        target.linearLayoutNewsContainer = null;
        target.imageViewNews = null;
        target.customTextViewNewsTitle = null;
        target.customTextViewNewsDate = null;
        // The list ends with the same field that the constructor bound last. Keeping the two lists
        // line for line in step makes a forgotten field easy to spot when views are added or
        // removed.
        target.progressBarYaziDetailGeneral = null;
    }
}
