/*
 * Holds one value returned by get. The value is either an object passed in, or, with the
 * no-argument constructor, a node provider for the running API level that keeps a reference to
 * this holder. The holder and action methods here return null and false unless a subclass
 * overrides them.
 */
package compat;

import android.os.Build;
import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import accessibility.NodeProviderApi26;
import accessibility.NodeProviderLegacy;

import provider.ValueProvider;

public class CompatHolder implements ValueProvider {

    public CompatHolder(Object o) {
        this.value = o;
    }

    public CompatHolder() {
        // Pick the provider implementation for the running API level.
        if (Build.VERSION.SDK_INT >= 26) {
            this.value = new NodeProviderApi26(this);
        } else {
            this.value = new NodeProviderLegacy(this);
        }
    }

    @Override
    public Object get() {
        return this.value;
    }

    public AccessibilityNodeInfoCompat getPrimaryHolder(int i) {
        return null;
    }

    public AccessibilityNodeInfoCompat getSecondaryHolder(int i) {
        return null;
    }

    public boolean performAction(int i, int i2, Bundle bundle) {
        return false;
    }

    public final Object value;
}
