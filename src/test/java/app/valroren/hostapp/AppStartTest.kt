package app.valroren.hostapp

import app.valroren.sdk.Valroren
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import app.valroren.AppTestRunner

@RunWith(AppTestRunner::class)
class AppStartTest {
    @Test
    fun start() {
        assertEquals("VALROREN_APP", Valroren.getInstance().getGid())
    }
}
