/*
 * Exercises an article's comment panel end to end against the stub server: listing, writing,
 * reacting, paging and the form's limits. Each test opens the first article through DetailScreens,
 * opens the panel and waits until the list holds the expected number of entries. Checks go through
 * the screen's views. ask and commentId post forms straight to the stub server, either to prepare
 * data or to see what it now holds. A deletion is driven the way a notification would drive it, by
 * broadcasting to NotificationActionReceiver.
 */
package bramevio.com.controllers.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bramevio.com.R;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.utils.receiver.NotificationActionReceiver;

public class CommentsTest extends DetailScreens {

    /** The first article of the list, "What the by-election really told us", with its two comments open. */
    private RecyclerView openComments(YaziDetailActivity screen, int count) {
        // Tapping the new-comment icon opens the panel. The wait needs both the adapter's count
        // and at least one laid-out row, since the row helpers read child views.
        screen.findViewById(R.id.imageView_yazi_detail_new_comment).performClick();
        RecyclerView comments = screen.findViewById(R.id.recyclerView_comment_list);
        waitAWhile(count + " comments", () -> comments.getAdapter().getItemCount() == count && comments.getChildCount() > 0);
        return comments;
    }

    private static String row(RecyclerView comments, int row, int id) {
        // row is an index among laid-out children, which matches the adapter position only while
        // the list is scrolled to the top.
        return ((TextView) comments.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The stub server's answer to a form, as a client of its own. */
    private JsonNode ask(String endpoint, String form) throws Exception {
        // For ask("getYaziActivity", "YaziID=2001") this is a request to /v.2.0/getYaziActivity/
        // on the stub server's port.
        URLConnection c = new URL("http://127.0.0.1:" + server.port() + "/v.2.0/" + endpoint + "/").openConnection();
        // Asking for output makes the connection send the form as a POST body. The caller must
        // URL-encode the form, as in comment+1.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, so a failed request never yields an empty
        // tree.
        return new ObjectMapper().readTree(c.getInputStream());
    }

    /** The server's id of this device's comment with the text, as a notification about it carries. */
    private long commentId(String text) throws Exception {
        // path never returns null; a missing field gives an empty node, so an answer without
        // results ends in the AssertionError below.
        for (JsonNode comment : ask("getYaziActivity", "YaziID=2001").path("data").path("results")) {
            if (text.equals(comment.path("comment").asText())) {
                // The first comment with exactly this text wins.
                return comment.path("id").asLong();
            }
        }
        throw new AssertionError("no comment " + text);
    }

    @Test
    public void aReaderListsWritesAndDeletesComments() throws Exception {
        YaziDetailActivity screen = firstArticle();
        RecyclerView comments = openComments(screen, 2);
        assertEquals("j_smith", row(comments, 0, R.id.custom_text_view_sender));
        // The count label matches the two comments the list opened with.
        assertEquals("2", text(screen, R.id.customTextView_fragment_yazi_detail_all_comment));

        screen.findViewById(R.id.customTextView_fragment_yazi_detail_write_comment).performClick();
        waitAWhile("the comment form", () -> screen.findViewById(R.id.custom_edit_text_message) != null);
        View send = screen.findViewById(R.id.image_view_option_send);
        // The latest dialog before sending; the same reference after the click shows that the
        // empty send opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        send.performClick();
        assertSame("an empty comment asks nothing", before, ShadowDialog.getLatestDialog());
        ((EditText) screen.findViewById(R.id.custom_edit_text_message)).setText("A fair point, well made.");
        // Picks the third emoji with the comment; its count shows 1 once the comment is posted.
        screen.findViewById(R.id.image_view_emoji3).performClick();
        // With text but no name yet, sending asks for a name. The send after the name is given
        // posts the comment.
        send.performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        first(name.getWindow().getDecorView(), EditText.class).setText("reader42");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        send.performClick();

        // The new comment goes to the top of the list, making three entries.
        waitAWhile("the comment on top", () -> comments.getAdapter().getItemCount() == 3
                && row(comments, 0, R.id.custom_text_view_mesaj).equals("A fair point, well made."));
        assertEquals("reader42", row(comments, 0, R.id.custom_text_view_sender));
        assertEquals("3", text(screen, R.id.customTextView_fragment_yazi_detail_all_comment));
        assertEquals("1", text(screen, R.id.customTextView_fragment_yazi_detail_comment_emoji_3));
        // The form is removed once the comment is posted.
        assertNull(screen.findViewById(R.id.custom_edit_text_message));

        // the notification about the comment offers to delete it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), NotificationActionReceiver.class)
                .putExtra("actionType", 0).putExtra("actionID", String.valueOf(commentId("A fair point, well made."))).putExtra("notificationID", "5"));
        // The broadcast carries actionType 0 and the comment's server id as a string. Deletion is
        // checked on the server: the wait ends when commentId stops finding the text.
        waitAWhile("the deletion", () -> {
            try {
                commentId("A fair point, well made.");
                return false;
            } catch (Exception | AssertionError gone) {
                return true;
            }
        });
        // Closing and reopening reloads the list, which is back to its two comments.
        screen.findViewById(R.id.imageView_yazi_detail_option_close_comment).performClick();
        openComments(screen, 2);
    }

    @Test
    public void aReactionCountsUnderItsEmoji() {
        YaziDetailActivity screen = firstArticle();
        openComments(screen, 2);
        // An emoji with no reactions hides its count.
        assertEquals(View.GONE, screen.findViewById(R.id.customTextView_fragment_yazi_detail_comment_emoji_5).getVisibility());

        screen.findViewById(R.id.imageView_yazi_detail_option_emoji).performClick();
        // The emoji option opens the row of reaction buttons tapped next.
        assertShown(screen, R.id.linearLayout_fragment_yazi_detail_comment_emoji);
        screen.findViewById(R.id.imageView_yazi_detail_option_emoji_5).performClick();
        TextView fives = screen.findViewById(R.id.customTextView_fragment_yazi_detail_comment_emoji_5);
        waitAWhile("the reaction counted", () -> "1".equals(fives.getText().toString()) && fives.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.imageView_yazi_detail_option_close_comment).performClick();
        // Reopened, the panel lists three entries, the two comments and the new reaction, while
        // the count stays 1.
        openComments(screen, 3);
        assertEquals("1", fives.getText().toString());
    }

    /** Ten comments fill a page; the rest come with the load-more row, page by page. */
    @Test
    public void olderCommentsComeWithLoadMore() throws Exception {
        // 19 comments added to the two already there make 21. The 2 ms pause puts each post at a
        // later millisecond than the one before.
        for (int i = 1; i <= 19; i++) {
            Thread.sleep(2);
            // yid 2001 names the same article that commentId asks about by YaziID.
            ask("putComment", "AppID=reader-" + i + "&yid=2001&user=reader" + i + "&comment=comment+" + i);
        }
        YaziDetailActivity screen = firstArticle();
        // The first page holds ten comments plus the load-more row at position 10.
        RecyclerView comments = openComments(screen, 11);
        // Page 1: the load-more row sits at 10; afterwards the list has 21 entries, 20 comments
        // and a new load-more row at 20. Page 2: that row is replaced, leaving 21 comments and no
        // load-more row, which Math.min(end + 11, 21) allows for.
        for (int page = 1; page <= 2; page++) {
            int end = page * 10;
            comments.scrollToPosition(end);
            waitAWhile("the load-more row", () -> comments.findViewHolderForAdapterPosition(end) != null);
            TextView loadMore = comments.findViewHolderForAdapterPosition(end).itemView.findViewById(R.id.custom_text_view_papirus_load_more);
            // The row must accept taps, not just be shown.
            assertTrue(loadMore.isEnabled());
            loadMore.performClick();
            // View type 0 at the old load-more position means a comment has taken its place.
            waitAWhile("the next page", () -> comments.getAdapter().getItemCount() == Math.min(end + 11, 21)
                    && comments.getAdapter().getItemViewType(end) == 0);
        }
        comments.scrollToPosition(20);
        waitAWhile("the oldest comment", () -> comments.findViewHolderForAdapterPosition(20) != null);
        // Position 20, the last, holds the oldest comment, one of the two the article started
        // with.
        assertEquals("harbourfan", ((TextView) comments.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.custom_text_view_sender)).getText().toString());
    }

    @Test
    public void theCommentFormRefusesOverlongTextAndShortNames() {
        YaziDetailActivity screen = firstArticle();
        openComments(screen, 2);
        screen.findViewById(R.id.customTextView_fragment_yazi_detail_write_comment).performClick();
        waitAWhile("the comment form", () -> screen.findViewById(R.id.custom_edit_text_message) != null);
        View send = screen.findViewById(R.id.image_view_option_send);
        StringBuilder text = new StringBuilder();
        // Appending six characters until the length passes 350 stops at 354: 348 still passes the
        // test, and one more append gives 354.
        while (text.length() <= 350) {
            text.append("words ");
        }
        ((EditText) screen.findViewById(R.id.custom_edit_text_message)).setText(text);
        // The field keeps all 354 characters, and the counter shows 354/350.
        assertEquals(text.length() + "/350", text(screen, R.id.custom_text_view_limits));
        Dialog before = ShadowDialog.getLatestDialog();
        send.performClick();
        // Over the limit, sending opens no name dialog.
        assertSame(before, ShadowDialog.getLatestDialog());

        ((EditText) screen.findViewById(R.id.custom_edit_text_message)).setText("Short and fine.");
        send.performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        // A three-letter name keeps the dialog open; five letters close it and put the name on the
        // form.
        first(name.getWindow().getDecorView(), EditText.class).setText("abc");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("a four-letter name is refused", name.isShowing());
        first(name.getWindow().getDecorView(), EditText.class).setText("abcde");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(!name.isShowing());
        assertEquals("abcde", text(screen, R.id.custom_text_view_user));
    }
}
