/*
 * Shows a comment form for one ServiceObjectYazi, made of an emoji choice, a user name and a
 * message of 1 to 350 characters, and sends it through ApiService.putComment2. newInstance packs
 * the yazi and an author id into the arguments, and onCreateView unpacks them, fills the header,
 * wires the emoji, message, send and close listeners and applies the dark-theme colours. Sending
 * runs a length check, then a user-name check that may open UsernameDialog, then disables the
 * inputs and shows the progress bar until the callback reports by snackbar. On success the new
 * comment is pushed into YaziDetailFragment and YaziListFragment, and this fragment removes
 * itself. The user name is kept in the "userNameV2" preference, which UsernameDialog writes and
 * both the send path and the dialog read.
 */
package bramevio.com.controllers.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import bramevio.com.R;
import bramevio.com.R2;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.home.center.YaziListAdapter;
import bramevio.com.controllers.home.center.YaziListFragment;
import bramevio.com.controllers.other.AdFragment;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectPutComment;
import bramevio.com.service.objects.response.ServiceObjectUserActivity;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.ServiceObjectYaziActivity;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CropCircleTransform;
import bramevio.com.utils.CustomEditText;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.DialogFactory;
import bramevio.com.utils.ImageLoader2;

@SuppressLint("NonConstantResourceId")
public class AddCommentFragment extends AdFragment {

    @BindView(R2.id.imageView_yazar)
    ImageView imageViewYazar;
    @BindView(R2.id.textView_title)
    CustomTextView textViewTitle;
    @BindView(R2.id.textView_yazar)
    CustomTextView textViewYazar;
    @BindView(R2.id.textView_gazete)
    CustomTextView textViewGazete;
    @BindView(R2.id.textView_date)
    CustomTextView textViewDate;
    @BindView(R2.id.imageView_emoji_0)
    ImageView imageViewEmoji0;
    @BindView(R2.id.imageView_emoji_1)
    ImageView imageViewEmoji1;
    @BindView(R2.id.imageView_emoji_2)
    ImageView imageViewEmoji2;
    @BindView(R2.id.imageView_emoji_3)
    ImageView imageViewEmoji3;
    @BindView(R2.id.imageView_emoji_4)
    ImageView imageViewEmoji4;
    @BindView(R2.id.imageView_emoji_5)
    ImageView imageViewEmoji5;
    @BindView(R2.id.imageView_emoji_6)
    ImageView imageViewEmoji6;
    @BindView(R2.id.customTextView_user)
    CustomTextView customTextViewUser;
    @BindView(R2.id.customEditText_message)
    CustomEditText customEditTextMessage;
    @BindView(R2.id.customTextView_sendInfo)
    CustomTextView customTextViewSendInfo;
    @BindView(R2.id.customTextView_limits)
    CustomTextView customTextViewLimits;
    @BindView(R2.id.imageView_option_send)
    ImageView imageViewOptionSend;
    @BindView(R2.id.progressBar_progress)
    ProgressBar progressBarProgress;
    @BindView(R2.id.linearLayout_title_container)
    LinearLayout linearLayoutTitleContainer;
    @BindView(R2.id.linearLayout_social_container)
    LinearLayout linearLayoutSocialContainer;
    @BindView(R2.id.linearLayout_send_container)
    LinearLayout linearLayoutSendContainer;
    @BindView(R2.id.linearLayout_emoji)
    LinearLayout linearLayoutEmoji;
    @BindView(R2.id.linearLayout_adAddComment)
    LinearLayout linearLayoutAdAddComment;
    @BindView(R2.id.imageView_option_close)
    ImageView imageViewOptionClose;
    @BindView(R2.id.mainContent)
    ScrollView mainContent;

    /**
     * Set from the arguments in onCreateView and read three times: for the header texts, for the
     * three ids sent with the comment, and for the history entry built on success.
     */
    private ServiceObjectYazi yazi;
    /**
     * -1 means no emoji has been chosen, and it is sent in that state. Emoji 0 sets 0 and the
     * other six set 1 to 6 from their tags.
     */
    private Integer selectedEmoji = -1;
    /**
     * The normal colour of the counter, put back whenever the length becomes valid. It is captured
     * in onCreateView before the watcher has had any chance to turn the counter red.
     */
    private int limitsTextColor;
    /**
     * Tracks which drawable the send button shows, so the watcher calls setImageResource only when
     * the valid state flips. It starts passive to match the empty message.
     */
    private int sendIconResource;
    /**
     * -1 means no author image: the image view is hidden instead of loaded.
     */
    private int yazarId = -1;

    /**
     * The keys "soy" and "yazarId" must match the ones onCreateView reads back. The yazi travels
     * through the Bundle by serialization.
     */
    public static AddCommentFragment newInstance(ServiceObjectYazi yazi, int yazarId) {

        Bundle args = new Bundle();
        args.putSerializable("soy", yazi);
        args.putInt("yazarId", yazarId);
        AddCommentFragment fragment = new AddCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called with false before a request so that another tap on send or close cannot act while
     * putComment2 is running. Both callbacks call it with true.
     */
    private void setInputsEnabled(boolean enabled) {
        imageViewEmoji0.setEnabled(enabled);
        imageViewEmoji1.setEnabled(enabled);
        imageViewEmoji2.setEnabled(enabled);
        imageViewEmoji3.setEnabled(enabled);
        imageViewEmoji4.setEnabled(enabled);
        imageViewEmoji5.setEnabled(enabled);
        imageViewEmoji6.setEnabled(enabled);
        customTextViewUser.setEnabled(enabled);
        customEditTextMessage.setEnabled(enabled);
        imageViewOptionClose.setEnabled(enabled);
        imageViewOptionSend.setEnabled(enabled);
    }

    /**
     * Returns null when no name has been stored. It is static so that the nested UsernameDialog
     * can read it too.
     */
    private static String getUserName() {
        return AppUtils.getStringPref("userNameV2", null);
    }

    /**
     * An empty stored string counts as no name, the same as null.
     */
    private boolean hasUserName() {
        String userName = AppUtils.getStringPref("userNameV2", null);
        return userName != null && !userName.equals("");
    }

    @Nullable
    /**
     * The content view a send result's snackbar goes to. The callback can arrive after the
     * fragment has left its activity, so the home activity's content view stands in.
     */
    private View snackbarParent() {
        Activity activity = getActivity();
        if (activity == null) activity = HomeActivity.getInstance();
        return activity.findViewById(android.R.id.content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_add_comment, container, false);
        ButterKnife.bind(this, view);

        // These lines expect the arguments set by newInstance; without them getArguments() returns
        // null and the cast or read fails.
        yazi = (ServiceObjectYazi) getArguments().getSerializable("soy");
        yazarId = getArguments().getInt("yazarId", -1);

        textViewTitle.setText(yazi.getTitle());
        // The image URL is the 100-pixel base URL with the author id appended, loaded with a
        // placeholder and a circular crop.
        if (yazarId != -1) {
            ImageLoader2.getRequestManager(getContext())
                    .load(AppConstants.ApiUrls.YAZI_IMAGE_100_URL + yazarId)
                    .placeholder(R.drawable.placeholder_yazar).dontAnimate()
                    .bitmapTransform(new CropCircleTransform(getContext()))
                    .into(imageViewYazar);
        } else {
            imageViewYazar.setVisibility(View.GONE);
        }
        textViewYazar.setText(yazi.getYazar());
        textViewGazete.setText(yazi.getGazete());
        textViewDate.setText(AppUtils.formatRelativeDateString(yazi.getTarih()));

        // No emoji chosen: every emoji is shown in its active state
        imageViewEmoji0.setOnClickListener(v -> {
            selectedEmoji = 0;
            imageViewEmoji1.setImageResource(R.drawable.emoji_1);
            imageViewEmoji2.setImageResource(R.drawable.emoji_2);
            imageViewEmoji3.setImageResource(R.drawable.emoji_3);
            imageViewEmoji4.setImageResource(R.drawable.emoji_4);
            imageViewEmoji5.setImageResource(R.drawable.emoji_5);
            imageViewEmoji6.setImageResource(R.drawable.emoji_6);
        });

        // The view's tag holds the emoji number; only the chosen one stays active
        View.OnClickListener emojiClickListener = clicked -> {
            // For example, a tag of "3" gives 3, so emoji_3 stays active and emojis 1, 2, 4, 5 and
            // 6 turn passive. The tag must be a string of digits, or the cast or valueOf throws.
            // Neither listener ever changes imageViewEmoji0's own picture.
            selectedEmoji = Integer.valueOf((String) clicked.getTag());
            imageViewEmoji1.setImageResource(selectedEmoji == 1 ? R.drawable.emoji_1 : R.drawable.emoji_1_passive);
            imageViewEmoji2.setImageResource(selectedEmoji == 2 ? R.drawable.emoji_2 : R.drawable.emoji_2_passive);
            imageViewEmoji3.setImageResource(selectedEmoji == 3 ? R.drawable.emoji_3 : R.drawable.emoji_3_passive);
            imageViewEmoji4.setImageResource(selectedEmoji == 4 ? R.drawable.emoji_4 : R.drawable.emoji_4_passive);
            imageViewEmoji5.setImageResource(selectedEmoji == 5 ? R.drawable.emoji_5 : R.drawable.emoji_5_passive);
            imageViewEmoji6.setImageResource(selectedEmoji == 6 ? R.drawable.emoji_6 : R.drawable.emoji_6_passive);
        };

        imageViewEmoji1.setOnClickListener(emojiClickListener);
        imageViewEmoji2.setOnClickListener(emojiClickListener);
        imageViewEmoji3.setOnClickListener(emojiClickListener);
        imageViewEmoji4.setOnClickListener(emojiClickListener);
        imageViewEmoji5.setOnClickListener(emojiClickListener);
        imageViewEmoji6.setOnClickListener(emojiClickListener);

        String userName = getUserName();
        // The device brand is shown as the hint whenever the stored name is null or empty.
        customTextViewUser.setHint(Build.BRAND);
        customTextViewUser.setText(userName);
        // The dialog writes a valid new name into this view and into the preference, and both are
        // read again on the next send.
        customTextViewUser.setOnClickListener(v -> UsernameDialog.showUserNameDialog(customTextViewUser, getActivity()));

        // In dark theme the counter's normal colour is the theme background colour, the same one
        // set on it further down, so the watcher restores the themed colour rather than the light
        // one.
        if (!AppUtils.isDarkTheme()) limitsTextColor = customTextViewLimits.getCurrentTextColor();
        else limitsTextColor = AppConstants.ThemeColors.backgroundColor;

        sendIconResource = R.drawable.send_passive;
        customEditTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length 0 and more than 350 are invalid. For example, 351 characters turns the
                // counter red and the icon passive, while 120 characters shows "120/350" in the
                // normal colour with the icon active.
                if (charSequence.length() > 350 || charSequence.length() == 0) {
                    customTextViewLimits.setTextColor(Color.RED);
                    if (sendIconResource != R.drawable.send_passive) {
                        imageViewOptionSend.setImageResource(R.drawable.send_passive);
                        sendIconResource = R.drawable.send_passive;
                    }
                } else {
                    customTextViewLimits.setTextColor(limitsTextColor);
                    if (sendIconResource != R.drawable.send_active) {
                        imageViewOptionSend.setImageResource(R.drawable.send_active);
                        sendIconResource = R.drawable.send_active;
                    }
                }
                customTextViewLimits.setText(charSequence.length() + "/" + 350);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        imageViewOptionSend.setOnClickListener(v -> {
            // Uses the same bounds as the watcher, so a tap while the icon is passive does
            // nothing.
            if (customEditTextMessage.getText().toString().length() > 350 || customEditTextMessage.getText().length() == 0) {
                return;
            }

            // Requires at least 5 characters. The 20-character upper limit is enforced only by the
            // dialog when it saves. After a valid name is saved, the user has to tap send again.
            if (getUserName() == null || getUserName().length() < 5) {
                customTextViewUser.setHintTextColor(getResources().getColor(R.color.input_invalid));
                UsernameDialog.showUserNameDialog(customTextViewUser, getActivity());
                return;
            }

            // The inputs go off before the request starts and come back on in whichever callback
            // arrives.
            setInputsEnabled(false);
            progressBarProgress.setVisibility(View.VISIBLE);

            ApiService apiService = new ApiService(getContext());
            // The three ids are sent as strings. selectedEmoji may still be -1 if no emoji was
            // tapped.
            apiService.putComment2(String.valueOf(yazi.getID()), String.valueOf(yazi.getYid()), String.valueOf(yazi.getGid()),
                    getUserName(), selectedEmoji, customEditTextMessage.getText().toString(),
                    new ApiService.ObjectCallback<ServiceRootObjectSimple<ServiceObjectPutComment>>() {
                        @Override
                        public void onError(ServiceRootObjectSimple<ServiceObjectPutComment> serviceRootObjectSimple, Throwable error, String message) {
                            // On error the form stays open with the text intact, so the user can
                            // tap send again.
                            setInputsEnabled(true);
                            progressBarProgress.setVisibility(View.INVISIBLE);
                            AppUtils.showSnackbarAction(snackbarParent(), R.string.comment_send_error, 0, null);
                        }

                        @Override
                        public void onSuccess(ServiceRootObjectSimple<ServiceObjectPutComment> serviceRootObjectSimple, String message) {
                            setInputsEnabled(true);
                            progressBarProgress.setVisibility(View.INVISIBLE);
                            // A false status shows comment_not_sent and leaves the form open. Only
                            // a true status updates the other fragments and closes this one.
                            if (serviceRootObjectSimple.isStatus()) {
                                AppUtils.showSnackbarAction(snackbarParent(), R.string.comment_sent, 0, null);
                                // With no fragment manager the success snackbar has already been
                                // shown, but the updates and the removal are skipped.
                                if (getFragmentManager() == null) return;

                                List<Fragment> fragments = getFragmentManager().getFragments();
                                // Only the first YaziDetailFragment found is updated. The loop
                                // breaks there even when the returned comment is null. The comment
                                // text is base64-decoded to UTF-8 before being wrapped in an
                                // Intent under "comment" and passed to handleCommentResult with 0
                                // and 1.
                                for (Fragment fragment : fragments) {
                                    if (fragment instanceof YaziDetailFragment) {
                                        ServiceObjectYaziActivity comment = serviceRootObjectSimple.getResults().comment;
                                        if (comment != null) {
                                            comment.setComment(AppUtils.base64DecodeUtf8(comment.getComment()));
                                            Intent intent = new Intent();
                                            intent.putExtra("comment", comment);
                                            ((YaziDetailFragment) fragment).handleCommentResult(0, 1, intent);
                                        }
                                        break;
                                    }
                                }
                                // The list fragment is found by the tag "yaziListFragmentTag". An
                                // activity built from the yazi, the chosen emoji and 1 is inserted
                                // at position 0 of the HISTORY_ACTIVITY list.
                                YaziListFragment yaziListFragment = (YaziListFragment) getFragmentManager().findFragmentByTag("yaziListFragmentTag");
                                if (yaziListFragment != null) {
                                    ServiceObjectUserActivity serviceObjectUserActivity = ServiceObjectUserActivity.fromServiceObjectYazi(yazi, selectedEmoji, 1);
                                    yaziListFragment.addItemAt(YaziListAdapter.ListMode.HISTORY_ACTIVITY, serviceObjectUserActivity, 0);
                                }

                                // commitAllowingStateLoss lets the removal go through even when
                                // the callback arrives after the state has been saved, where a
                                // plain commit() would throw IllegalStateException.
                                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit).remove(AddCommentFragment.this).commitAllowingStateLoss();
                            } else {
                                AppUtils.showSnackbarAction(snackbarParent(), R.string.comment_not_sent, 0, null);
                            }
                        }
                    });
        });

        // Removes the form with the same animations as a successful send, then hides the keyboard
        // through the home activity. It assumes getFragmentManager() is not null.
        imageViewOptionClose.setOnClickListener(v -> {
            getFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit).remove(AddCommentFragment.this).commitAllowingStateLoss();
            AppUtils.hideKeyboard(HomeActivity.getInstance());
        });

        // Dark theme recolours the text, the containers, the close icon and the message field's
        // underline after all the listeners are set up.
        if (AppUtils.isDarkTheme()) {
            textViewTitle.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewYazar.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewUser.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewUser.setHintTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewSendInfo.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customTextViewLimits.setTextColor(AppConstants.ThemeColors.backgroundColor);

            linearLayoutTitleContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutSocialContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            linearLayoutSendContainer.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            mainContent.setBackgroundColor(AppConstants.ThemeColors.primaryColor);

            linearLayoutEmoji.setBackgroundColor(AppConstants.ThemeColors.accentColor);
            linearLayoutAdAddComment.setBackgroundColor(AppConstants.ThemeColors.primaryColor);

            imageViewOptionClose.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            customEditTextMessage.setTextColor(AppConstants.ThemeColors.backgroundColor);
            customEditTextMessage.getBackground().setColorFilter(AppConstants.ThemeColors.accentColor, PorterDuff.Mode.SRC_ATOP);
            customEditTextMessage.setHintTextColor(AppConstants.ThemeColors.backgroundColor);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, passing the root view to the inherited bindBanner.
        bindBanner(getView());
    }

    private static class UsernameDialog {

        // Asks for a user name of 5 to 20 characters and stores it
        public static AlertDialog showUserNameDialog(CustomTextView textView, Activity activity) {
            // The field is filled with the stored name. The title is that name when it is 5 to 20
            // characters long; otherwise the title is the device brand and the field starts with
            // the invalid tint.
            AppCompatEditText editText = new AppCompatEditText(activity);
            editText.setText(getUserName());
            String title = getUserName();
            if (getUserName() == null || getUserName().length() < 5 || getUserName().length() > 20) {
                ViewCompat.setBackgroundTintList(editText, ContextCompat.getColorStateList(activity, R.color.input_invalid));
                title = Build.BRAND;
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The tint follows the length live, 5 to 20 inclusive. For example, 4
                    // characters shows invalid, 5 shows valid and 21 shows invalid again.
                    if (charSequence.length() >= 5 && charSequence.length() <= 20) {
                        ViewCompat.setBackgroundTintList(editText, ContextCompat.getColorStateList(activity, R.color.input_valid));
                    } else {
                        ViewCompat.setBackgroundTintList(editText, ContextCompat.getColorStateList(activity, R.color.input_invalid));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            DialogFactory.ThemedDialogBuilder builder = new DialogFactory.ThemedDialogBuilder(activity);
            builder.setTitle(title);
            builder.setView(editText);
            // Both buttons get null listeners, so cancel keeps the default dismiss. The positive
            // button's handler is replaced below once the dialog is shown.
            builder.setPositiveButton(R.string.ok, null);
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog = builder.show();
            // Replaces the default listener so that an invalid name keeps the dialog open
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                Boolean valid = Boolean.FALSE;
                // Lengths above 4 and below 21 are the same 5-to-20 range as the tint. A valid
                // name updates the passed view and the "userNameV2" preference; an invalid one
                // leaves the dialog open with no other message.
                if (editText.getText().length() > 4 && editText.getText().length() < 21) {
                    valid = Boolean.TRUE;
                    textView.setText(editText.getText());
                    AppUtils.putStringPref("userNameV2", editText.getText().toString());
                }
                if (valid) {
                    dialog.dismiss();
                }
            });
            // The dialog has already been shown by builder.show() by the time it is returned.
            return dialog;
        }
    }
}
