/*
 * Maps a payload to a Datum whose MainScreenEvent holds 1 when isMainScreen is true, and 0
 * otherwise.
 */
package app.analytics

import com.norbedor.analytics.Datum
import com.norbedor.analytics.data.MainScreenEvent

class MainScreenDatumMapper (
    private val isMainScreen: Boolean
    ) : (DatumPayload) -> Datum
{
    override fun invoke(payload: DatumPayload): Datum {

        val mainScreenEvent = MainScreenEvent(
                if(isMainScreen) 1 else 0
            )

        return Datum(payload,mainScreenEvent)
    }
}
