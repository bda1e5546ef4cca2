/*
 * Toggles a yazi's saved state on long press. The local database decides the direction: an unsaved
 * yazi is sent to putUserSaved2 with a SaveYaziCallback, and a saved one is sent to
 * deleteUserSaved2 as a one-element ID list with a RemoveYaziCallback. The database itself is
 * changed only by those callbacks after the server replies. The adapter, yazi and bound position
 * kept here are what both callbacks read.
 */
package bramevio.com.controllers.home.center;

import android.view.View;

import java.util.ArrayList;

import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectYazi;

class YaziLongClickListener implements View.OnLongClickListener {
    final bramevio.com.controllers.home.center.YaziListAdapter adapter;
    final ServiceObjectYazi yazi;
    final int position;

    YaziLongClickListener(YaziListAdapter adapter, ServiceObjectYazi yazi, int position) {
        this.adapter = adapter;
        this.yazi = yazi;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // A new ApiService is made on each press; SaveYaziCallback keeps it for the detail request
        // that follows a successful save.
        ApiService apiService = new ApiService(adapter.activity);
        if (!BramevioDbHelper.getInstance(adapter.activity).isSavedYazi(yazi)) {
            apiService.putUserSaved2(String.valueOf(yazi.getID()), "", new SaveYaziCallback(this, apiService));
        }
        else {
            ArrayList<String> yazilar = new ArrayList<>();
            yazilar.add(String.valueOf(yazi.getID()));
            // The delete call takes a list of IDs as strings, and here it always holds exactly
            // one.
            apiService.deleteUserSaved2(0, yazilar, "", new RemoveYaziCallback(this));
        }

        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }
}
