/*
 * Lets the user pick a source and target language in a themed dialog, then translates a title and
 * a multi-line message on the device with ML Kit and hands the result to a ResultListener. The
 * dialog's spinners write the chosen codes into static fields, and the translate action reads them
 * later. The last target is also stored as a preference so the next dialog preselects it. Pressing
 * translate downloads the needed model, then issues one translation for the title and one for each
 * non-empty line. A shared counter, guarded by the instance lock, lets whichever callback finishes
 * last call deliverResult. Separate helpers download a single model and list the models already on
 * the device.
 */
package bramevio.com.platform.services;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import bramevio.com.R;
import bramevio.com.controllers.other.TranslateSourcesFragment;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.DialogFactory;
import bramevio.com.utils.ResultListener;

public class TranslationManager {

    /**
     * Completion counter for one translate run. It is reset to -1 before the title request and
     * bumped once for each finished title or line, whether it succeeded or failed. It is only
     * changed and compared inside blocks synchronized on this instance.
     */
    int translatedCount = 0;
    /**
     * Static, so every instance and every dialog share the last selection; written by the source
     * spinner listener and read when the translator options are built.
     */
    private static String sourceLanguage = "";
    /**
     * Shared the same way as the source field; written and persisted by the target spinner
     * listener, and copied into the third slot of the delivered result.
     */
    private static String targetLanguage = "";

    /**
     * Read when the translator options are built, so it returns whatever the source spinner last
     * reported.
     */
    static String getSourceLanguage() {
        return sourceLanguage;
    }

    static String getTargetLanguage() {
        return targetLanguage;
    }

    /**
     * Plain factory: each instance keeps its own translatedCount, while the selected languages
     * stay shared across instances.
     */
    public static TranslationManager create() {
        return new TranslationManager();
    }

    /**
     * Packs the output into three slots: the headline (translated or original), the body text, and
     * the target code. Lines that stayed null because their translation failed are dropped. Every
     * other entry, empty strings included, is followed by a newline, and the fixed disclaimer
     * comes after them. Example: result {"Hola", null, ""} gives "Hola", two newlines, then the
     * disclaimer.
     */
    final void deliverResult(String headline, String[] resultLines, final AlertDialog dialog, ResultListener<String[]> listener) {
        StringBuilder resultStrings = new StringBuilder();

        for (int i = 0; i < resultLines.length; i++) {
            String result = resultLines[i];
            if (result != null) {
                resultStrings.append(result);
                resultStrings.append("\n");
            }
        }

        String[] ret = new String[3];
        ret[0] = headline;
        ret[1] = resultStrings.append("THIS SERVICE MAY CONTAIN TRANSLATIONS POWERED BY GOOGLE. " +
                "GOOGLE DISCLAIMS ALL WARRANTIES RELATED TO THE TRANSLATIONS, EXPRESS OR IMPLIED, " +
                "INCLUDING ANY WARRANTIES OF ACCURACY, RELIABILITY, AND ANY IMPLIED WARRANTIES OF " +
                "MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT.").toString();
        //noinspection Convert2Lambda
        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread because this method is reached from translation
                // callbacks, and dialog views must be touched on the UI thread.
                dialog.dismiss();
            }
        });
        // Read from the static field at delivery time; the target spinner is disabled during a
        // run, so the value matches the one used to build the translator.
        ret[2] = getTargetLanguage();
        // The listener gets the array only after all title and line requests have completed.
        listener.onResult(ret);
    }

    /**
     * Downloads the ML Kit model for item.tag with no download conditions. Success reports true
     * through onResult. A failure only calls onFinish, so onFinish without a prior result marks a
     * failed download.
     */
    public void downloadModel(LanguageItem item, final ResultListener<Boolean> listener) {
        TranslateRemoteModel m_m_download_options = new TranslateRemoteModel.Builder(item.tag).build();
        RemoteModelManager modelManager = RemoteModelManager.getInstance();

        modelManager.download(m_m_download_options, new DownloadConditions.Builder().build())
                // success listener
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(@NonNull Void aVoid) {
                        listener.onResult(true);
                    }
                })
                // fail listener
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        listener.onFinish();
                    }
                });
    }

    /**
     * Asks ML Kit for the translation models already on the device and turns each one into a
     * LanguageItem. Its label is the capitalized language name in the default locale followed by
     * the code; in an English locale, code "de" gives "German (de)". Only the success callback
     * calls the listener.
     */
    public void loadDownloadedLanguages(final ResultListener<ArrayList<LanguageItem>> listener) {
        //noinspection Convert2Lambda
        RemoteModelManager.getInstance().getDownloadedModels(TranslateRemoteModel.class)
                .addOnSuccessListener(new OnSuccessListener<Set<TranslateRemoteModel>>() {
                    @Override
                    public void onSuccess(Set<TranslateRemoteModel> languageList) {
                        ArrayList<TranslationManager.LanguageItem> finalList = new ArrayList<>();
                        for (TranslateRemoteModel l : languageList) {
                            TranslationManager.LanguageItem languageItem = new TranslationManager.LanguageItem();
                            languageItem.tag = l.getLanguage();
                            Locale locale = Locale.forLanguageTag(languageItem.tag);
                            languageItem.displayName = AppUtils.capitalize(locale.getDisplayLanguage()) + " (" + languageItem.tag + ")";
                            finalList.add(languageItem);
                        }
                        // An empty set of models still delivers an empty list.
                        listener.onResult(finalList);
                    }
                });
    }

    /**
     * Builds and shows the language picker. Only ML Kit languages that also have a JDK locale are
     * offered. The source spinner starts on the current app language and the target spinner on the
     * last saved target. The neutral button opens the model manager in containerId, the positive
     * button translates titleText and message and reports through listener, and the negative
     * button closes the dialog.
     */
    public void showLanguageDialog(Context context, final FragmentManager manager, final int containerId, final String titleText, final Spannable message, final ResultListener<String[]> listener) {
        // Index of locales by lowercase language code, used both to filter ML Kit codes and to
        // look up display names; when several locales share a language, the last one enumerated
        // keeps the slot.
        final HashMap<String, Locale> locales = new HashMap<>();
        for (Locale l : Locale.getAvailableLocales()) {
            locales.put(l.getLanguage().toLowerCase(Locale.US), l);
        }
        final DialogFactory.ThemedDialogBuilder builder = new DialogFactory.ThemedDialogBuilder(context);
        final View dialogView;
        // Picks the dark or light layout; both must contain the spinner, checkbox, progress and
        // status ids looked up below.
        if (AppUtils.isDarkTheme()) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_translate_dark, null, false);
        } else {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_translate, null, false);
        }

        final List<String> availableLanguages = TranslateLanguage.getAllLanguages();
        // Both stay -1 when the code is not in the filtered list, which leaves that spinner on its
        // default first item.
        int checkedSourceItem = -1;
        HashMap<String, Object> availableLanguageMap = new HashMap<>();
        int checkedTargetItem = -1;
        // Counts only accepted codes, so a checked index is a position in languages and
        // languageCodes, which are filled in step and share positions.
        int i = 0;
        final ArrayList<String> languages = new ArrayList<>();
        final ArrayList<String> languageCodes = new ArrayList<>();
        String sourceLangCode = AppUtils.getCurrentGazeteLanguageCode();
        // An empty stored value means no target was ever saved; setting it to null makes the loop
        // skip the target match.
        String targetLangCode = AppUtils.getStringPref("lastSelectedToTranslate", "");
        if (targetLangCode.isEmpty()) {
            targetLangCode = null;
        }
        // Example: if ML Kit listed codes xx, ar and en and only ar and en had locales, languages
        // gets two entries, en lands at index 1, and checkedSourceItem becomes 1 when the current
        // language code is en.
        for (String langCode : availableLanguages) {
            availableLanguageMap.put(langCode, langCode);
            if (locales.containsKey(langCode)) {
                if (sourceLangCode.equalsIgnoreCase(langCode)) {
                    checkedSourceItem = i;
                }
                if (targetLangCode != null && targetLangCode.equalsIgnoreCase(langCode)) {
                    checkedTargetItem = i;
                }
                languages.add(AppUtils.capitalize(locales.get(langCode).getDisplayLanguage()) + " (" + langCode + ")");
                languageCodes.add(langCode);
                i++;
            }
        }
        final Spinner sourceSpinner = dialogView.findViewById(R.id.translate_source_spinner);

        // Dropdown rows are recolored on every bind: the theme background color in dark theme,
        // white otherwise. The closed spinner's own view is recolored only in dark theme and
        // otherwise keeps the layout's default color.
        ArrayAdapter<String> sourceAdapter = new ArrayAdapter<String>(dialogView.getContext(), android.R.layout.simple_spinner_dropdown_item, languages) {
            @NonNull
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                if (AppUtils.isDarkTheme()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(AppConstants.ThemeColors.backgroundColor);
                } else {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.WHITE);
                }

                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Get the default view
                View view = super.getView(position, convertView, parent);
                if (AppUtils.isDarkTheme()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(AppConstants.ThemeColors.backgroundColor);
                }

                return view;
            }
        };

        sourceSpinner.setAdapter(sourceAdapter);
        // The listener, not the dialog, stores the choice. Every selection, including one made
        // through setSelection below, overwrites the shared sourceLanguage with the code at the
        // same position.
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long row) {
                sourceLanguage = languageCodes.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (checkedSourceItem != -1) {
            sourceSpinner.setSelection(checkedSourceItem);
        }

        final Spinner targetSpinner = dialogView.findViewById(R.id.translate_target_spinner);
        // Same recoloring rules as the source adapter, but built with the passed context rather
        // than the inflated view's.
        ArrayAdapter<String> targetAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, languages) {
            @NonNull
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                if (AppUtils.isDarkTheme()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(AppConstants.ThemeColors.backgroundColor);
                } else {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.WHITE);
                }

                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Get the default view
                View view = super.getView(position, convertView, parent);
                if (AppUtils.isDarkTheme()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(AppConstants.ThemeColors.backgroundColor);
                }

                return view;
            }
        };
        targetSpinner.setAdapter(targetAdapter);
        targetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long row) {
                targetLanguage = languageCodes.get(pos);
                // Persisting on each selection makes the next dialog preselect this target even if
                // the user cancels without translating.
                AppUtils.putStringPref("lastSelectedToTranslate", getTargetLanguage());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (checkedTargetItem != -1) {
            targetSpinner.setSelection(checkedTargetItem);
        }
        // These views are revealed or locked once translation starts; the checkbox decides whether
        // the model download requires Wi-Fi.
        final CheckBox wifiCb = dialogView.findViewById(R.id.translate_download_checkbox);
        final ProgressBar progressBar = dialogView.findViewById(R.id.translate_progress);
        final TextView statusText = dialogView.findViewById(R.id.translate_status_text);
        // Tints both spinner backgrounds to match the dark theme.
        if (AppUtils.isDarkTheme()) {
            targetSpinner.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            sourceSpinner.getBackground().setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
        }
        builder.setView(dialogView);
        // Buttons get null listeners here and real ones in onShow. Handlers set through the
        // builder would close the dialog on every click, and the translate button must keep it
        // open to show progress.
        builder.setNeutralButton(R.string.translate_manage, null);
        builder.setPositiveButton(R.string.translate, null);
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        // getButton only returns the buttons once the dialog is shown, which is why the click
        // handlers are attached in this listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog
                        .getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                final Button manageMenuButton = dialog.getButton(
                        AlertDialog.BUTTON_NEUTRAL);
                manageMenuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first. The models screen is then added into
                        // containerId and pushed onto the back stack under "translate", so Back
                        // returns to the previous content. commitAllowingStateLoss lets the commit
                        // go through even after state has been saved.
                        dialog.dismiss();
                        manager.beginTransaction().addToBackStack("translate").add(containerId, TranslateSourcesFragment.newInstance(), "").commitAllowingStateLoss();
                    }
                });

                final Button translateButton = dialog.getButton(
                        AlertDialog.BUTTON_POSITIVE);

                translateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows progress and locks the spinners, checkbox, translate and manage
                        // buttons and back-cancel, so the languages and the Wi-Fi flag cannot
                        // change while callbacks are pending; only the cancel button stays active.
                        progressBar.setVisibility(View.VISIBLE);
                        statusText.setVisibility(View.VISIBLE);
                        wifiCb.setEnabled(false);
                        sourceSpinner.setEnabled(false);
                        targetSpinner.setEnabled(false);
                        translateButton.setEnabled(false);
                        manageMenuButton.setEnabled(false);
                        dialog.setCancelable(false);
                        // Translator setup and the model download request run off the UI thread;
                        // the ML Kit tasks then report through their listeners.
                        AppUtils.runInBackground(() -> {
                            // Codes come from the static fields as the spinners last set them
                            // before the click.
                            TranslatorOptions options = new TranslatorOptions.Builder()
                                    .setSourceLanguage(getSourceLanguage())
                                    .setTargetLanguage(getTargetLanguage())
                                    .build();

                            final Translator translator = Translation.getClient(options);
                            DownloadConditions.Builder conditionsBuilder = new DownloadConditions.Builder();
                            // If the box is unchecked, the conditions carry no constraint, so the
                            // model may download over any network.
                            if (wifiCb.isChecked()) {
                                conditionsBuilder.requireWifi();
                            }
                            // Download the required language model
                            translator.downloadModelIfNeeded(conditionsBuilder.build())
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(@NonNull Void v) {
                                            // String.split drops trailing empty strings but keeps
                                            // inner ones. Example: a, newline, newline, b, newline
                                            // splits into {"a", "", "b"}, so lines.length is 3.
                                            String[] lines = message.toString().split("\n");
                                            // Indexed like lines, so each translation lands in its
                                            // own slot whatever order the callbacks finish in;
                                            // slots of failed lines stay null.
                                            String[] result = new String[lines.length];
                                            // A one-element array lets the callback replace the
                                            // title while the variable stays effectively final; if
                                            // the title translation fails, the original title is
                                            // delivered.
                                            String[] titleResult = new String[1];
                                            titleResult[0] = titleText;
                                            // starts at -1 because the title translation is counted too
                                            translatedCount = -1;
                                            //noinspection Convert2Lambda
                                            translator.translate(titleText)
                                                    .addOnSuccessListener(new OnSuccessListener<String>() {
                                                        @Override
                                                        public void onSuccess(@NonNull String translatedText) {
                                                            titleResult[0] = translatedText;
                                                            synchronized (TranslationManager.this) {
                                                                translatedCount++;
                                                                // With three lines the count starts at -1 and needs
                                                                // four completions (the title plus three lines) to
                                                                // reach 3, equal to lines.length, so only the final
                                                                // completion delivers.
                                                                if (translatedCount == lines.length) {
                                                                    deliverResult(titleResult[0], result, dialog, listener);
                                                                }
                                                            }
                                                        }
                                                    }).addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception e) {
                                                            synchronized (TranslationManager.this) {
                                                                // A failed title still counts toward the total; the
                                                                // headline keeps the original text.
                                                                translatedCount++;
                                                                if (translatedCount == lines.length) {
                                                                    deliverResult(titleResult[0], result, dialog, listener);
                                                                }
                                                            }
                                                        }
                                                    });

                                            // Requests start in this loop and complete in any
                                            // order; a blank line, a success and a failure each
                                            // add one to the counter.
                                            for (int i = 0; i < lines.length; i++) {
                                                String line = lines[i];
                                                // Blank lines are copied through without a
                                                // translation request but still counted, so
                                                // paragraph breaks survive in the output.
                                                if (line.equals("")) {
                                                    result[i] = line;
                                                    synchronized (TranslationManager.this) {
                                                        translatedCount++;
                                                        if (translatedCount == lines.length) {
                                                            deliverResult(titleResult[0], result, dialog, listener);
                                                        }
                                                    }
                                                    continue;
                                                }
                                                // Final copy of the loop index, so the callback
                                                // knows which slot to fill.
                                                final int finalI = i;
                                                //noinspection Convert2Lambda
                                                translator.translate(line)
                                                        .addOnSuccessListener(new OnSuccessListener<String>() {
                                                            @Override
                                                            public void onSuccess(@NonNull String translatedText) {
                                                                // Written before taking the lock; the count check
                                                                // inside the lock decides which callback delivers.
                                                                result[finalI] = translatedText;
                                                                synchronized (TranslationManager.this) {
                                                                    translatedCount++;
                                                                    if (translatedCount == lines.length) {
                                                                        deliverResult(titleResult[0], result, dialog, listener);
                                                                    }
                                                                }
                                                            }
                                                        }).addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(@NonNull Exception e) {
                                                                synchronized (TranslationManager.this) {
                                                                    translatedCount++;
                                                                    if (translatedCount == lines.length) {
                                                                        deliverResult(titleResult[0], result, dialog, listener);
                                                                    }
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // If the model cannot be downloaded, the dialog closes
                                            // and the listener gets onFinish with no result.
                                            dialog.dismiss();
                                            listener.onFinish();
                                        }
                                    })
                                    .addOnCanceledListener(new OnCanceledListener() {
                                        @Override
                                        public void onCanceled() {
                                            // A cancelled download ends the same way as a failed
                                            // one.
                                            dialog.dismiss();
                                            listener.onFinish();
                                        }
                                    });
                        });
                    }
                });
            }
        });

        // Showing the dialog fires the OnShowListener above, which wires up the three buttons.
        dialog.show();
    }

    /**
     * A translation language entry: tag is the ML Kit language code used to build the remote
     * model, and displayName is the label shown to the user.
     */
    public static class LanguageItem {
        public String tag;
        public String displayName;
    }
}
