package store;

import androidx.lifecycle.u_2;

/**
 * Owners of this type expose their Store through getStore().
 */
public interface StoreOwner extends u_2 {

    Store getStore();
}
