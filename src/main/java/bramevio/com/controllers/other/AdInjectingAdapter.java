/*
 * Lets a RecyclerView adapter rewrite its data list in place by inserting ad placeholder rows.
 * injectAds picks one ad config for the adapter class by weighted chance and splits the list into
 * blocks of 50. It then inserts a stub carrying the ad id and provider before each configured
 * index of every block.
 */
package bramevio.com.controllers.other;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.service.objects.response.ServiceObjectAdBase;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.stub.AdObject;
import bramevio.com.service.objects.stub.ServiceObjectStubBase;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.RandomUtils;

public abstract class AdInjectingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Returns subList views backed by items, not copies. For example, 120 items with size 50 give
     * ranges 0-50, 50-100 and 100-120, and null gives an empty list.
     */
    private <T> List<List<T>> partition(List<T> items, int size) {
        final List<List<T>> partitions = new ArrayList<>();
        if (items == null) {
            return partitions;
        }
        for (int i = 0; i < items.size(); i += size) {
            int end = i + size < items.size() ? i + size : items.size();
            partitions.add(items.subList(i, end));
        }
        return partitions;
    }

    public void injectAds(ArrayList<ServiceObjectBase> origList) {

        if (AppConstants.AppState.ads == null)
            return;

        ArrayList<ServiceObjectAdBase> adsTVL = new ArrayList<>();
        int totalChance = 0;
        for (ServiceObjectAdBase ad : AppConstants.AppState.ads.getList()) {
            if (this.getClass().getName().contains(ad.getCls())) {
                totalChance += ad.getChance();
                adsTVL.add(ad);
            }
        }
        RandomUtils ru = new RandomUtils();
        ServiceObjectAdBase ad = null;

        // Weighted pick: with chances 2 and 3 the total is 5 and rand falls in 0..4, so 0-1
        // selects the first ad and 2-4 the second. When every chance is 0 the method returns here
        // and the list is left unchanged.
        if (adsTVL.size() > 0) {
            if (totalChance == 0) {
                ad = adsTVL.get(0);
                return;
            } else {
                int rand = ru.nextInt(totalChance);
                int down = 0;
                for (ServiceObjectAdBase t : adsTVL) {
                    int up = down + t.getChance();
                    if (rand >= down && rand < up) {
                        ad = t;
                        break;
                    }
                    down = up;
                }
            }
        }

        if (ad != null && origList != null && !AppUtils.isRemoveAdsPurchased()) {
            final List<ServiceObjectBase> out = new ArrayList<>();
            final List<List<ServiceObjectBase>> gridTLL = partition(origList, 50);
            // Each block is copied first, because inserting into a subList view would change
            // origList while its other blocks are still views over it.
            for (List<ServiceObjectBase> quadList : gridTLL) {
                List<ServiceObjectBase> alist = new ArrayList<>(quadList);
                // Walking indexes from the end keeps lower positions stable. With idx {3, 10}, the
                // stub at 10 is inserted before the one at 3, so each stub lands before the
                // original item at that index. Indexes at or past the block size never match.
                for (int i = alist.size() - 1; i >= 0; i--) {
                    for (int idx : ad.getIdx())
                        if (i == idx) {
                            ServiceObjectStubBase ado = new ServiceObjectStubBase();
                            ado.setAd(ado.createAd());
                            ado.getAd().setAd_id(ad.getAdID());
                            ado.getAd().setAd_type(ad.getProvider());
                            alist.add(i, ado);
                        }
                }
                out.addAll(alist);
            }
            // origList is cleared only after out is complete, since the blocks read from it are
            // views over it.
            origList.clear();
            origList.addAll(out);
        }
    }
}
