/*
 * Clicks each legal link on the SearchActivity screen and checks that it starts an ACTION_VIEW
 * intent whose data is that link's URL string resource. The map pairs each view id with its
 * expected string resource. The next started activity is read after every click, so a click that
 * starts nothing leaves it null and fails the test.
 */
package base

import android.content.Intent
import app.valroren.AppTestRunner
import app.valroren.Host
import app.valroren.R
import com.norbedor.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LegalLinksActivityTest {
    @Test
    fun eachLegalLinkOpensItsPage() {
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val links = mapOf(
            R.id.legal_about to R.string.srchrr_legal__about_url,
            R.id.legal_privacy_policy to R.string.srchrr_legal__privacy_policy_url,
            R.id.legal_terms_of_use to R.string.srchrr_legal__terms_of_use_url,
            R.id.legal_contact to R.string.srchrr_legal__contact_url
        )
        for ((view, url) in links) {
            screen.findViewById<android.view.View>(view).performClick()
            val opened = shadowOf(Host.app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(Host.app.getString(url), opened.dataString)
        }
    }
}
