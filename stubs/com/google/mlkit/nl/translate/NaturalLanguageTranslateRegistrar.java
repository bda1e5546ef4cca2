package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.common.sdkinternal.model.RemoteModelManagerInterface;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for ML Kit translate's component registrar, which ML Kit's component discovery finds
 * through the manifest (MlKitComponentDiscoveryService): it registers the translation models with
 * ML Kit's RemoteModelManager. Their manager keeps the downloaded languages the Translator
 * stand-in uses.
 */
public class NaturalLanguageTranslateRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        RemoteModelManager.RemoteModelManagerRegistration registration = new RemoteModelManager.RemoteModelManagerRegistration(
                TranslateRemoteModel.class, TranslateModelManager::new);
        return Collections.<Component<?>>singletonList(
                Component.intoSet(registration, RemoteModelManager.RemoteModelManagerRegistration.class));
    }

    static final class TranslateModelManager implements RemoteModelManagerInterface<TranslateRemoteModel> {

        @Override
        public Task<Void> download(TranslateRemoteModel model, DownloadConditions conditions) {
            // The conditions are ignored and the task succeeds at once, only marking the language.
            // ML Kit's manager downloads the model file and waits until conditions such as Wi-Fi
            // hold.
            Translator.downloaded.add(model.getLanguage());
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> deleteDownloadedModel(TranslateRemoteModel model) {
            Translator.downloaded.remove(model.getLanguage());
            return Tasks.forResult(null);
        }

        @Override
        public Task<Boolean> isModelDownloaded(TranslateRemoteModel model) {
            return Tasks.forResult(Translator.downloaded.contains(model.getLanguage()));
        }

        @Override
        public Task<Set<TranslateRemoteModel>> getDownloadedModels() {
            Set<TranslateRemoteModel> models = new HashSet<>();
            for (String language : Translator.downloaded) {
                models.add(new TranslateRemoteModel.Builder(language).build());
            }
            return Tasks.forResult(models);
        }
    }
}
