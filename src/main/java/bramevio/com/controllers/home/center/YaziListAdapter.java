/*
 * Turns a shared list of yazi, news and ad entries into RecyclerView rows whose layout depends on
 * the current ListMode. getItemViewType maps ad entries to their negated ad type and every other
 * entry to the mode's ordinal. onCreateViewHolder turns that number into a layout with a
 * ViewHolder or AdViewHolder, and onBindViewHolder fills it, handling internal ads, including a
 * video that is downloaded and then played, before the news and yazi branches. items, mode and
 * activity are package-visible so YaziLongClickListener and its callbacks can change rows after a
 * server reply. Selection mode records check box states that deleteItems then acts on.
 */
package bramevio.com.controllers.home.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdListBinder;
import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.other.AdInjectingAdapter;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectAdInternal;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectUserActivity;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.stub.AdObject;
import bramevio.com.service.objects.stub.ServiceObjectStubBase;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CropCircleTransform;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.ImageLoader;
import bramevio.com.utils.ImageLoader2;
import bramevio.com.utils.MVView;
import bramevio.com.utils.NetworkHelper;
import bramevio.com.utils.ResponseCallback;
import bramevio.com.utils.ResultListener;
import bramevio.com.utils.StatusResult;
import bramevio.com.utils.ValueHolder;

public class YaziListAdapter extends AdInjectingAdapter<YaziListAdapter.ViewHolder>
{
    /**
     * The ordinal of each constant doubles as the view type for non-ad rows, so CURRENT is 0,
     * FAVORITES is 1 and HISTORY_SAVED is 2; reordering the constants renumbers those view types.
     */
    public enum ListMode {
        CURRENT, FAVORITES, HISTORY_SAVED, HISTORY_ACTIVITY, HISTORY_READ, NEWS_CURRENT, NEWS_FAVORITES, GAZETE, YAZAR, CATEGORY, NEWS_CATEGORY, ALL_COMMENTS, HISTORY_MAIN, INVALID;
        /**
         * Any string that is not an exact constant name falls back to CURRENT: valueOf is
         * case-sensitive, so "favorites" gives CURRENT, and null gives CURRENT because valueOf
         * throws NullPointerException, which is caught.
         */
        public static ListMode parse(String value) {
            try {
                return valueOf(value);
            } catch (Exception ignored) {
                return CURRENT;
            }
        }
    }

    /**
     * True for the three news modes. These bind ServiceObjectNews items with item_news rows, do
     * not draw yazi entries, and make deleteItems return without doing anything.
     */
    private boolean isNewsMode() {
        return mode==ListMode.NEWS_CURRENT || mode== ListMode.NEWS_FAVORITES || mode==ListMode.NEWS_CATEGORY;
    }
    private SelectionListener selectionListener;
    private ItemClickListener itemClickListener;

    /**
     * Shared by reference with YaziLongClickListener's callbacks, which remove and rebind rows
     * directly; setItems replaces the reference instead of copying the list.
     */
    ArrayList<ServiceObjectBase> items;
    ListMode mode = ListMode.CURRENT;
    /**
     * Used for resources, database access, snackbars and starting intents; SaveYaziCallback and
     * RemoveYaziCallback cast it to HomeActivity.
     */
    Activity activity;
    /**
     * Used only to turn a clicked view into its layout position for ItemClickListener.
     */
    private RecyclerView  recyclerView;
    /**
     * Read at bind time to decide whether to show teaser images, and at holder creation to set the
     * line limits.
     */
    private boolean showTeasers = false;

    private boolean selectionMode = false;
    /**
     * Maps a yazi ID to its check box state. An unchecked box leaves a false entry behind, so
     * deleteItems tests each value and not only the presence of a key.
     */
    private HashMap<Long, Boolean> selectedItems = new HashMap<>();

    /**
     * The list is kept by reference, not copied, and no ads are injected here, unlike setItems and
     * addItemsAt.
     */
    public YaziListAdapter(Activity activity, RecyclerView recyclerView, ArrayList<ServiceObjectBase> items, ListMode mode) {
        this.activity = activity;
        this.items = items;
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ad entries return their ad type negated, which onCreateViewHolder recognises by the sign;
     * for example, an ad of type 2 gives -2, while a plain row in HISTORY_SAVED gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        // If it is ad, return corresponding ad type
        AdObject stub = items.get(position);
        if( stub.getAd()!=null ){
            return stub.getAd().getAd_type() * -1;
        }else{
            // Else return presentation mode int value
            return mode.ordinal();
        }
    }

    /**
     * injectAds runs on a copy of newitems rather than on the caller's list. A position of -1
     * appends; any other value must be a valid insert index, or ArrayList.addAll throws
     * IndexOutOfBoundsException. The count in the result is the copy's size after injection. No
     * notify is sent here.
     */
    public Point addItemsAt(int position, ArrayList<ServiceObjectBase> newitems) {
        int beginindex = -1;
        ArrayList<ServiceObjectBase> results = new ArrayList<>(newitems);
        super.injectAds(results);
        if(position == -1) {
            beginindex = items.size();
            items.addAll(results);
        }
        else{
            beginindex = position;
            items.addAll(position, results);
        }


        // Returns the first inserted index and the count inserted: adding 3 results at position 5
        // gives (5, 3), for use with range notifications.
        return new Point(beginindex, results.size());
    }

    /**
     * Appends through addItemsAt(-1, ...); like that method it does not notify the RecyclerView,
     * and the returned Point gives the inserted range.
     */
    public Point addItems(ArrayList<ServiceObjectBase> newitems) {
        return addItemsAt(-1, newitems);
    }

    /**
     * Removes either every row or only the checked rows, and repeats the removal in the database
     * for HISTORY_READ and HISTORY_SAVED; in other modes only the in-memory list changes. Both
     * paths end with notifyDataSetChanged because the removed rows need not be contiguous.
     */
    public void deleteItems(Context ctx, boolean deleteAll) {
        if (isNewsMode()) {
            return;
        }

            // delete all items
            if (deleteAll) {
                // Clearing removes ad entries as well as yazi rows.
                items.clear();
                if(selectedItems != null) {
                    selectedItems.clear();
                }

                // delete in db
                if (mode == ListMode.HISTORY_READ) {
                    BramevioDbHelper.getInstance(ctx).clearUserHistory();
                    AnalyticsEvents.track(ctx, "Event_Archive_History_Remove");
                } else if (mode == ListMode.HISTORY_SAVED) {
                    BramevioDbHelper.getInstance(ctx).clearUserSaved();
                    AnalyticsEvents.track(ctx, "Event_Article_Saved_Remove");
                }
                notifyDataSetChanged();
            } else {
                // delete selected items

                ArrayList<ServiceObjectYazi> deleteList = new ArrayList<>();

                // Matches are collected first and removed afterwards, because removing from items
                // while the inner for-each walks it would throw ConcurrentModificationException.
                // For example, selectedItems {7=true, 9=false} collects only the yazi with ID 7,
                // and if two rows shared ID 7 only the first one would be collected.
                for (Map.Entry<Long, Boolean> sel : selectedItems.entrySet()) {
                    if (sel.getValue()) {
                        for (ServiceObjectBase i : items) {
                            if (i instanceof ServiceObjectYazi) {
                                ServiceObjectYazi y = (ServiceObjectYazi) i;
                                if (y.getID() == sel.getKey()) {
                                    deleteList.add(y);
                                    break;
                                }
                            }
                        }
                    }
                }

                for (ServiceObjectYazi y : deleteList) {
                    // ArrayList.remove(Object) compares with equals and removes the first matching
                    // element for each collected yazi.
                    items.remove(y);
                }

                // delete in database
                if (mode == ListMode.HISTORY_READ) {
                    BramevioDbHelper.getInstance(ctx).removeUserHistoryItems(deleteList);
                    AnalyticsEvents.track(ctx, "Event_Archive_History_Remove");
                } else if (mode == ListMode.HISTORY_SAVED) {
                    BramevioDbHelper.getInstance(ctx).removeUserSavedItems(deleteList);
                    AnalyticsEvents.track(ctx, "Event_Article_Saved_Remove");
                }

                // The selection is reset so the IDs just deleted do not stay in the map.
                selectedItems.clear();
                notifyDataSetChanged();
            }
    }

    public ArrayList<ServiceObjectBase> getItems() {
        return items;
    }

    public ListMode getMode() {
        return mode;
    }

    public boolean isShowTeasers() {
        return showTeasers;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {

        // -1 is RecyclerView.NO_POSITION, which cannot be used with items.get, so nothing is
        // bound.
        if(i == -1){
            return;
        }

        if( (items.get(i) instanceof  ServiceObjectStubBase)) {
            ServiceObjectStubBase item = (ServiceObjectStubBase) items.get(i);
            // Only stubs that carry an ad are treated as ads; a stub with no ad falls through to
            // the news or yazi branch.
            if( item.getAd() != null ){
                // set visible content
                holder.adContainer.setVisibility(View.VISIBLE);

                // set visible container size
                RelativeLayout.LayoutParams newContainerParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Resets the container to full width and content height, replacing any size a
                // previous ad left on this reused holder.
                holder.adContainer.setLayoutParams(newContainerParams);
                ServiceObjectAdInternal adMatch = null;

                // Type 2 is resolved by ID against AppConstants.AppState.ads.getInternal().
                // adMatch is cleared after each miss, so it stays null when no ID matches, and the
                // row then binds nothing further.
                if( item.getAd().getAd_type() == 2 ){
                    for( int f=0; f<AppConstants.AppState.ads.getInternal().size(); ++f ){
                        adMatch = AppConstants.AppState.ads.getInternal().get(f);
                        if( adMatch.getAdID().equals(item.getAd().getAd_id())){
                            break;
                        }
                        adMatch = null;
                    }

                    // draw video teaser
                    if(adMatch == null) return;
                    // These final copies let the anonymous listeners below read the match. The
                    // AdViewHolder cast holds because onCreateViewHolder builds an AdViewHolder
                    // for view type -2.
                    final ServiceObjectAdInternal clickAd = adMatch;
                    final AdViewHolder adHolder =  (AdViewHolder) holder;

                    // Container click event
                    adHolder.adContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if( clickAd.getClickUrl().startsWith("bramevio://") ){
                                HomeActivity.getInstance().handleUrl(clickAd.getClickUrl());
                            } else{
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickAd.getClickUrl()));
                                activity.startActivity(browserIntent);

                                // Send ping
                                NetworkHelper.sendRequest(activity, clickAd.getPingUrl(), new ResponseCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                    }
                                });
                            }
                        }
                    });
                    // getAdType picks the media: 0 is a bitmap, 1 is an image drawn through a
                    // GlideDrawableImageViewTarget, and 2 is a video; any other value draws no
                    // media.
                    if( adMatch.getAdType() == 0 ) { // Draw bitmap
                        ImageLoader2.getRequestManager(activity).load(adMatch.getAdUrl()).asBitmap().placeholder(R.drawable.teaser_placeholder).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                                int imageWidth = bitmap.getWidth();
                                int imageHeight = bitmap.getHeight();
                                // Change image view dimensions

                                ViewGroup.LayoutParams imageParams = adHolder.adImage.getLayoutParams();
                                // Keeps the bitmap's aspect ratio at the view's current width: a
                                // 600×300 bitmap in a 1080-pixel-wide view gives a height of 540,
                                // and both values then pass through AppUtils.clampAndScale with
                                // the ad's max height.
                                imageParams.height = (int) (imageHeight / (float) imageWidth * adHolder.adImage.getWidth());

                                ValueHolder<Integer> newWidth = new ValueHolder<>(adHolder.adImage.getWidth());
                                ValueHolder<Integer> newHeight = new ValueHolder<>(imageParams.height );
                                AppUtils.clampAndScale(clickAd.getMaxHeight(), newWidth ,newHeight);
                                imageParams.width = newWidth.getValue();
                                imageParams.height = newHeight.getValue();


                                adHolder.adImage.setLayoutParams(imageParams);

                                // The row, the container and the frame all take the image's final
                                // height, so the item wraps the resized image instead of keeping
                                // an earlier size.
                                ViewGroup.LayoutParams heightParams = adHolder.itemView.getLayoutParams();
                                heightParams.height = adHolder.adImage.getLayoutParams().height;
                                adHolder.itemView.setLayoutParams(heightParams);

                                ViewGroup.LayoutParams contParams = adHolder.adContainer.getLayoutParams();
                                contParams.height = adHolder.adImage.getLayoutParams().height;
                                adHolder.adContainer.setLayoutParams(contParams);

                                ViewGroup.LayoutParams cont2Params = adHolder.adImageFrame.getLayoutParams();
                                cont2Params.height = adHolder.adImage.getLayoutParams().height;
                                adHolder.adImageFrame.setLayoutParams(cont2Params);

                                adHolder.adImage.setImageBitmap(bitmap);
                            }
                        });
                    }else if (adMatch.getAdType() == 1) { // Draw image file
                        Target<GlideDrawable> imgTarget = new GlideDrawableImageViewTarget(adHolder.adImage);
                        // getSize reports the target view's size once it is known, and the
                        // callback resizes the views from that size rather than from the
                        // downloaded image.
                        imgTarget.getSize(new SizeReadyCallback() {
                            @Override
                            public void onSizeReady(int width, int height) {
                                // Ensure proportional resize
                                if(height > width) {
                                    // The larger side is always treated as the width: a reported
                                    // 400×800 becomes 800×400, so at a 1080-pixel view width the
                                    // height is 540.
                                    int temp = height;
                                    height = width;
                                    width = temp;
                                }
                                // Change image view dimensions
                                ViewGroup.LayoutParams imageParams = adHolder.adImage.getLayoutParams();
                                imageParams.height = (int) (height / (float) width * adHolder.adImage.getWidth());

                                ValueHolder<Integer> newWidth = new ValueHolder<>(adHolder.adImage.getWidth());
                                ValueHolder<Integer> newHeight = new ValueHolder<>(imageParams.height );
                                AppUtils.clampAndScale(clickAd.getMaxHeight(), newWidth ,newHeight);

                                imageParams.width = newWidth.getValue();
                                imageParams.height = newHeight.getValue();

                                adHolder.adImage.setLayoutParams(imageParams);

                                ViewGroup.LayoutParams heightParams = adHolder.itemView.getLayoutParams();
                                heightParams.height = adHolder.adImage.getLayoutParams().height;
                                adHolder.itemView.setLayoutParams(heightParams);

                                ViewGroup.LayoutParams contParams = adHolder.adContainer.getLayoutParams();
                                contParams.height = adHolder.adImage.getLayoutParams().height;
                                adHolder.adContainer.setLayoutParams(contParams);

                                ViewGroup.LayoutParams cont2Params = adHolder.adImageFrame.getLayoutParams();
                                cont2Params.height = adHolder.adImage.getLayoutParams().height;
                                adHolder.adImageFrame.setLayoutParams(cont2Params);
                            }
                        });
                        // The drawable loads into the same target whose size callback was
                        // registered above.
                        ImageLoader2.getRequestManager(adHolder.itemView.getContext()).load(adMatch.getAdUrl()).into(imgTarget);
                    }else if (adMatch.getAdType() == 2){ // Draw video file
                        // Change sound toggle size
                        adHolder.soundToggle.setVisibility(View.VISIBLE);
                        adHolder.soundToggle.setTag(0); // Turn sound OFF for mute
                        // Sound toggle event(click)
                        adHolder.soundToggle.setOnClickListener(new View.OnClickListener() {
                            // The tag records the sound state: null or 1 means audible and the
                            // click mutes, while 0 means muted and the click unmutes. The click
                            // sets the player volume to match, so it needs videoPlayer to have
                            // been assigned by an earlier load.
                            @Override
                            public void onClick(View view) {
                                if( adHolder.soundToggle.getTag() == null || (int)(adHolder.soundToggle.getTag()) == 1 ){
                                    adHolder.soundToggle.setTag(0); // Turn sound OFF for mute
                                    adHolder.videoPlayer.getMediaPlayer().setVolume(0,0);
                                    adHolder.soundToggle.setImageResource(R.drawable.ic_sound_off);
                                }else{
                                    adHolder.soundToggle.setTag(1); // Turn sound ON
                                    adHolder.videoPlayer.getMediaPlayer().setVolume(1,1);
                                    adHolder.soundToggle.setImageResource(R.drawable.ic_sound_on);
                                }
                            }
                        });

                        // Video container object is not inflated yet
                        if(adHolder.videoContainer == null) {
                            // The ViewStub is inflated once per holder; later binds of a reused
                            // holder keep the container that was inflated then.
                            adHolder.videoContainer = adHolder.videoStub.inflate();
                        }

                        // Set video thumbnail
                        adHolder.thumbView = (ImageView) adHolder.videoContainer.findViewById(R.id.videoThumb);

                        // Whatever size the thumbnail had before, it starts again at full width
                        // and 50dp high, centered.
                        adHolder.videoContainer.findViewById(R.id.videoThumb).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50), Gravity.CENTER));

                        // Try to prevent multiple load requests in view
                        if (adHolder.videoContainer.getTag() == null || !((StatusResult) adHolder.videoContainer.getTag()).message.equals(adMatch.getAdID())) {
                            // The container's StatusResult tag pairs a loaded flag with the ad ID.
                            // It is replaced with an unloaded entry only when the ad ID changes,
                            // so rebinding the same ad keeps its loaded state.
                            adHolder.videoContainer.setTag(new StatusResult(false,adMatch.getAdID()));
                        }

                        adHolder.thumbView.setVisibility(View.VISIBLE);
                        adHolder.thumbView.setImageResource(R.drawable.video_thumb_placeholder); // Prevent thumb left over
                        adHolder.thumbView.setBackgroundResource(android.R.color.transparent);

                        ImageLoader2.getRequestManager(activity).load(adMatch.getThumbUrl()).into(adHolder.thumbView);

                        // Set video overlay
                        adHolder.videoOverlay = adHolder.videoContainer.findViewById(R.id.videoOverlay);
                        // The overlay is made clickable, and together with the empty listener set
                        // below it keeps taps on the video from reaching the ad container's click
                        // handler.
                        adHolder.videoOverlay.setClickable(true);

                        // Check download state
                        if( (adHolder.downloadTask == null && adHolder.videoContainer.getTag() != null && (!((StatusResult)adHolder.videoContainer.getTag()).success || !((StatusResult)adHolder.videoContainer.getTag()).message.equals(item.getAd().getAd_id()    )))){
                            // Load video
                            adHolder.thumbView.setVisibility(View.GONE);
                            // Reached when no download is attached and this ad's video is not
                            // marked loaded. The player stays invisible until the load reports
                            // success, and its tag receives the ad's max height for its own
                            // resizing.
                            adHolder.videoPlayer = (MVView) adHolder.videoContainer.findViewById(R.id.videoPlayer);
                            adHolder.videoPlayer.setVisibility(View.INVISIBLE);
                            adHolder.videoPlayer.setTag(adMatch.getMaxHeight()); // Set max limit for resize

                            ProgressBar pb = adHolder.videoContainer.findViewById(R.id.videoProgress);
                            pb.setVisibility(View.VISIBLE);
                            pb.setProgress(0);

                            // The task receives the player and the progress bar; its listener
                            // handles the result codes that the task reports.
                            adHolder.downloadTask = new ImageLoader.ImageLoadTask((Context)activity,  adHolder.videoPlayer, pb, (View) null, (View) null, false, false, true);
                            adHolder.downloadTask.setListener(new ResultListener(){
                                @Override
                                public void onResult(Object data) {
                                    // Results are applied on the main thread because they change
                                    // views. Code 1 marks the ad loaded, shows the player and
                                    // detaches the task. Code 2 copies the player's laid-out width
                                    // and height to the row, the container and the frame. Both
                                    // cases first check that the container and its tag still
                                    // exist.
                                    AppUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if( (Integer)data == 1 ) {
                                                if( adHolder.videoContainer != null && adHolder.videoContainer.getTag() != null  ){
                                                    ((StatusResult) adHolder.videoContainer.getTag()).success = true;
                                                    adHolder.videoPlayer.setVisibility(View.VISIBLE);
                                                    adHolder.downloadTask = null;
                                                }
                                            }else if( (Integer)data == 2 ) {
                                                // Align ui elements after video width got calculated
                                                if(adHolder.videoContainer != null && adHolder.videoContainer.getTag() != null  ){
                                                    int width = adHolder.videoPlayer.getLayoutParams().width;
                                                    int height = adHolder.videoPlayer.getLayoutParams().height;

                                                    ViewGroup.LayoutParams newHeightParams = adHolder.itemView.getLayoutParams();
                                                    newHeightParams.height = height;
                                                    adHolder.itemView.setLayoutParams(newHeightParams);

                                                    // Set cont and container dims
                                                    ViewGroup.LayoutParams newContParams = adHolder.adContainer.getLayoutParams();
                                                    newContParams.width = width;
                                                    newContParams.height = height;
                                                    adHolder.adContainer.setLayoutParams(newContParams);

                                                    ViewGroup.LayoutParams newCont2Params = adHolder.adImageFrame.getLayoutParams();
                                                    newCont2Params.width = width;
                                                    newCont2Params.height = height;
                                                    adHolder.adImageFrame.setLayoutParams(newCont2Params);
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                            adHolder.downloadTask.execute(adMatch.getAdUrl());
                        }else if( (adHolder.videoContainer.getTag() !=null && !((StatusResult)adHolder.videoContainer.getTag()).success )|| !((StatusResult)adHolder.videoContainer.getTag()).message.equals(item.getAd().getAd_id())){
                            //Check whether task still running or is it completed
                            if( !adHolder.downloadTask.isCancelled() ){
                                adHolder.downloadTask.cancel(true);

                                ProgressBar pb = adHolder.videoContainer.findViewById(R.id.videoProgress);
                                pb.setVisibility(View.GONE);
                                pb.setProgress(0);

                                adHolder.videoPlayer.setVisibility(View.INVISIBLE);
                                adHolder.videoContainer.findViewById(R.id.videoThumb).setVisibility(View.VISIBLE);
                                adHolder.downloadTask = null;
                            }
                        }else if( !adHolder.videoPlayer.isPlaying() ){
                            // Once the video is loaded, each bind toggles playback: a stopped
                            // player is shown and started, while a playing one, in the next
                            // branch, is stopped and replaced by the thumbnail. An IOException
                            // from play() is ignored.
                            adHolder.videoContainer.findViewById(R.id.videoThumb).setVisibility(View.GONE);
                            try {
                                adHolder.videoPlayer.setVisibility(View.VISIBLE);
                                adHolder.videoPlayer.play();
                            } catch (IOException e) {
                            }
                        }else{
                            adHolder.videoPlayer.stop();
                            adHolder.videoPlayer.setVisibility(View.INVISIBLE);
                            adHolder.videoContainer.findViewById(R.id.videoThumb).setVisibility(View.VISIBLE);
                        }

                        // Overlay consumes clicks
                        adHolder.videoContainer.findViewById(R.id.videoOverlay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }

                    // Dark theme colours for internal ad rows are applied here because this branch
                    // returns before the shared dark theme block at the end of the method.
                    if (AppUtils.isDarkTheme()) {
                        if (holder.relativeLayoutRoot != null)
                            holder.relativeLayoutRoot.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
                        if(holder.adContainer != null)
                            holder.adContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
                        if(holder instanceof AdViewHolder){
                            if(adHolder.soundToggle != null)
                                adHolder.soundToggle.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    return;
                }

                // Every other ad type is bound by AdListBinder, which receives the item, the
                // holder, the full list and the position.
                AdListBinder.bindAdItem(item, holder, items, i);
                return;
            }
        }

        if (isNewsMode()) {
            // Yazi entries are not drawn while a news mode is active.
            if (items.get(i) instanceof ServiceObjectYazi) {
                return;
            }
            ServiceObjectNews item = (ServiceObjectNews) items.get(i);



            // Both title views receive the text, and the layout choice below decides which of them
            // is visible.
            holder.textViewTitle.setText(item.getTitle());
            holder.textViewTitleNoBold.setText(item.getTitle());
            long now = System.currentTimeMillis();
            // getTimestamp is in seconds. A timestamp at or after now is shown as one second ago,
            // so a timestamp 30 seconds in the future reads as the relative string for now minus
            // 1000 ms.
            if (item.getTimestamp() * 1000L < now) {
                holder.textViewDate.setText(DateUtils.getRelativeTimeSpanString(item.getTimestamp() * 1000L, now, DateUtils.SECOND_IN_MILLIS));
            }
            else {
                holder.textViewDate.setText(DateUtils.getRelativeTimeSpanString(now - 1000, now, DateUtils.SECOND_IN_MILLIS));
            }


            // The gazete icon is loaded from NEWS_ICON_URL followed by the item's sid and ".png",
            // cropped to a circle.
            ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(AppConstants.ApiUrls.NEWS_ICON_URL + item.getSid() + ".png").bitmapTransform(new CropCircleTransform(Bramevio.getAppContext())).into(holder.imageViewGazete);
            holder.textViewGazete.setText(item.getGazete());


            // 0 and 1 show the teaser above the title, 2 a big teaser, 3 no teaser
            int viewtype = AppUtils.getIntPref("newsViewType", 0);

            // Out-of-range values are reset to 0 and written back to the preference, so a stored 7
            // becomes 0.
            if (viewtype < 0 || viewtype >= 4) {
                viewtype = 0;
                AppUtils.putIntPref("newsViewType", viewtype);
            }

            // Layouts 1 to 3 require the remove-ads purchase; without it, a stored 2 is reset to 0
            // and saved.
            if (viewtype > 0 && !AppUtils.isRemoveAdsPurchased()) {
                viewtype = 0;
                AppUtils.putIntPref("newsViewType", viewtype);
            }

            // view list or list no image
            if (viewtype == 0 || viewtype == 1) {
                holder.imageViewLeftTeaser.setVisibility(View.GONE);
                holder.imageViewLeftTeaserBig.setVisibility(View.GONE);
                holder.textViewTitle.setVisibility(View.VISIBLE);
                holder.textViewTitleNoBold.setVisibility(View.GONE);

                // A null or empty image URL counts as no image: layout 0 then shows the
                // placeholder drawable, and layout 1 hides its teaser.
                if (item.getImg() != null && !item.getImg().equals("")) {
                    if (viewtype == 0) {
                        holder.imageViewTeaser.setVisibility(View.VISIBLE);
                        ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(item.getImg()).placeholder(R.drawable.teaser_placeholder).into(holder.imageViewTeaser);
                    }
                    else {
                        holder.imageViewTeaserNoHeight.setVisibility(View.VISIBLE);
                        ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(item.getImg()).into(holder.imageViewTeaserNoHeight);
                    }
                }
                else {
                    if (viewtype == 0) {
                        holder.imageViewTeaser.setVisibility(View.VISIBLE);
                        ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(R.drawable.teaser_placeholder).into(holder.imageViewTeaser);
                    }
                    else {
                        holder.imageViewTeaserNoHeight.setVisibility(View.GONE);
                    }
                }
                // set margins
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.linearLayoutRoot.getLayoutParams();
                // New params copy the width, height, weight, gravity, layout direction and side
                // margins, but set the top margin to 0. The text-only branch sets it to
                // news_item_top_margin instead. The layout setting is read on every bind, so both
                // branches must set it on a reused holder.
                LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(
                        layoutParams.width, layoutParams.height, layoutParams.weight);
                newLayoutParams.gravity = layoutParams.gravity;
                newLayoutParams.setMargins( layoutParams.leftMargin,
                        0, layoutParams.rightMargin,
                        layoutParams.bottomMargin);

                newLayoutParams.setLayoutDirection(layoutParams.getLayoutDirection());

                newLayoutParams.setMarginStart(layoutParams.getMarginStart());
                newLayoutParams.setMarginEnd(layoutParams.getMarginEnd());
                holder.linearLayoutRoot.setLayoutParams(newLayoutParams);

                // When HomeActivity.tablet is false, layout 1 gives the news root 5dp margins in
                // the staggered grid, with the bottom margin taken from the inner root's params,
                // and hides the gazete name.
                if (!HomeActivity.tablet && viewtype == 1) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams1 = (StaggeredGridLayoutManager.LayoutParams) holder.linearLayoutNewsRoot.getLayoutParams();
                    StaggeredGridLayoutManager.LayoutParams newLayoutParams2 = new StaggeredGridLayoutManager.LayoutParams( layoutParams1);
                    int margin = AppUtils.dpToPx(5);
                    newLayoutParams2.setMargins(margin, margin, margin, layoutParams.bottomMargin);
                    newLayoutParams2.setMarginStart(margin);
                    newLayoutParams2.setMarginEnd(margin);
                    holder.linearLayoutNewsRoot.setLayoutParams(newLayoutParams2);

                    holder.textViewGazete.setVisibility(View.GONE);

                }
            }
            else  if (viewtype == 2) {
                // Layout 2 shows the big left teaser with the non-bold title and hides the gazete
                // name; when there is no image the big placeholder is loaded as the image, and
                // dontAnimate turns off Glide's transition.
                holder.imageViewTeaser.setVisibility(View.GONE);
                holder.imageViewLeftTeaser.setVisibility(View.GONE);
                holder.imageViewLeftTeaserBig.setVisibility(View.VISIBLE);
                holder.textViewTitle.setVisibility(View.GONE);
                holder.textViewTitleNoBold.setVisibility(View.VISIBLE);
                holder.textViewGazete.setVisibility(View.GONE);

                if (item.getImg() != null && !item.getImg().equals("")) {
                    ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(item.getImg()).placeholder(R.drawable.teaser_placeholder_big).dontAnimate().into(holder.imageViewLeftTeaserBig);
                }
                else {
                    ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(R.drawable.teaser_placeholder_big).dontAnimate().into(holder.imageViewLeftTeaserBig);
                }
            }
            else {
                // text only
                holder.imageViewTeaser.setVisibility(View.GONE);
                holder.imageViewLeftTeaser.setVisibility(View.GONE);
                holder.imageViewLeftTeaserBig.setVisibility(View.GONE);
                holder.textViewTitle.setVisibility(View.VISIBLE);
                holder.textViewTitleNoBold.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.linearLayoutRoot.getLayoutParams();
                LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(
                        layoutParams.width, layoutParams.height, layoutParams.weight);
                newLayoutParams.gravity = layoutParams.gravity;
                // getDimension returns pixels as a float, which is truncated to an int here.
                int padding = (int) activity.getResources().getDimension(R.dimen.news_item_top_margin);
                newLayoutParams.setMargins( layoutParams.leftMargin,
                                padding, layoutParams.rightMargin,
                                layoutParams.bottomMargin);

                newLayoutParams.setLayoutDirection(layoutParams.getLayoutDirection());

                newLayoutParams.setMarginStart(layoutParams.getMarginStart());
                newLayoutParams.setMarginEnd(layoutParams.getMarginEnd());
                holder.linearLayoutRoot.setLayoutParams(newLayoutParams);
            }

            // Rows dated before today get the old-item background colour.
            if (AppUtils.isDateBeforeToday(item.getDate())) {
                holder.linearLayoutRoot.setBackgroundColor(activity.getResources().getColor(R.color.item_background_old));
            } else {
                holder.linearLayoutRoot.setBackgroundColor(activity.getResources().getColor(R.color.item_background));
            }

            // News rows have no long-press action, so any listener left on a reused holder is
            // removed.
            holder.itemView.setOnLongClickListener(null);

        }
        else {
            // News entries are not drawn while a yazi mode is active.
            if (items.get(i) instanceof ServiceObjectNews) {
                return;
            }
            ServiceObjectYazi item = (ServiceObjectYazi) items.get(i);
            if (mode == ListMode.GAZETE) {
                holder.textViewYazar.setText(item.getYazar());

                if (mode != ListMode.HISTORY_SAVED) {
                    holder.textViewDate.setText(AppUtils.formatRelativeDateString(item.getTarih()));
                }
                else {
                    holder.textViewDate.setVisibility(View.GONE);
                }

                // GAZETE rows show the yazar photo loaded from YAZI_IMAGE_100_URL followed by the
                // yid, cropped to a circle, and show the favourite marker when isYazarFav is true.
                ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(AppConstants.ApiUrls.YAZI_IMAGE_100_URL + item.getYid()).placeholder(R.drawable.yazar_placeholder).dontAnimate().bitmapTransform(new CropCircleTransform(Bramevio.getAppContext())).into(holder.imageViewYazar);

                if (item.isYazarFav()) {
                    holder.imageViewYazarFav.setVisibility(View.VISIBLE);
                }
                else {
                    holder.imageViewYazarFav.setVisibility(View.GONE);
                }
            } else if (mode == ListMode.YAZAR) {
                holder.textViewDate.setText(AppUtils.formatRelativeDateString(item.getTarih()));
                holder.textViewGazete.setText(item.getGazete());
            } else if (mode == ListMode.ALL_COMMENTS) {
                // ALL_COMMENTS reuses fields: the comment text comes from getReadtime, the date is
                // parsed from getTarih as epoch milliseconds (Long.parseLong throws
                // NumberFormatException for anything else), and the photo URL is built from
                // getCategory.
                holder.textViewCommentYazar.setText(item.getReadtime());
                holder.textViewDate.setText(AppUtils.formatRelativeDateTime( AppUtils.formatDateTimeMillis(Long.parseLong(item.getTarih()))));
                holder.textViewYazar.setText(item.getYazar());

                ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(AppConstants.ApiUrls.YAZI_IMAGE_100_URL + item.getCategory()).placeholder(R.drawable.yazar_placeholder).bitmapTransform(new CropCircleTransform(Bramevio.getAppContext())).into(holder.imageViewYazar);

            }
            else {
                holder.textViewGazete.setText(item.getGazete());
                holder.textViewYazar.setText(item.getYazar());

                ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(AppConstants.ApiUrls.YAZI_IMAGE_100_URL + item.getYid()).placeholder(R.drawable.yazar_placeholder).bitmapTransform(new CropCircleTransform(Bramevio.getAppContext())).into(holder.imageViewYazar);

                if (item.isYazarFav()) {
                    holder.imageViewYazarFav.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewYazarFav.setVisibility(View.GONE);
                }

                // Only the saved lists show a date here; read and activity history show the read
                // time instead.
                if (mode == ListMode.FAVORITES || mode == ListMode.HISTORY_SAVED) {
                    holder.textViewDate.setText(AppUtils.formatRelativeDateString(item.getTarih()));
                } else if (mode == ListMode.HISTORY_READ || mode == ListMode.HISTORY_ACTIVITY) {
                    holder.textViewReadTime.setText(AppUtils.formatRelativeDateTime(item.getReadtime()));
                }

                if (mode == ListMode.HISTORY_READ || mode == ListMode.HISTORY_SAVED) {
                    // Check boxes appear only in HISTORY_READ and HISTORY_SAVED while
                    // selectionMode is on. The listener records the state for this item's ID and
                    // notifies selectionListener only when suppressCheckEvents is true, so the
                    // setChecked calls that restore the box further down are not counted as user
                    // changes.
                    if (selectionMode) {
                        holder.checkBoxDelete.setVisibility(View.VISIBLE);
                        holder.checkBoxDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (holder.suppressCheckEvents) {
                                    selectedItems.put(item.getID(), isChecked);
                                    if (selectionListener != null) {
                                        selectionListener.onSelectionChanged(selectedItems, isChecked);
                                    }
                                }

                            }
                        });
                    } else {
                        holder.checkBoxDelete.setVisibility(View.GONE);
                    }
                }
            }

            holder.textViewTitle.setText(item.getTitle());

            holder.textViewDescription.setText(item.getDscr());
            if(holder.textViewHit != null) {
                // A floor of 50 shows "50+", -1 shows hit_hidden, and any value below -1 shows
                // hit_unknown.
                if (item.getFloor() >= 0) {
                    holder.textViewHit.setText(item.getFloor() + "+");
                } else if (item.getFloor() == -1) {
                    holder.textViewHit.setText(R.string.hit_hidden);
                } else {
                    holder.textViewHit.setText(R.string.hit_unknown);
                }
            }

            // A teaser needs both a teaser object and showTeasers to be set; its URL is
            // TEASER_IMAGE_URL followed by the teaser's file name.
            if (item.getTeaser() != null && showTeasers) {
                ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(AppConstants.ApiUrls.TEASER_IMAGE_URL + item.getTeaser().getFile()).into(holder.imageViewTeaser);
                holder.imageViewTeaser.setVisibility(View.VISIBLE);
            } else {
                if (holder.imageViewTeaser != null) {
                    holder.imageViewTeaser.setVisibility(View.GONE);
                }
            }

            // The saved and read markers are looked up in the database on every bind. Each check
            // is skipped in the list that already consists of that set: no saved marker in
            // HISTORY_SAVED and no read marker in HISTORY_READ.
            if (holder.imageViewSaved != null && (mode != ListMode.HISTORY_SAVED)) {
                if (BramevioDbHelper.getInstance(activity).isSavedYazi(item)) {
                    holder.imageViewSaved.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewSaved.setVisibility(View.GONE);
                }
            }

            if (holder.imageViewRead != null && (mode != ListMode.HISTORY_READ)) {
                if (BramevioDbHelper.getInstance(activity).isInUserHistory(item)) {
                    holder.imageViewRead.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewRead.setVisibility(View.GONE);
                }
            }

            // ALL_COMMENTS rows always use the normal background; other rows use the old
            // background when tarih is before today.
            if (mode == ListMode.ALL_COMMENTS || !AppUtils.isDateBeforeToday(item.getTarih())) {
                holder.linearLayoutRoot.setBackgroundColor(activity.getResources().getColor(R.color.item_background));
            } else {
                holder.linearLayoutRoot.setBackgroundColor(activity.getResources().getColor(R.color.item_background_old));
            }

            if (holder.checkBoxDelete != null) {
                // The box is restored from selectedItems while suppressCheckEvents is false, so
                // the listener set above neither writes back nor notifies. IDs missing from the
                // map show as unchecked.
                holder.suppressCheckEvents = false;
                if (selectedItems.containsKey(item.getID())) {
                    if (selectedItems.get(item.getID())) {
                        holder.checkBoxDelete.setChecked(true);
                    } else {
                        holder.checkBoxDelete.setChecked(false);
                    }
                } else {
                    holder.checkBoxDelete.setChecked(false);
                }
                holder.suppressCheckEvents = true;
            }

            if (mode == ListMode.HISTORY_ACTIVITY) {
                // In HISTORY_ACTIVITY the items must be ServiceObjectUserActivity, or this cast
                // throws ClassCastException. Emoji n is looked up as the drawable named "emoji_n",
                // so emoji 3 needs a drawable called emoji_3. A value of 0 hides the emoji icon,
                // and a comment value of 0 hides the comment icon.
                ServiceObjectUserActivity item2 = (ServiceObjectUserActivity) item;
                if (item2.getEmoji() == 0) {
                    holder.imageViewEmoji.setVisibility(View.GONE);
                } else {
                    holder.imageViewEmoji.setVisibility(View.VISIBLE);
                    int resId = activity.getResources().getIdentifier("emoji_" + item2.getEmoji(), "drawable", activity.getPackageName());
                    holder.imageViewEmoji.setImageResource(resId);
                }
                if (item2.getComment() == 0) {
                    holder.imageViewComment.setVisibility(View.GONE);
                }
                else {
                    holder.imageViewComment.setVisibility(View.VISIBLE);
                }
            }

            // Long-press save and remove are offered in FAVORITES, CURRENT, GAZETE, YAZAR,
            // CATEGORY and the modes that AppUtils.isHistoryPage accepts. The listener keeps
            // position i, which RemoveYaziCallback later passes to notifyItemChanged. In other
            // modes the listener is cleared so a reused holder does not keep an old one.
            if (mode == ListMode.FAVORITES || mode == ListMode.CURRENT || mode == ListMode.GAZETE || mode == ListMode.YAZAR || mode == ListMode.CATEGORY || (AppUtils.isHistoryPage(mode)) ) {

                // Yazı Kaydet
                holder.itemView.setOnLongClickListener(new YaziLongClickListener(this, item, i));

            } else {
                holder.itemView.setOnLongClickListener(null);
            }
        }

        // The dark theme block runs last so its colours override the backgrounds and text colours
        // set above, and the null checks cover layouts that lack a given view. Yazi and news rows
        // dated before today get the secondary colour, and every other row gets the primary
        // colour.
        if (AppUtils.isDarkTheme()) {
            if (holder.textViewDescription != null)
                holder.textViewDescription.setTextColor(AppConstants.ThemeColors.backgroundColor);
            if (holder.textViewTitle != null)
                holder.textViewTitle.setTextColor(AppConstants.ThemeColors.backgroundColor);
            if (holder.textViewTitleNoBold != null)
                holder.textViewTitleNoBold.setTextColor(AppConstants.ThemeColors.backgroundColor);
            if (holder.textViewYazar != null)
                holder.textViewYazar.setTextColor(AppConstants.ThemeColors.backgroundColor);
            if (holder.linearLayoutRoot != null) {
                if (items.get(i) instanceof ServiceObjectYazi) {
                    if (AppUtils.isDateBeforeToday(((ServiceObjectYazi) items.get(i)).getTarih()))
                        holder.linearLayoutRoot.setBackgroundColor(AppConstants.ThemeColors.secondaryColor);
                    else
                        holder.linearLayoutRoot.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
                }
                else if (items.get(i) instanceof ServiceObjectNews) {
                    if (AppUtils.isDateBeforeToday(((ServiceObjectNews) items.get(i)).getTarih()))
                        holder.linearLayoutRoot.setBackgroundColor(AppConstants.ThemeColors.secondaryColor);
                    else
                        holder.linearLayoutRoot.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
                }
                else {
                    holder.linearLayoutRoot.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
                }
            }
            if (holder.textViewCommentYazar != null)
                holder.textViewCommentYazar.setTextColor(AppConstants.ThemeColors.backgroundColor);
            if (holder.imageViewTeaser != null)
                holder.imageViewTeaser.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Negative view types are ads: type 2 uses the internal ad layout, and others, 5 included,
        // use the default ad layout.
        if( viewType < 0 ) {
            view = null;
            int trueType = viewType * -1; // Get rid of sign to get actual ad type
            if( trueType == 2 || trueType == 5 ){
                if( trueType == 2 ) {
                    // Inflate layout container placeholder for ad view
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_internal, parent, false);
                } else { // Unknown ad
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_default, parent, false);
                }
            }else{
                // Use default layout
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_default, parent, false);
            }
        }else{
            // FAVORITES and HISTORY_SAVED share item_yazi_saved, and modes not listed here, such
            // as CURRENT or CATEGORY, fall through to item_yazi.
            if (mode == ListMode.GAZETE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yazi_gazete, parent, false);
            } else if (mode == ListMode.YAZAR) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yazi_yazar, parent, false);
            } else if (mode == ListMode.FAVORITES) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yazi_saved, parent, false);
            } else if (mode == ListMode.HISTORY_SAVED) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yazi_saved, parent, false);
            } else if (mode == ListMode.HISTORY_ACTIVITY) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yazi_activity, parent, false);
            } else if (mode == ListMode.HISTORY_READ) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yazi_read, parent, false);
            } else if (mode == ListMode.ALL_COMMENTS) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yazi_comment, parent, false);
            } else if (isNewsMode()){ //news
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            }
            else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yazi, parent, false);
            }
        }

        ViewHolder vh = null;

        // Only view type -2 gets an AdViewHolder, which is what the cast in onBindViewHolder
        // relies on; ad rows get no click listener here.
        if(viewType < 0 ) {
            if( (viewType * - 1) == 2 ){
                vh = new AdViewHolder(view);
            } else {
                vh = new ViewHolder(view);
            }
        }else{
            vh = new ViewHolder(view);
            final ViewHolder clickedHolder = vh;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside selection mode, a click reports the view's layout position. In
                    // selection mode it toggles the check box, which runs the bound listener and
                    // updates selectedItems, or it leaves selection mode when the layout has no
                    // check box.
                    if (!selectionMode) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(recyclerView.getChildLayoutPosition(v));
                        }
                    } else {
                        if (clickedHolder.checkBoxDelete == null) {
                            setSelectionMode(false);
                        }
                        else {
                            clickedHolder.checkBoxDelete.setChecked(!clickedHolder.checkBoxDelete.isChecked());
                        }
                    }
                }
            });

            // Line limits are set only when the holder is created. Without teasers, YAZAR and news
            // show full titles with 4 description lines, ALL_COMMENTS shows 1 title line and the
            // full description, and the other modes show full titles with 2 description lines.
            // With teasers, neither text is limited.
            if (!showTeasers) {
                if (mode == ListMode.YAZAR) {
                    vh.textViewTitle.setMaxLines(Integer.MAX_VALUE);
                    vh.textViewDescription.setMaxLines(4);
                }
                else if (isNewsMode()) {
                    vh.textViewTitle.setMaxLines(Integer.MAX_VALUE);
                    vh.textViewDescription.setMaxLines(4);
                }
                else if (mode == ListMode.ALL_COMMENTS) {
                    vh.textViewTitle.setMaxLines(1);
                    vh.textViewDescription.setMaxLines(Integer.MAX_VALUE);
                }
                else {
                    vh.textViewTitle.setMaxLines(Integer.MAX_VALUE);
                    vh.textViewDescription.setMaxLines(2);
                }
            }
            else {
                vh.textViewTitle.setMaxLines(Integer.MAX_VALUE);
                vh.textViewDescription.setMaxLines(Integer.MAX_VALUE);
            }
        }

        return vh;
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        if (holder.imageViewGazete != null) ImageLoader2.clearView(holder.imageViewGazete);
        if (holder.imageViewTeaser != null) ImageLoader2.clearView(holder.imageViewTeaser);
        if (holder.imageViewTeaserNoHeight != null) ImageLoader2.clearView(holder.imageViewTeaserNoHeight);
        if (holder.imageViewLeftTeaserBig != null) ImageLoader2.clearView(holder.imageViewLeftTeaserBig);
        if (holder.imageViewLeftTeaser != null) ImageLoader2.clearView(holder.imageViewLeftTeaser);
        if (holder.imageViewYazar != null) ImageLoader2.clearView(holder.imageViewYazar);
    }

    /**
     * Clears the selection both when entering and when leaving selection mode, then rebinds every
     * row so the check boxes show or hide.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not trigger a rebind; rows pick up the new value on their next bind, and line limits
     * change only for holders created afterwards.
     */
    public void setShowTeasers(boolean showTeasers) {
        this.showTeasers = showTeasers;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Keeps the caller's list and runs injectAds on that same list. Nothing is notified here, so
     * the caller must refresh the RecyclerView.
     */
    public void setItems(ArrayList<ServiceObjectBase> items) {
        this.items = items;
        super.injectAds(items);
    }

    /**
     * Only replaces the field; getItemViewType and the bind code read it, so rows change after the
     * next notify.
     */
    public void setMode(ListMode mode) {
        this.mode = mode;
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageViewTeaser)
        @Nullable
        ImageView imageViewTeaser;
        @BindView(R.id.imageViewTeaserNoHeight)
        @Nullable
        ImageView imageViewTeaserNoHeight;
        @BindView(R.id.imageViewLeftTeaser)
        @Nullable
        ImageView imageViewLeftTeaser;
        @BindView(R.id.imageViewLeftTeaserBig)
        @Nullable
        ImageView imageViewLeftTeaserBig;
        @BindView(R.id.textViewTitle)
        @Nullable
        CustomTextView textViewTitle;
        @BindView(R.id.textViewTitleNoBold)
        @Nullable
        CustomTextView textViewTitleNoBold;
        @BindView(R.id.textViewDescription)
        @Nullable
        CustomTextView textViewDescription;
        @BindView(R.id.textViewYazar)
        @Nullable
        CustomTextView textViewYazar;
        @BindView(R.id.textViewGazete)
        @Nullable
        CustomTextView textViewGazete;
        @BindView(R.id.imageViewGazete)
        @Nullable
        ImageView imageViewGazete;
        @BindView(R.id.textViewHit)
        @Nullable
        CustomTextView textViewHit;
        @BindView(R.id.imageViewYazar)
        @Nullable
        ImageView imageViewYazar;
        @BindView(R.id.textViewDate)
        @Nullable
        CustomTextView textViewDate;
        @BindView(R.id.imageViewSaved)
        @Nullable
        ImageView imageViewSaved;
        @BindView(R.id.imageViewRead)
        @Nullable
        ImageView imageViewRead;
        @BindView(R.id.imageViewEmoji)
        @Nullable
        ImageView imageViewEmoji;
        @BindView(R.id.imageViewComment)
        @Nullable
        ImageView imageViewComment;
        @BindView(R.id.textViewReadTime)
        @Nullable
        CustomTextView textViewReadTime;
        @BindView(R.id.imageViewYazarFav)
        @Nullable
        ImageView imageViewYazarFav;
        @BindView(R.id.adContainer)
        @Nullable
        public LinearLayout adContainer;
        @BindView(R.id.checkBoxDelete)
        @Nullable
        CheckBox checkBoxDelete;
        @BindView(R.id.textViewCommentYazar)
        @Nullable
        CustomTextView textViewCommentYazar;
        @BindView(R.id.linearLayoutNewsRoot)
        @Nullable
        LinearLayout linearLayoutNewsRoot;
        @BindView(R.id.linearLayoutRoot)
        @Nullable
        LinearLayout linearLayoutRoot;
        @BindView(R.id.relativeLayoutRoot)
        @Nullable
        public RelativeLayout relativeLayoutRoot;

        /**
         * This field shadows RecyclerView.ViewHolder.itemView, and the constructor assigns the
         * same view to both.
         */
        public View itemView;
        // false while the check box state is restored during binding
        public boolean suppressCheckEvents = true;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Built only for internal ads, view type -2, from item_ad_internal, which must contain
     * adImageFrame or the constructor throws NullPointerException at setLayoutParams. The video
     * fields stay null until the video path inflates the stub and starts a load.
     */
    public class AdViewHolder extends ViewHolder
    {
        // Video view
        public MVView videoPlayer;
        public ImageView thumbView;
        public FrameLayout videoOverlay;
        /**
         * Non-null while a video download is attached to this holder; the bind code uses it to
         * choose between starting a load, cancelling it or toggling playback.
         */
        public ImageLoader.ImageLoadTask downloadTask;
        public View videoContainer;
        public ViewStub videoStub;

        public ImageView adImage;
        public FrameLayout adImageFrame;
        public ImageView soundToggle;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);

            videoStub = itemView.findViewById(R.id.videoStub);

            adImage = itemView.findViewById(R.id.adImage);
            adImageFrame = itemView.findViewById(R.id.adImageFrame);
            // The frame starts at full width and 140dp high until an image or video reports its
            // own size.
            adImageFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(140)));
            soundToggle = itemView.findViewById(R.id.soundToggle);
        }
    }

    /**
     * Receives the adapter's own selectedItems map, not a copy, together with the state that was
     * just set.
     */
    interface SelectionListener {
        void onSelectionChanged(HashMap<Long, Boolean> selectedItems, boolean isChecked);
    }

    /**
     * position is the clicked view's layout position in the RecyclerView.
     */
    interface ItemClickListener {
        void onItemClick(int position);
    }
}
