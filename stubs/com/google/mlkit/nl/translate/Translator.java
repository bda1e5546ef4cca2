package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ML Kit's on-device translator. No translation model exists here: downloading a
 * model only records its language as downloaded, and a translation with both models present
 * gives the text back as it is; without them it fails, as the real translator does.
 */
public class Translator {
    static final Set<String> downloaded = ConcurrentHashMap.newKeySet();

    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    /**
     * Conditions are ignored and the task succeeds at once; ML Kit honours them and downloads the
     * models.
     */
    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        downloaded.add(options.sourceLanguage);
        downloaded.add(options.targetLanguage);
        return Tasks.forResult(null);
    }

    public Task<String> translate(String text) {
        if (!downloaded.contains(options.sourceLanguage) || !downloaded.contains(options.targetLanguage)) {
            return Tasks.forException(new IllegalStateException("Translation model is not downloaded"));
        }
        return Tasks.forResult(text);
    }
}
