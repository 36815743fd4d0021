/*
 * Builds an object chosen by the kind passed in: kind 1 gives a DefaultEventListener, while 0 and
 * every other value give a new AppModule. Each get call returns a fresh object.
 */
package base;

import app.analytics.DefaultEventListener;
import app.analytics.Defaults;

import app.listeners.EventListener;

import factory.InstanceFactory;

import app.install.AppModule;

public final class SimpleServiceFactory implements InstanceFactory {

    public SimpleServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final EventListener get() {
        switch (this.kind) {
            case 0:
                return new AppModule();
            case 1:
                return new DefaultEventListener();
            default:
                int i = Defaults.NONE;
                return new AppModule();
        }
    }

    public final int kind;
}
