/*
 * Checks MeetingViewModel against the Robolectric MikaApplication. viewModel() writes two
 * meetings, the current meeting id and one I18N table per meeting into the application, and only
 * then constructs the model, so every test calls it before reading anything. The tests cover three
 * areas: string lookup with its fallbacks, turning a stored selection index into a filter key, and
 * favorites that the repository keeps per meeting.
 */
package de.cyverix.app.common

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.data.FavoritesRepository
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.Meeting
import de.cyverix.app.leaderboard.dom.EventSplitConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeetingViewModelTest {

    /**
     * viewModel() overwrites fields on this application object, so what a test reads depends on
     * that call having run first.
     */
    private val app = RuntimeEnvironment.getApplication() as MikaApplication

    private fun viewModel(): MeetingViewModel {
        // The JSON gives two Meeting objects that carry only ids. m1 becomes the current meeting
        // and m0 supplies the default strings.
        app.meetings = MikaApplication.gson.fromJson("""[{"id":"m0"},{"id":"m1"}]""", Array<Meeting>::class.java).toList()
        app.meetingId = "m1"
        app.i18nStringsList["m0"] = I18N(mapOf("mtapp.title" to "Default title"))
        // The Kotlin string holds a backslash followed by n, not a line break. The assertion below
        // expects getI18nString to turn it into a real newline.
        app.i18nStringsList["m1"] = I18N(mapOf("mtapp.title" to "Race\\nday"))
        return MeetingViewModel(app)
    }

    @Test
    fun i18nLooksUpMtappKeysWithTheirFallbacks() {
        val vm = viewModel()
        // getI18nString reads the current meeting m1, while getDefaultI18nString reads m0's table.
        assertEquals("Race\nday", vm.getI18nString("mtapp.title"))
        assertEquals("Default title", vm.getDefaultI18nString("mtapp.title"))
        assertEquals("fallback", vm.getI18nString("mtapp.missing", "fallback"))
        // A missing key with no fallback comes back as the text "null". A string that is not an
        // mtapp key is returned as given, and a null key yields "key_null".
        assertEquals("null", vm.getI18nString("mtapp.missing"))
        assertEquals("plain text", vm.getI18nString("plain text"))
        assertEquals("key_null", vm.getI18nString(null as String?))
        // extractUrlOrNull passes URL input through unchanged and gives null for a string key.
        assertEquals("https://example.org", vm.extractUrlOrNull("https://example.org"))
        assertNull(vm.extractUrlOrNull("mtapp.title"))
    }

    @Test
    fun selectedFilterKeysSkipTheAgeGroupPlaceholderAndReadSplits() {
        val vm = viewModel()
        // Index 0 is the placeholder, so an index i maps to entry i - 1. Index 2 therefore gives
        // "M35", while no index or index 0 gives null. Index 4 points past the three entries and
        // also gives null.
        vm.leaderboardFilterItems["ageGroup"] = listOf("M30", "M35", "M40")
        vm.eventSplitList = listOf(EventSplitConfig("5km"), EventSplitConfig("10km"))

        assertNull(vm.getSelectedItemKey("ageGroup"))
        vm.filterSelectionIndex["ageGroup"] = 0
        assertNull(vm.getSelectedItemKey("ageGroup"))
        vm.filterSelectionIndex["ageGroup"] = 2
        assertEquals("M35", vm.getSelectedItemKey("ageGroup"))
        vm.filterSelectionIndex["ageGroup"] = 4
        assertNull(vm.getSelectedItemKey("ageGroup"))

        // Splits are read by index with no offset, so 1 gives "10km" and 2 is past the two
        // entries.
        vm.filterSelectionIndex["split"] = 1
        assertEquals("10km", vm.getSelectedItemKey("split"))
        vm.filterSelectionIndex["split"] = 2
        assertNull(vm.getSelectedItemKey("split"))
    }

    @Test
    fun favoritesAreKeptPerMeetingAcrossRestarts() {
        val vm = viewModel()
        // Favorites are stored for both meetings and one is then removed. favoriteIds lists only
        // the entries that remain for the current meeting, m1.
        app.favoritesRepository.storeFavorite(FavoriteData("101", "m1", null, "AB"))
        app.favoritesRepository.storeFavorite(FavoriteData("102", "m1", null, "CD"))
        app.favoritesRepository.storeFavorite(FavoriteData("201", "m0", null, "EF"))
        app.favoritesRepository.removeFavorite("m1", "102")

        assertEquals(listOf("101"), vm.favoriteIds)
        // a new repository reads what the last one stored
        assertEquals(listOf("201"), FavoritesRepository(app).getAllIdsStatic("m0"))
    }
}
