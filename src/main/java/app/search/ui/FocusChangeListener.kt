package app.search.ui

import android.view.View
import com.norbedor.search.SearchActivity
import h4.d_2
import h4.j_2

class FocusChangeListener(
    private val target: Any,
    private val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Kind selects how target is cast, so it must match the target type passed in.
        when (kind) {
            0 -> {
                val activity = target as SearchActivity
                // Only gaining focus sends an event, and losing focus does nothing.
                if (hasFocus) (activity.presenter as SearchPresenter).eventSink.trySend(p0_2.z)
            }
            1 -> {
                val controller = target as d_2
                controller.t(controller.u())
            }
            else -> {
                val delegate = target as j_2
                delegate.l = hasFocus
                delegate.q()
                // Losing focus also calls t(false) and clears m, after l is updated and q() runs.
                if (!hasFocus) {
                    delegate.t(false)
                    delegate.m = false
                }
            }
        }
    }
}
