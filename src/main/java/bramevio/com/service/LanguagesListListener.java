/*
 * NewsSourcesCallback passes this as the save callback when it stores the language list. Its
 * onSaved takes no action, and source delivery does not depend on it.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.db.BramevioDbHelper;

class LanguagesListListener implements BramevioDbHelper.SaveCallback {

    NewsSourcesCallback sourcesCallback;


    LanguagesListListener(final NewsSourcesCallback sourcesCallback){
        this.sourcesCallback = sourcesCallback;
    }


    @Override
    public void onSaved(List languages) {

    }
}
