/*
 * Binds a list item's category indicator, an ImageView plus a TextView, according to its category
 * id, and returns true only when click handling was installed. With no category it shows a heart,
 * filled if a vote is already stored locally, and a tap on either view fetches the categories,
 * shows a single-choice dialog and sends the chosen category id for this item. A successful vote
 * is stored locally and fills the heart. The hidden id removes the icon and all click handling,
 * and any other id loads that category's circular image.
 */
package bramevio.com.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.List;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectCategory;

public class ItemViewBinder {

    public static final String EMPTY_VALUE = "";
    public static final String HIDDEN_ID = "-1";
    public static final String ALTERNATE_ID = "-2";

    /**
     * Every branch sets visibility, clickability and listener on both views, so a view pair
     * rebound from one state to another keeps nothing from its earlier binding.
     */
    public static boolean bindFavoriteButton(final Context context, final ApiService apiService, String categoryId, final String id,
                                             final ImageView imageView, final TextView textView) {
        // Kategori bos ise favori ikonu gosterilir ve tiklandiginda kategori secilebilir;
        // "-1" ise ikon gizlenir, aksi halde kategori resmi yuklenir
        if (categoryId == null || categoryId.equals(EMPTY_VALUE)) {
            imageView.setVisibility(View.VISIBLE);
            // The heart is filled only when the locally stored votes already contain this item's
            // id.
            if (AppUtils.getVotedCategories().containsKey(id))
                imageView.setImageResource(R.drawable.ic_favorite_black_24dp);
            else
                imageView.setImageResource(R.drawable.ic_favorite_border_black_24dp);

            imageView.setClickable(true);
            // One listener instance is shared by the icon and the text, so tapping either one
            // starts the same flow.
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rotation plays while the category request is in flight; both callbacks
                    // clear it first.
                    Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotation);
                    imageView.startAnimation(rotation);

                    apiService.getCategories2(new ApiService.ListCallback<ServiceObjectCategory>(){

                        @Override
                        public void onError(List<ServiceObjectCategory> result, Throwable error, String message) {
                            imageView.clearAnimation();
                            AppUtils.showNetworkSnackbar(imageView, null);
                        }

                        @Override
                        public void onSuccess(List<ServiceObjectCategory> result, String message) {

                            imageView.clearAnimation();

                            // A null result ends here after the animation has been cleared, and no
                            // dialog appears.
                            if (result == null)
                                return;

                            // The array and the map are filled in the same order, so a chosen row
                            // index gives the name and the name gives the ID. If two categories
                            // share a name, the later ID overwrites the earlier one, and both rows
                            // resolve to it.
                            final CharSequence[] items = new CharSequence[result.size()];
                            final HashMap<String, String> mapItems = new HashMap<>();
                            int i = 0;
                            for (ServiceObjectCategory item : result) {
                                mapItems.put(item.getName(), item.getID());
                                items[i] = item.getName();
                                ++i;
                            }
                            AlertDialog.Builder alert = new DialogFactory.ThemedDialogBuilder(context);
                            // Passing -1 means no row starts out selected.
                            alert.setSingleChoiceItems(items, -1, new    DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    //Hold new data
                                    final String value = mapItems.get(items[which]);
                                    // Sends this item's id with the chosen category ID; the dialog
                                    // is dismissed right after the request starts, without waiting
                                    // for the response.
                                    apiService.putYazarCategory2(id, value, new ApiService.ObjectCallback<Object>() {
                                        @Override
                                        public void onError(Object result, Throwable error, String message) {
                                            // Snackbar.make throws when it cannot find a suitable
                                            // parent for the view, for example once the view has
                                            // left the screen, so the error is swallowed; both
                                            // outcomes show the same message.
                                            try {
                                                Snackbar.make(imageView, R.string.category_vote_message, Snackbar.LENGTH_SHORT).show();
                                            } catch (Exception ignored) {
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Object result, String message) {
                                            // Only a successful vote is recorded and fills the
                                            // heart; on error the icon stays as it was.
                                            AppUtils.putVotedCategory(id, value);
                                            imageView.setImageResource(R.drawable.ic_favorite_black_24dp);
                                            try {
                                                Snackbar.make(imageView, R.string.category_vote_message, Snackbar.LENGTH_SHORT).show();
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    });
                                    dialog.dismiss();
                                }
                            });
                            alert.setTitle(R.string.select_category);
                            alert.show();
                        }
                    });
                }
            };
            imageView.setOnClickListener(onClickListener);
            textView.setClickable(true);
            textView.setOnClickListener(onClickListener);
            return true;

        } else if (categoryId.equals(HIDDEN_ID)) {
            // A hidden category removes the icon from layout and drops both listeners, so earlier
            // taps can no longer start a vote.
            imageView.setVisibility(View.GONE);
            imageView.setClickable(false);
            imageView.setOnClickListener(null);
            textView.setClickable(false);
            textView.setOnClickListener(null);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setClickable(false);
            imageView.setOnClickListener(null);
            textView.setClickable(false);
            textView.setOnClickListener(null);
            // The image address is the prefix plus the id plus ".png", so id "7" loads "7.png"
            // under CATEGORY_IMAGE_URL. The application context is used for both loading and the
            // crop rather than the passed context, with a placeholder shown until the image
            // arrives.
            ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(AppConstants.ApiUrls.CATEGORY_IMAGE_URL + categoryId + ".png").placeholder(R.drawable.category_placeholder).dontAnimate().bitmapTransform(new CropCircleTransform(Bramevio.getAppContext())).into(imageView);
        }
        // Both non-empty branches reach this line, so only the no-category case returns true.
        return false;
    }

}
