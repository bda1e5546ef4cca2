package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for ML Kit translate's language list: BCP-47 codes the stand-in translator knows.
 */
public final class TranslateLanguage {
    private TranslateLanguage() {
    }

    public static List<String> getAllLanguages() {
        // Ten here; ML Kit lists fifty-plus.
        return Arrays.asList("ar", "de", "en", "es", "fr", "it", "nl", "pt", "ru", "tr");
    }
}
