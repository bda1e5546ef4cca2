/*
 * Feeds a plain list of languages, where each row shows a country name and a flag image loaded by
 * language id. The compact and selected flags are fixed at construction and apply to every row:
 * compact hides the language text and enlarges the country text, and selected forces the theme
 * background colour on the text. setLanguages replaces the backing list, which the caller must
 * follow with a data-change notification for the list to redraw.
 */
package bramevio.com.controllers.home.left;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.ImageLoader2;

public class LanguageAdapter extends BaseAdapter {

    private List<ServiceObjectLanguage> languages;
    private Context context;
    /**
     * When true, every row hides textViewLanguage and shows the country name at 22sp.
     */
    private boolean compact;
    /**
     * When true, the country text always uses the theme background colour, the same as in the dark
     * theme.
     */
    private boolean selected = false;

    public LanguageAdapter(Context context) {
        // The shorter constructors default compact and selected to false.
        this(context, false, false);
    }

    public LanguageAdapter(Context context, boolean compact) {
        this(context, compact, false);
    }

    public LanguageAdapter(Context context, boolean compact, boolean selected) {
        this.context = context;
        languages = new ArrayList<>();
        this.compact = compact;
        this.selected = selected;
    }

    public List<ServiceObjectLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<ServiceObjectLanguage> languages) {
        // Stores the caller's list reference without copying it.
        this.languages = languages;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem calls get on it directly.
        return null != languages ? languages.size() : 0;
    }

    @Override
    public ServiceObjectLanguage getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity for this cast. Recycled rows reuse the holder kept
            // in their tag.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_language, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceObjectLanguage language = getItem(position);
        holder.textViewCountry.setText(language.getCountry_name());
        // The flag URL is LANGUAGE_IMAGE_URL plus language id plus ".png", with no placeholder.
        ImageLoader2
                .getRequestManager(Bramevio.getAppContext())
                .load(AppConstants.ApiUrls.LANGUAGE_IMAGE_URL + language.getID() + ".png")
                .into(holder.imageViewCountryFlag);
        // compact is the same for every row of this adapter, so recycled rows never need the
        // opposite state restored.
        if (compact) {
            holder.textViewLanguage.setVisibility(View.GONE);
            holder.textViewCountry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }

        if (AppUtils.isDarkTheme() || selected) {
            holder.textViewCountry.setTextColor(AppConstants.ThemeColors.backgroundColor);
        }

        return convertView;

    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder {

        /**
         * Package-visible so that LanguageAdapter$ViewHolder_ViewBinding can assign it.
         */
        @BindView(R.id.textViewLanguage)
        CustomTextView textViewLanguage;

        @BindView(R.id.textViewCountry)
        CustomTextView textViewCountry;

        @BindView(R.id.imageViewCountryFlag)
        ImageView imageViewCountryFlag;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
