/*
 * A lifecycle owner that also exposes a SavedStateRegistry through getStore.
 */
package store;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface StoreOwner extends LifecycleOwner {

    SavedStateRegistry getStore();
}
