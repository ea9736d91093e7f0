package dravatra.me.ralralio.model

import android.content.Context

/**
 * Keeps the favourite channel names as one string set in the app's SharedPreferences.
 */
object SharedPreferenceHelper {
  private const val PREFS_NAME = "ralralio_preferences"
  private const val KEY_FAVOURITES = "favourite_names"

  fun addString(context: Context, value: String) {
    save(context, names(context) + value)
  }

  fun removeString(context: Context, value: String) {
    save(context, names(context) - value)
  }

  fun isStringPresent(context: Context, value: String): Boolean {
    return names(context).contains(value)
  }

  // getStringSet's result must not be changed in place, so every change writes a new set.
  private fun names(context: Context): Set<String> {
    return prefs(context).getStringSet(KEY_FAVOURITES, null) ?: emptySet()
  }

  private fun save(context: Context, names: Set<String>) {
    prefs(context).edit().putStringSet(KEY_FAVOURITES, names).apply()
  }

  private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
