/*
 * Wraps the default SharedPreferences in typed getters and setters. Each call looks the
 * preferences up again, so a change made through any path shows on the next read. Settings kept as
 * strings hold numbers in text form and are converted with toInt.
 */
package com.pritatra.newslibrary.services

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

/**
 * Reads the user's settings from the default SharedPreferences. The pref* keys and defaults are
 * those of the settings screen (xml settings); theme and list/grid are stored here.
 */
object AppSettings {

    private fun prefs(context: Context) = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun shouldKeepScreenOn(context: Context) = prefs(context).getBoolean("prefKeepScreenOn", false)

    /** ViewPager index of the start tab: "0" Newspapers, "1" Latest */
    fun getStartTab(context: Context) = prefs(context).getString("prefStartupScreen", "0")!!.toInt()

    @JvmStatic
    fun isImagesDisabled(context: Context) = prefs(context).getBoolean("prefBlockImage", false)

    /** The large text setting */
    fun isWideLayoutEnabled(context: Context) = prefs(context).getBoolean("prefLargeTextSize", false)

    /**
     * The default "7" gives 7; a stored value that is not a whole number makes toInt throw
     * NumberFormatException.
     */
    fun getArticleRetentionDays(context: Context) = prefs(context).getString("prefRemoveArticles", "7")!!.toInt()

    /** AppCompatDelegate.MODE_NIGHT_NO light, MODE_NIGHT_YES dark */
    @JvmStatic
    fun getTheme(context: Context) = prefs(context).getInt("theme", AppCompatDelegate.MODE_NIGHT_NO)

    /**
     * apply writes to disk in the background, but the in-memory value changes at once, so a
     * getTheme call right after this already sees the new value.
     */
    fun setTheme(context: Context, theme: Int) = prefs(context).edit().putInt("theme", theme).apply()

    /** True shows the sources as a list (the toggle offers grid), false as a grid */
    fun isListLayout(context: Context) = prefs(context).getBoolean("gridView", false)

    /**
     * Reads the current value and stores its opposite: false becomes true, and the next call turns
     * it back.
     */
    fun toggleListLayout(context: Context) = prefs(context).edit().putBoolean("gridView", !isListLayout(context)).apply()
}
