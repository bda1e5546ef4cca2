/*
 * Shows one image full size. A thumbnail is drawn at once as a placeholder while the full image
 * loads into a media view with a progress bar, and the thumbnail is removed once loading reports
 * success. Arguments set by the newInstance factories are read in onCreate, and views are bound in
 * onCreateView. Loading starts there unless the fragment was created for a pager; in that case the
 * owner must call loadImage itself after the view exists.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.ImageLoader;
import bramevio.com.utils.ImageLoader2;
import bramevio.com.utils.MVView;
import bramevio.com.utils.ResultListener;

public class ImageDetailFragment extends Fragment {

    private String url;
    private String fullname;
    private String permalink;
    private String thumbUrl;

    private Toolbar toolbar = null;

    private boolean showToolbar = true;
    private boolean isInPager = false;

    View rootView;

    private ProgressBar progressBar;

    private MVView mediaView;
    private ImageView imageView;
    private FrameLayout frameLayout;

    /**
     * Same as the five-argument factory with isInPager set to false, so the image starts loading
     * as soon as the view is created.
     */
    public static ImageDetailFragment newInstance(String url, String thumb, String permalink, String fullname) {
        final Bundle args = new Bundle();
        args.putSerializable("url", url);
        args.putSerializable("thumb", thumb);
        args.putString("permalink", permalink);
        args.putString("fullname", fullname);
        args.putBoolean("isinpager", false);
        final ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ImageDetailFragment newInstance(String url, String thumb, String permalink, String fullname, boolean isInPager) {
        final Bundle args = new Bundle();
        args.putSerializable("url", url);
        args.putSerializable("thumb", thumb);
        args.putString("permalink", permalink);
        args.putString("fullname", fullname);
        args.putBoolean("isinpager", isInPager);
        final ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Missing keys fall back to null, and isInPager falls back to false. setHasOptionsMenu(true)
     * makes the fragment receive options-menu callbacks.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            url = getArguments().getString("url", null);
            thumbUrl = getArguments().getString("thumb", null);
            permalink = getArguments().getString("permalink", null);
            fullname = getArguments().getString("fullname", null);
            isInPager = getArguments().getBoolean("isinpager", false);
        }

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_detail, container, false);
        progressBar = rootView.findViewById(R.id.image_progress);
        mediaView = rootView.findViewById(R.id.media_view);
        imageView = rootView.findViewById(R.id.thumb_image);
        // In a pager the image is not fetched here, and loading waits for an explicit loadImage
        // call.
        if (!isInPager) {
            loadImage();
        }
        return rootView;
    }

    /**
     * Needs the views bound in onCreateView, so calling it earlier would hand null views to the
     * loaders. Each call starts a new ImageLoadTask for url and reloads the thumbnail.
     */
    public void loadImage() {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        ImageLoader2.getRequestManager(Bramevio.getAppContext()).load(thumbUrl).into(imageView);
        ImageLoader.ImageLoadTask imageLoadTask = new ImageLoader.ImageLoadTask(getActivity(), mediaView, progressBar, progressBar, null, false, false, true);
        imageLoadTask.setResultListener(new ResultListener() {
            @Override
            public void onResult(Object result) {
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaView.setVisibility(View.VISIBLE);
                        // The result is cast to Boolean. True means the full image is ready, so
                        // the thumbnail's request is cleared and the thumbnail hidden; either way
                        // the media view is made visible.
                        if ((Boolean) result) {
                            ImageLoader2.clearView(imageView);
                            imageView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFinish() {

            }
        });
        imageLoadTask.execute(url);

    }

}
