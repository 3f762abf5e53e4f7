/*
 * Checks the defaults AppPreferences gives on an empty store. Then it checks that values set
 * through one instance are read by a new one, so the setters write to the default
 * SharedPreferences.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsThenEachValueStoredUnderPrefixedKey() {
        AppPreferences preferences = new AppPreferences(context);
        assertEquals(13, preferences.getLanguageIndex());
        assertTrue(preferences.isAutoPlayAudio() && preferences.isShowConsent() && preferences.isConsent());
        assertNull(preferences.getFavorite());
        assertNull(preferences.getLanguage());

        preferences.setFavorite("tere");
        preferences.setLanguage("et");
        preferences.setLanguageIndex(4);
        preferences.setAutoPlayAudio(false);
        preferences.setShowConsent(false);
        // A fresh instance reads only what was stored, not the first object's fields.
        AppPreferences stored = new AppPreferences(context);
        assertEquals("tere", stored.getFavorite());
        assertEquals("et", stored.getLanguage());
        assertEquals(4, stored.getLanguageIndex());
        assertFalse(stored.isAutoPlayAudio() || stored.isShowConsent());
        // Every stored key, including those the setters just wrote, must start with keyPrefix.
        for (String key : PreferenceManager.getDefaultSharedPreferences(context).getAll().keySet()) {
            assertTrue(key.startsWith(stored.keyPrefix));
        }
    }
}
