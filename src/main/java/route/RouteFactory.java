/*
 * Supplies three registry services from one class, chosen by kind, each built over the AppModule
 * that the registry holds.
 */
package route;

import app.install.AppModule;
import app.listeners.EventListener;
import app.search.ui.SearchViewModelFactory;
import base.ServiceRegistry;
import app.widget.onboarding.OnboardingViewModelFactory;
import factory.InstanceFactory;

/**
 * Builds a service on the registered AppModule: kind 0 the RouteTarget, 1 the
 * OnboardingViewModelFactory, any other kind the SearchViewModelFactory.
 */
public final class RouteFactory implements InstanceFactory {

    public final ServiceRegistry registry;
    public final int kind;

    public RouteFactory(ServiceRegistry registry, int kind) {
        this.registry = registry;
        this.kind = kind;
    }

    @Override
    public EventListener get() {
        // The module is looked up on every get, so each call builds a new service over whatever
        // AppModule is registered at that moment.
        AppModule module = registry.get(AppModule.class);
        switch (kind) {
            case 0:
                return new RouteTarget(module);
            case 1:
                return new OnboardingViewModelFactory(module);
            // A kind such as 2 or -1 lands here.
            default:
                return new SearchViewModelFactory(module);
        }
    }
}
