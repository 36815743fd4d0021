/*
 * Base activity for screens with legal links. Once per class load it registers the AppModule
 * factory. For each instance it wraps the base context with the app module's language model and
 * creates the navigator that the link listeners use. Subclasses call bindLegalLinks to wire the
 * four link views.
 */
package base;

import binding.LegalLinksBinding;

import android.content.Context;
import android.widget.TextView;

import app.install.AppModule;

import androidx.activity.ComponentActivity;

import navigation.Navigator;

public abstract class LegalLinksActivity extends ComponentActivity {

    static {
        ServiceRegistry.getInstance().register(AppModule.class, new SimpleServiceFactory(0));
    }

    @Override
    public final void attachBaseContext(Context context) {
        AppModule appModule = (AppModule) ServiceRegistry.registry().get(AppModule.class);
        appModule.getClass();
        // Created before super.attachBaseContext, so the navigator exists before any link can be
        // clicked.
        this.navigator = new Navigator(this);
        super.attachBaseContext(AppModule.createLanguageModel(context.getApplicationContext()).wrap(context));
    }

    /**
     * Indices 0 to 3 must match LegalLinkClickListener's switch, and each bound view is cast to
     * TextView, so it must be one.
     */
    public final void bindLegalLinks(LegalLinksBinding legalLinksBinding) {
        ((TextView) legalLinksBinding.aboutView).setOnClickListener(new LegalLinkClickListener(this, 0));
        ((TextView) legalLinksBinding.privacyPolicyView).setOnClickListener(new LegalLinkClickListener(this, 1));
        ((TextView) legalLinksBinding.termsOfUseView).setOnClickListener(new LegalLinkClickListener(this, 2));
        ((TextView) legalLinksBinding.contactView).setOnClickListener(new LegalLinkClickListener(this, 3));
    }

    public Navigator navigator;
}
