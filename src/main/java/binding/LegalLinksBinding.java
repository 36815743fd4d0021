package binding;

import android.view.View;

import app.valroren.R;

/** The legal links of a screen: about, privacy policy, terms of use and contact. */
public final class LegalLinksBinding {

    public final View aboutView;
    public final View privacyPolicyView;
    public final View termsOfUseView;
    public final View contactView;

    /**
     * findViewById returns null for an id that root lacks, so any field may be null.
     */
    public LegalLinksBinding(View root) {
        aboutView = root.findViewById(R.id.legal_about);
        privacyPolicyView = root.findViewById(R.id.legal_privacy_policy);
        termsOfUseView = root.findViewById(R.id.legal_terms_of_use);
        contactView = root.findViewById(R.id.legal_contact);
    }
}
