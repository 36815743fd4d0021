/*
 * Adapts a one-argument function into a LiveData Observer that passes each changed value straight
 * to that function.
 */
package app.search.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    function: ObserverLambda,
) : Observer<Any?>, FunctionAdapter {

    val function: Function1<Any?, Any?> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal only to another Observer that is also a FunctionAdapter whose delegate equals this
     * function, so hashCode follows the function too.
     */
    override fun equals(obj: Any?): Boolean {
        val isObserver = obj is Observer<*>
        var equal = false
        if (isObserver && obj is FunctionAdapter) {
            val functionDelegate = obj.functionDelegate
            equal = function == functionDelegate
        }
        return equal
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()
}
