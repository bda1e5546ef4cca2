/*
 * Parses the language list from the intent with Jackson and shows one row per entry, labelled with
 * its country and language name. A tap saves that entry's id and code as the current language and
 * opens the home screen; an empty or unreadable list opens it straight away. Either way the home
 * screen gets tutorialShown true and this screen finishes.
 */
package bramevio.com.controllers.other;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.utils.AppUtils;

/**
 * First run: the user picks the country and language of the newspapers (extra "language", the
 * JSON of the server's languages), then the home screen opens.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<ServiceObjectLanguage> languages = new ArrayList<>();
        try {
            // A missing extra or malformed JSON throws, which is caught and leaves the list empty.
            languages.addAll(new ObjectMapper().<List<ServiceObjectLanguage>>readValue(getIntent().getStringExtra("language"),
                    new TypeReference<List<ServiceObjectLanguage>>() {}));
        } catch (Exception e) {
            // no languages: the home screen opens with the default language
        }
        if (languages.isEmpty()) {
            openHome();
            return;
        }
        List<String> names = new ArrayList<>();
        for (ServiceObjectLanguage language : languages) {
            names.add(language.getCountry_name() + " (" + language.getLang_name() + ")");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Both the id and the code are stored before the home screen opens, so it starts with
            // the chosen language.
            AppUtils.setCurrentGazeteLanguage(languages.get(position).getID());
            AppUtils.setCurrentGazeteLanguageCode(languages.get(position).getLang_code());
            openHome();
        });
        setContentView(list);
    }

    private void openHome() {
        // finish removes this screen, so going back from the home screen does not return to it.
        startActivity(new Intent(this, HomeActivity.class).putExtra("tutorialShown", true));
        finish();
    }
}
