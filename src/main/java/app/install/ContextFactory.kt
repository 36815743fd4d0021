package app.install

import android.content.Context
import app.analytics.DatumSender
import app.search.ui.SearchViewModelFactory

/**
 * Builds the datum sender on first use: kind 0 from the [AppModule] that owns it, any other kind
 * from the module of the [SearchViewModelFactory] that owns it.
 */
class ContextFactory(
    private val owner: Any,
    private val context: Context,
    private val kind: Int
) : Function0<DatumSender> {
    override fun invoke(): DatumSender {
        // An owner of the wrong type for the kind throws ClassCastException.
        val module = if (kind == 0) owner as AppModule else (owner as SearchViewModelFactory).dependencies
        // Each invoke builds a new sender; share one by wrapping this in lazy.
        return module.createSessionModel(context)
    }
}
