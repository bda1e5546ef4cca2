/*
 * Shows a searchable list of news sources fetched through ApiService and lets the user pick one of
 * four news layouts, three of which need the remove-ads purchase. onCreate binds views, wires the
 * layout buttons, tints the stored layout, starts the source request and attaches the search
 * watcher; the adapter exists only after the request succeeds. Typing filters allSources into
 * filteredSources by a case-insensitive name match and refills the adapter. Picking a layout
 * stores it under "newsViewType" and finishes with result code 0 plus a "newsViewTypeChanged"
 * extra, while back and Save finish with code 0 and no data.
 */
package bramevio.com.controllers.news;

import app.listeners.ClickListeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bramevio.com.R;
import bramevio.com.controllers.other.BaseActivity;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.ImageLoader2;

@SuppressLint("NonConstantResourceId")
public class NewsSourceSelectionActivity extends BaseActivity {

    /**
     * Full response from the source request, kept unchanged after loading so every search starts
     * from the complete list.
     */
    private ArrayList<ServiceObjectNewsSources> allSources = new ArrayList<>();
    /**
     * Rows currently shown: cleared and refilled on each keystroke, then handed to the adapter
     * again after clearSources.
     */
    private ArrayList<ServiceObjectNewsSources> filteredSources = new ArrayList<>();

    @BindView(R.id.mainContent)
    LinearLayout mainContent;

    @BindView(R.id.relativeLayoutRoot)
    RelativeLayout relativeLayoutRoot;

    @BindView(R.id.imageViewNewsSourceSelectionHeader)
    ImageView imageViewNewsSourceSelectionHeader;

    @BindView(R.id.progressBarLoading)
    ProgressBar progressBarLoading;

    @BindView(R.id.imageViewNewsSourceSelectionBack)
    ImageView imageViewNewsSourceSelectionBack;

    @BindView(R.id.imageViewNewsTopImage)
    ImageView imageViewNewsTopImage;

    @BindView(R.id.imageViewNewsTopImageFlow)
    ImageView imageViewNewsTopImageFlow;

    @BindView(R.id.imageViewNewsLeft)
    ImageView imageViewNewsLeft;

    @BindView(R.id.imageViewNewsNo)
    ImageView imageViewNewsNo;

    @BindView(R.id.customTextViewNewsSourceInfo)
    CustomTextView customTextViewNewsSourceInfo;

    @BindView(R.id.recyclerViewNewsSourceList)
    RecyclerView recyclerViewNewsSourceList;

    @BindView(R.id.customTextViewSave)
    CustomTextView customTextViewSave;

    @BindView(R.id.linearLayoutGazeteListSearch)
    LinearLayout linearLayoutGazeteListSearch;

    @BindView(R.id.imageViewGazeteListSearch)
    ImageView imageViewGazeteListSearch;

    @BindView(R.id.imageViewSearchGazeteCloseButton)
    ImageView imageViewSearchGazeteCloseButton;

    @BindView(R.id.editTextGazeteListSearch)
    EditText editTextGazeteListSearch;

    private ApiService sourceService;
    /**
     * Stays null until onSuccess runs, so the text watcher returns early and search does nothing
     * if loading fails.
     */
    private NewsSourceSelectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_source_selection);
        ButterKnife.bind(this);

        // Phones are locked to portrait; tablets keep free rotation.
        if (!getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A cached placeholder drawable is used directly when present; otherwise Glide loads the
        // header using AppConstants.AppState.currentLanguageName as its model, with memory and
        // disk caching both turned off.
        Drawable drawable = AppConstants.AppState.placeholderIcon;
        if (drawable == null) {
            ImageLoader2.getRequestManager(NewsSourceSelectionActivity.this)
                    .load(AppConstants.AppState.currentLanguageName)
                    .placeholder(null)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageViewNewsSourceSelectionHeader);
        } else
            imageViewNewsSourceSelectionHeader.setImageDrawable(drawable);

        imageViewNewsSourceSelectionBack
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        imageViewNewsTopImage
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Layout 0 needs no purchase, so it is the one choice always open to every
                        // user.
                        returnWithViewType(0);
                    }
                });

        imageViewNewsTopImageFlow
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Layouts 1 to 3 are gated: without the purchase only the dialog appears
                        // and the activity stays open with nothing stored.
                        if (!AppUtils.isRemoveAdsPurchased())
                            AppUtils.showPurchaseDialog(v);
                        else
                            returnWithViewType(1);
                    }
                });

        imageViewNewsLeft
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppUtils.isRemoveAdsPurchased())
                            AppUtils.showPurchaseDialog(v);
                        else
                            returnWithViewType(2);
                    }
                });

        imageViewNewsNo
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppUtils.isRemoveAdsPurchased())
                            AppUtils.showPurchaseDialog(v);
                        else
                            returnWithViewType(3);
                    }
                });

        // A stored paid layout is reset and saved as 0 when the purchase is missing, e.g. stored 2
        // without purchase becomes 0 and the first button gets tinted; a value outside 0..3
        // matches no case and no button is tinted.
        int newsViewType = AppUtils.getIntPref("newsViewType", 0);
        if (!AppUtils.isRemoveAdsPurchased() && newsViewType > 0) {
            newsViewType = 0;
            AppUtils.putIntPref("newsViewType", 0);
        }
        switch (newsViewType) {
            case 1:
                imageViewNewsTopImageFlow
                        .setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_ATOP);
                break;

            case 2:
                imageViewNewsLeft
                        .setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_ATOP);
                break;

            case 3:
                imageViewNewsNo
                        .setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_ATOP);
                break;

            case 0:
                imageViewNewsTopImage
                        .setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_ATOP);
                break;
        }

        recyclerViewNewsSourceList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewNewsSourceList.setLayoutManager(layoutManager);

        // Default dark-gray tint; the dark-theme block below replaces it with light gray.
        progressBarLoading.setProgressTintList(ColorStateList.valueOf(Color.DKGRAY));
        progressBarLoading.setIndeterminateTintList(ColorStateList.valueOf(Color.DKGRAY));

        sourceService = new ApiService(this);
        // On error only a snackbar appears: the progress bar stays visible, the search bar stays
        // hidden and the adapter stays null.
        sourceService
                .getNewsSources("", ApiService.CachePolicy.NO_SAVE_LOAD_CACHE, new ApiService.ListCallback<ServiceObjectNewsSources>() {
                    @Override
                    public void onError(List<ServiceObjectNewsSources> list, Throwable e, String message) {
                        AppUtils.showSnackbarAction(
                                findViewById(android.R.id.content),
                                R.string.errorLoading,
                                0,
                                null
                        );
                    }

                    @Override
                    public void onSuccess(List<ServiceObjectNewsSources> list, String message) {
                        progressBarLoading.setVisibility(View.GONE);
                        linearLayoutGazeteListSearch.setVisibility(View.VISIBLE);
                        // Both lists get the response rows; the adapter is attached only now,
                        // which is what lets the text watcher start filtering.
                        adapter = new NewsSourceSelectionAdapter(NewsSourceSelectionActivity.this);

                        if (allSources == null) {
                            allSources = new ArrayList<>();
                        }
                        allSources.addAll(new ArrayList<>(list));

                        if (filteredSources == null) {
                            filteredSources = new ArrayList<>();
                        }
                        filteredSources.addAll(new ArrayList<>(list));
                        adapter.addSources(filteredSources);
                        recyclerViewNewsSourceList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Save is wired only after a successful load and just runs onBackPressed,
                        // so it returns code 0 with no data.
                        customTextViewSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        });
                    }
                });

        // Clears the query, which restores the full list, then hides the keyboard; a throwaway
        // View stands in when nothing has focus, and any exception from the keyboard call is
        // swallowed.
        imageViewSearchGazeteCloseButton.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(final View v) {
                super.onClick(v);
                clearSearch();

                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view == null) {
                        view = new View(NewsSourceSelectionActivity.this);
                    }
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    //ignore
                }
            }
        });

        editTextGazeteListSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the setText("") in clearSearch, which hides the
                // button again right after this.
                imageViewSearchGazeteCloseButton.setVisibility(View.VISIBLE);

                if (adapter == null) return;
                filteredSources.clear();

                for (ServiceObjectNewsSources serviceObjectGazetes : allSources) {
                    // Both sides are lowercased with the default locale before a substring test,
                    // e.g. query "Ti" matches "Times" and "Politika"; an empty query matches every
                    // source, so clearing restores the whole list.
                    if (serviceObjectGazetes.getName().toLowerCase(Locale.getDefault()).contains(s.toString().toLowerCase(Locale.getDefault()))) {
                        filteredSources.add(serviceObjectGazetes);
                    }
                }
                // The adapter is emptied before re-adding, so rows from the previous query are not
                // kept.
                adapter.clearSources();
                adapter.addSources(filteredSources);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Dark theme repaints the background, text, icons, edit text and progress bar with the
        // theme colors, overriding the gray set earlier.
        if (AppUtils.isDarkTheme()) {
            mainContent.setBackgroundColor(AppConstants.ThemeColors.primaryColor);

            progressBarLoading.setProgressTintList(ColorStateList.valueOf(Color.LTGRAY));
            progressBarLoading.setIndeterminateTintList(ColorStateList.valueOf(Color.LTGRAY));

            customTextViewNewsSourceInfo.setTextColor(AppConstants.ThemeColors.backgroundColor);

            imageViewGazeteListSearch.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            imageViewSearchGazeteCloseButton.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);

            editTextGazeteListSearch.setTextColor(AppConstants.ThemeColors.backgroundColor);
            editTextGazeteListSearch.setBackgroundTintList(ColorStateList.valueOf(AppConstants.ThemeColors.backgroundColor));
        }
    }

    @Override
    public void onBackPressed() {
        // setResult with only a code carries no intent, so the caller sees no
        // "newsViewTypeChanged" extra on a plain back.
        setResult(0);
        super.onBackPressed();
    }

    /**
     * Empties the query and drops focus from the edit text: focusability is switched off and on
     * again, which takes the cursor away yet still lets the field be tapped later.
     */
    public void clearSearch() {
        editTextGazeteListSearch.setText("");
        editTextGazeteListSearch.setFocusableInTouchMode(false);
        editTextGazeteListSearch.setFocusable(false);
        imageViewSearchGazeteCloseButton.clearFocus();
        editTextGazeteListSearch.setFocusableInTouchMode(true);
        editTextGazeteListSearch.setFocusable(true);
        imageViewSearchGazeteCloseButton.setVisibility(View.GONE);
    }

    /**
     * Calls super.onBackPressed directly because this class's override would call setResult(0)
     * again and drop the intent carrying the extra.
     */
    public void returnWithViewType(int viewType) {
        AppUtils.putIntPref("newsViewType", viewType);
        Intent intent = new Intent();
        intent.putExtra("newsViewTypeChanged", true);
        setResult(0, intent);
        super.onBackPressed();
    }
}
