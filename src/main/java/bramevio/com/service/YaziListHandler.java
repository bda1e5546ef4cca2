/*
 * Delivers the database read started by YaziChainLoader. A null read is replaced by the loader's
 * fallback list, while an empty non-null list is delivered as it is.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.db.BramevioDbHelper;

class YaziListHandler implements BramevioDbHelper.ListCallback {
    final YaziChainLoader loader;
    YaziListHandler(final YaziChainLoader loader) { this.loader = loader; }

    @Override
    public void onLoaded(List results) {
        if (results != null) {
            loader.service.deliver(loader.callback, results, loader.source);
        } else {
            loader.service.deliver(loader.callback, loader.fallback, loader.source);
        }
    }
}
