/*
 * Retry action for the network snackbar: it repeats the owning news request by calling
 * loadNewsFromServer with the same append and refresh flags.
 */
package bramevio.com.controllers.home.center;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NewsLoadCallback owner;

    RetryClickListener(final NewsLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.loadNewsFromServer(owner.append, owner.refresh);
    }
}
