package tm

import android.content.Context

/** Remembers, across launches, that the user went through onboarding. */
object OnboardingPreferences {
    private const val FILE = "onboarding"
    private const val KEY_ONBOARDED = "onboarded"

    @JvmStatic
    fun markOnboarded(context: Context) {
        prefs(context).edit().putBoolean(KEY_ONBOARDED, true).apply()
    }

    /** False until [markOnboarded] has been called on this install. */
    @JvmStatic
    fun isOnboarded(context: Context): Boolean = prefs(context).getBoolean(KEY_ONBOARDED, false)

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
}
