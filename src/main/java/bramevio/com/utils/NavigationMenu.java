/*
 * Wires the click handlers of an already inflated navigation menu view. Fixed entries open web
 * links, notification settings, a purchase screen and a web view, or show the About, Contact and
 * Info fragments. A list of rows is also built from AppConstants.AppState.infos. Both constructors
 * store the host activity and root view, then immediately run setupClickListeners. Most handlers
 * call dismissDialogFragment before they launch anything. Those handlers cast the activity to
 * FragmentActivity, so the host must be one.
 */
package bramevio.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Locale;

import app.listeners.ClickListeners.ViewClickListener;
import bramevio.com.R;
import bramevio.com.controllers.notifications.NotificationsSettingsActivity;
import bramevio.com.controllers.other.AboutFragment;
import bramevio.com.controllers.other.ContactFragment;
import bramevio.com.controllers.other.InAppPurchaseActivity;
import bramevio.com.controllers.other.InfoFragment;
import bramevio.com.controllers.other.WebViewActivity;
import bramevio.com.service.objects.response.ServiceObjectInfo;

public class NavigationMenu {
    /**
     * Used for every intent launch, for inflation and for Glide requests.
     */
    Activity activity;
    /**
     * Stays null with the two-argument constructor, which decides whether dismissDialogFragment
     * acts and which fragment manager hosts About and Contact.
     */
    Fragment fragment;
    View rootView;

    /**
     * For a menu owned by a fragment: About and Contact go to its child fragment manager, and
     * dismissDialogFragment does nothing.
     */
    public NavigationMenu(Activity activity, Fragment fragment1, View view) {
        this.activity = activity;
        this.fragment = fragment1;
        this.rootView = view;
        setupClickListeners();
    }

    /**
     * Leaves fragment null, so clicks dismiss the first DialogFragment found in the activity, and
     * fragments go to the activity's support fragment manager.
     */
    public NavigationMenu(Activity activity, View view) {
        this.activity = activity;
        this.rootView = view;
        setupClickListeners();
    }

    /**
     * Views m3, p3, k3, q3, j3 and n3 are looked up without a null check, so they must exist in
     * rootView or this throws a NullPointerException. Views i3, l3, o3, F3 and H1 are optional.
     */
    private void setupClickListeners() {
        this.rootView.findViewById(R.id.m3).setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                NavigationMenu.dismissDialogFragment((FragmentActivity) NavigationMenu.this.activity, NavigationMenu.this.fragment);
                // Dismisses first, then opens the fixed web address in whichever app handles VIEW.
                NavigationMenu.this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://columns.example")));
            }
        });
        if (this.rootView.findViewById(R.id.i3) != null) {
            this.rootView.findViewById(R.id.i3).setOnClickListener(new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    super.onClick(view);
                    // Closing the host activity is delegated to ActivityHelper, and no dialog
                    // dismissal happens here.
                    new ActivityHelper().finishActivity(NavigationMenu.this.activity);
                }
            });
        }
        if (this.rootView.findViewById(R.id.l3) != null) {
            // S5 is read without a null check whenever l3 exists, so the two must appear together.
            // Its caption is lower-cased with the device default locale, so a caption such as
            // "ABC" becomes "abc".
            TextView irCaption = (TextView) this.rootView.findViewById(R.id.S5);
            irCaption.setText(irCaption.getText().toString().toLowerCase(Locale.getDefault()));
            this.rootView.findViewById(R.id.l3).setOnClickListener(new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    super.onClick(view);
                    Intent intent = new Intent(NavigationMenu.this.activity, NotificationsSettingsActivity.class);
                    NavigationMenu.this.activity.startActivity(intent);
                }
            });
        }
        if (this.rootView.findViewById(R.id.o3) != null) {
            // Same lower-casing as above, applied to V5 whenever o3 is present.
            TextView irCaption = (TextView) this.rootView.findViewById(R.id.V5);
            irCaption.setText(irCaption.getText().toString().toLowerCase(Locale.getDefault()));
            this.rootView.findViewById(R.id.o3).setOnClickListener(new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    super.onClick(view);
                    Intent intent = new Intent(NavigationMenu.this.activity, WebViewActivity.class);
                    // Sends an empty url together with the package and class name of another
                    // activity, a finish flag and a drawable id as extras.
                    intent.putExtra("url", "");
                    intent.putExtra("intentPackage", "bramevio.com.controllers.other");
                    intent.putExtra("intentClass", "bramevio.com.controllers.other.SyncActivity");
                    intent.putExtra("intentFinishThis", true);
                    intent.putExtra("intentRes", R.drawable.f1);
                    NavigationMenu.this.activity.startActivity(intent);
                }
            });
        }
        this.rootView.findViewById(R.id.p3).setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                Intent intent;
                try {
                    // getPackageInfo throws when the package is not installed, so the catch falls
                    // back to the web profile. Any other exception also lands there.
                    NavigationMenu.this.activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?user_id=columnsapp"));
                    // Adds a launch flag only to the app-scheme intent; the web fallback starts
                    // without it.
                    intent.addFlags(268435456);
                } catch (Exception e) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/columnsapp"));
                }
                // The intent is built before dismissal, but dismissal still comes before the
                // launch, as in the other handlers.
                NavigationMenu.dismissDialogFragment((FragmentActivity) NavigationMenu.this.activity, NavigationMenu.this.fragment);
                NavigationMenu.this.activity.startActivity(intent);
            }
        });
        this.rootView.findViewById(R.id.k3).setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // The query string carries the language from AppUtils.getCurrentGazeteLanguage and
                // a fixed os value.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://columns.example/social/?type=fb&lang=" + AppUtils.getCurrentGazeteLanguage() + "&os=Android"));
                NavigationMenu.dismissDialogFragment((FragmentActivity) NavigationMenu.this.activity, NavigationMenu.this.fragment);
                NavigationMenu.this.activity.startActivity(intent);
            }
        });
        this.rootView.findViewById(R.id.q3).setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                NavigationMenu.dismissDialogFragment((FragmentActivity) NavigationMenu.this.activity, NavigationMenu.this.fragment);
                try {
                    // About is shown through the owning fragment's child manager when one was
                    // given, otherwise through the activity's support manager. If showing it
                    // fails, the exception is swallowed and the click has no visible effect.
                    if (NavigationMenu.this.fragment != null) {
                        AboutFragment.newInstance().show(NavigationMenu.this.fragment.getChildFragmentManager(), "");
                    } else {
                        AboutFragment.newInstance().show(((FragmentActivity) NavigationMenu.this.activity).getSupportFragmentManager(), "");
                    }
                } catch (Exception ignored) {
                }
            }
        });
        this.rootView.findViewById(R.id.j3).setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                ContactFragment contactFragment = ContactFragment.newInstance();
                NavigationMenu.dismissDialogFragment((FragmentActivity) NavigationMenu.this.activity, NavigationMenu.this.fragment);
                // Replaces the content of container R0 with the contact screen, using animations a
                // and b, and adds the change to the back stack so Back returns.
                // commitAllowingStateLoss avoids the exception a plain commit throws after state
                // has been saved.
                try {
                    if (NavigationMenu.this.fragment != null) {
                        NavigationMenu.this.fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.a, R.anim.b).replace(R.id.R0, contactFragment).addToBackStack(null).commitAllowingStateLoss();
                    } else {
                        ((FragmentActivity) NavigationMenu.this.activity).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.a, R.anim.b).replace(R.id.R0, contactFragment).addToBackStack(null).commitAllowingStateLoss();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        this.rootView.findViewById(R.id.n3).setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                NavigationMenu.dismissDialogFragment((FragmentActivity) NavigationMenu.this.activity, NavigationMenu.this.fragment);
                NavigationMenu.this.activity.startActivity(new Intent(NavigationMenu.this.activity, InAppPurchaseActivity.class));
            }
        });
        // One row per entry in AppConstants.AppState.infos, plus a trailing spacer.
        LinearLayout containerInfos = this.rootView.findViewById(R.id.F3);
        // Rows are built only when both the F3 container and the info list exist. An empty list
        // still gets the spacer row.
        if (containerInfos != null && AppConstants.AppState.infos != null) {
            for (final ServiceObjectInfo info : AppConstants.AppState.infos) {
                // Inflated with attachToRoot false so the container supplies the layout params,
                // then added explicitly below.
                View viewInfo = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.r0, containerInfos, false);
                ImageView image = viewInfo.findViewById(R.id.M1);
                // R5 in layout r0 must be a CustomTextView, or this cast throws.
                TextView label = (CustomTextView) viewInfo.findViewById(R.id.R5);
                image.setContentDescription(info.getTitle());
                label.setText(info.getTitle());
                containerInfos.addView(viewInfo);
                // The image request starts after the row is attached, through a request manager
                // bound to the activity.
                ImageLoader2.getRequestManager(this.activity).load(info.getImg()).into(image);
                viewInfo.setClickable(true);
                viewInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationMenu.dismissDialogFragment((FragmentActivity) NavigationMenu.this.activity, NavigationMenu.this.fragment);
                        // A null target makes the click a dismissal only. "internal" opens the url
                        // in WebViewActivity, "chooser" wraps a VIEW intent in a system chooser
                        // titled with the url, and "default" or any other value starts the VIEW
                        // intent directly.
                        if (info.getTarget() != null) {
                            if (info.getTarget().equals("internal")) {
                                Intent intent = new Intent(NavigationMenu.this.activity, WebViewActivity.class);
                                intent.putExtra("url", info.getUrl());
                                NavigationMenu.this.activity.startActivity(intent);
                            } else if (info.getTarget().equals("chooser")) {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(info.getUrl()));
                                Intent chooser = Intent.createChooser(intent, info.getUrl());
                                // Resolvability is checked on the inner intent, not on the
                                // chooser. If no app can handle the url, nothing is started.
                                if (intent.resolveActivity(NavigationMenu.this.activity.getPackageManager()) != null) {
                                    NavigationMenu.this.activity.startActivity(chooser);
                                }
                            } else if (info.getTarget().equals("default")) {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(info.getUrl()));
                                if (intent.resolveActivity(NavigationMenu.this.activity.getPackageManager()) != null) {
                                    NavigationMenu.this.activity.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(info.getUrl()));
                                if (intent.resolveActivity(NavigationMenu.this.activity.getPackageManager()) != null) {
                                    NavigationMenu.this.activity.startActivity(intent);
                                }
                            }
                        }
                    }
                });
                // In dark theme the icon, the label and the row background are all tinted with the
                // theme background color using SRC_ATOP.
                if (AppUtils.isDarkTheme()) {
                    image.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
                    label.setTextColor(AppConstants.ThemeColors.backgroundColor);
                    viewInfo.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
            // Invisible trailing item used as spacing
            View viewEmptyInfo = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.r0, containerInfos, false);
            // Inflating the same row layout gives the spacer the height of a real row, and
            // INVISIBLE keeps that space where GONE would not.
            viewEmptyInfo.setVisibility(View.INVISIBLE);
            containerInfos.addView(viewEmptyInfo);
        }
        View imageInfo = (ImageView) this.rootView.findViewById(R.id.H1);
        if (imageInfo != null) {
            imageInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationMenu.dismissDialogFragment((FragmentActivity) NavigationMenu.this.activity, NavigationMenu.this.fragment);
                    try {
                        // Unlike About, InfoFragment always goes to the activity's support
                        // fragment manager, even when an owning fragment was given.
                        InfoFragment.newInstance().show(((FragmentActivity) NavigationMenu.this.activity).getSupportFragmentManager(), "");
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Acts only when fragment is null. It then walks the activity's fragments in order, dismisses
     * the first DialogFragment and returns true. For example, with a plain fragment followed by
     * two dialog fragments, only the first dialog is dismissed. It returns false when a fragment
     * is passed, when no dialog is found, or when the lookup throws.
     */
    public static boolean dismissDialogFragment(FragmentActivity fragmentActivity, @Nullable Fragment fragment) {
        if (fragment == null) {
            try {
                List<Fragment> fragmentList = fragmentActivity.getSupportFragmentManager().getFragments();
                if (fragmentList != null) {
                    for (Fragment frag : fragmentList) {
                        if (frag instanceof DialogFragment) {
                            ((DialogFragment) frag).dismiss();
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
}
