/*
 * Wraps the app's default SharedPreferences with typed getters and setters for a few settings,
 * each stored under a key that shares one prefix. Each instance opens the preferences and one
 * editor in its constructor, and every setter writes through that editor and commits right away.
 * AdsManager's consent flow calls setShowConsent.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
    private SharedPreferences preferences = null;
    /**
     * Created once and reused by every setter; each put is committed at once, so no change waits
     * for a later call.
     */
    private SharedPreferences.Editor editor = null;

    /**
     * Every key is built from this prefix, so changing it leaves values saved under the old keys
     * unread.
     */
    public final String keyPrefix = "asi.education.language.learnestonian:";
    private final String favoriteKey = keyPrefix + "favorite";
    public final String autoPlayAudioKey = keyPrefix + "auto_play_audio";
    public final String premiumKey = keyPrefix + "premium";
    public final String showSplashKey = keyPrefix + "showsplash";
    public final String showBannerKey = keyPrefix + "showbanner";
    public final String appVersionKey = keyPrefix + "appversion";
    public final String languageKey = keyPrefix + "lang";
    public final String languageIndexKey = keyPrefix + "langindex";
    public final String consentKey = keyPrefix + "consent";
    public final String showConsentKey = keyPrefix + "showconsent";

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    /**
     * Reads true when nothing is stored, and no setter in this class writes consentKey.
     */
    public boolean isConsent() {
        return this.preferences.getBoolean(consentKey, true);
    }

    public String getFavorite() {
        return this.preferences.getString(favoriteKey, null);
    }

    public String getLanguage() {
        return this.preferences.getString(languageKey, null);
    }

    public int getLanguageIndex() {
        // Returns 13 when no index has been saved.
        return this.preferences.getInt(languageIndexKey, 13);
    }

    public boolean isAutoPlayAudio() {
        return this.preferences.getBoolean(autoPlayAudioKey, true);
    }

    /**
     * Defaults to true, so the consent prompt counts as pending until setShowConsent(false) has
     * been stored.
     */
    public boolean isShowConsent() {
        return this.preferences.getBoolean(showConsentKey, true);
    }

    public void setFavorite(String value) {
        this.editor.putString(favoriteKey, value);
        // commit writes synchronously on the calling thread, which is why every setter blocks
        // until its value is saved.
        this.editor.commit();
    }

    public void setLanguage(String value) {
        this.editor.putString(languageKey, value);
        this.editor.commit();
    }

    public void setLanguageIndex(int value) {
        this.editor.putInt(languageIndexKey, value);
        this.editor.commit();
    }

    public void setAutoPlayAudio(boolean play) {
        this.editor.putBoolean(autoPlayAudioKey, play);
        this.editor.commit();
    }

    public void setShowConsent(boolean show) {
        this.editor.putBoolean(showConsentKey, show);
        this.editor.commit();
    }
}
