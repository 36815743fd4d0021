package accessibility;

import compat.CompatHolder;

/** The node provider picked from API 26. */
public class NodeProviderApi26 extends NodeProviderLegacy {

    /**
     * Adds no behaviour: every call goes to the legacy provider with the same holder.
     */
    public NodeProviderApi26(CompatHolder holder) {
        super(holder);
    }
}
