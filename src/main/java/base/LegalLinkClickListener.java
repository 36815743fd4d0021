/*
 * One listener class serves all four legal links. The index given at construction picks which URL
 * string resource the activity's navigator opens.
 */
package base;

import android.view.View;

import app.valroren.R;

public final class LegalLinkClickListener implements View.OnClickListener {

    public LegalLinkClickListener(LegalLinksActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 opens about, 1 the privacy policy and 2 the terms of use; any other index, including
        // 3, opens the contact URL.
        switch (index) {
            case 0:
                activity.navigator.openUrl(R.string.srchrr_legal__about_url);
                return;
            case 1:
                activity.navigator.openUrl(R.string.srchrr_legal__privacy_policy_url);
                return;
            case 2:
                activity.navigator.openUrl(R.string.srchrr_legal__terms_of_use_url);
                return;
            default:
                activity.navigator.openUrl(R.string.srchrr_legal__contact_url);
                return;
        }
    }

    public final LegalLinksActivity activity;
    public final int index;
}
