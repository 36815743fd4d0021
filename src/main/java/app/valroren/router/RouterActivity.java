/*
 * Routes every launch to the search screen. It registers the route target factory once when the
 * class loads. On creation it builds a dispatcher from the incoming intent and copies the
 * widget-launch flag into a new search intent. It then finishes itself with no transition
 * animation.
 */
package app.valroren.router;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import base.LegalLinksActivity;
import base.ServiceRegistry;

import com.norbedor.search.SearchActivity;

import app.widget.onboarding.ApplicationServices;

import routing.RouteDispatcher;

import route.RouteFactory;
import route.RouteTarget;

public class RouterActivity extends LegalLinksActivity {

    static {
        // Runs once at class load, before any onCreate looks RouteTarget up.
        ServiceRegistry registry = ServiceRegistry.getInstance();
        registry.register(RouteTarget.class, new RouteFactory(registry, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ServiceRegistry registry = ServiceRegistry.registry();
        Intent intent = getIntent();
        BaseBundle extras = intent.getExtras();
        // Reading each extra unparcels the bundle.
        if (extras != null && !extras.isEmpty()) {
            for (String key : extras.keySet()) {
                extras.get(key);
            }
        }
        RouteTarget target = (RouteTarget) registry.get(RouteTarget.class);
        target.getClass();
        RouteDispatcher dispatcher = new RouteDispatcher(target, this, intent);

        ApplicationServices appServices = (ApplicationServices) dispatcher.services;
        appServices.hasWidgets();

        ((Intent) dispatcher.intent).getBooleanExtra("IS_LAUNCH_FROM_WIDGET", false);
        // Defaults to false when the extra is absent, and is forwarded under the key
        // EXTRA_IS_FROM_WIDGET.
        boolean isFromWidget = ((Intent) dispatcher.intent).getBooleanExtra("IS_LAUNCH_FROM_WIDGET", false);
        int initialState = SearchActivity.INITIAL_STATE;
        Intent searchIntent = new Intent(this, SearchActivity.class);
        searchIntent.putExtra("EXTRA_IS_FROM_WIDGET", isFromWidget);
        startActivity(searchIntent);
        // Zero for both animations hides the hop through this activity.
        overridePendingTransition(0, 0);
        // Finishing removes this activity from the back stack, so Back from search does not return
        // here.
        finish();
    }

    public static final int INITIAL_STATE = 0;
}
