package com.ixmevel.android.sdk

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.PhraseAppCompatDelegate
import com.ixmevel.android.sdk.inject.PhraseContextWrapper
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Over-the-air translations: strings downloaded for the chosen locale replace the app's own
 * strings wherever they are read through a wrapped context or inflated by a wrapped activity.
 * Until a download or the disk cache supplies a string, the app's own string shows.
 */
object Phrase {

    /** Name of the app string resource holding the translation server's base URL. */
    private const val BASE_URL_RESOURCE = "phrase_base_url"

    internal val repositoryHolder = RepositoryHolder()

    /** Read by PhraseApi; null when the app sets no server, and then nothing is downloaded. */
    @Volatile
    internal var baseUrl: String? = null

    private var phraseImpl: PhraseImpl? = null

    // Keyed by the activity's own delegate, which AppCompatActivity keeps for its lifetime.
    private val delegates = WeakHashMap<AppCompatDelegate, WeakReference<AppCompatDelegate>>()

    /**
     * Starts the SDK for this application with the device locale, loading what the disk cache
     * holds for it.
     */
    @JvmStatic
    fun setup(context: Context, distributionId: String, environmentSecret: String) {
        val appContext = context.applicationContext ?: context
        val urlId = appContext.resources.getIdentifier(BASE_URL_RESOURCE, "string", appContext.packageName)
        baseUrl = if (urlId != 0) appContext.resources.getString(urlId) else null
        repositoryHolder.localeBundle = LocaleBundle()
        phraseImpl = PhraseImpl(appContext, distributionId, environmentSecret)
    }

    /**
     * Later lookups use this locale; its cached translations load at once.
     */
    @JvmStatic
    fun setLocaleCode(localeCode: String) {
        repositoryHolder.localeBundle = LocaleBundle(localeCode)
        phraseImpl?.loadDiskCache()
    }

    /**
     * Downloads the current locale's translations in the background; they apply when they arrive.
     */
    @JvmStatic
    @JvmOverloads
    fun updateTranslations(callback: TranslationsSyncCallback? = null) {
        phraseImpl?.updateTranslations(callback) ?: callback?.onFailure()
    }

    @JvmStatic
    fun wrapApplicationContext(context: Context): Context = PhraseContextWrapper(context)

    @JvmStatic
    fun getDelegate(activity: AppCompatActivity, delegate: AppCompatDelegate): AppCompatDelegate {
        synchronized(delegates) {
            delegates[delegate]?.get()?.let { return it }
            val phraseDelegate = PhraseAppCompatDelegate(delegate, activity) { PhraseContextWrapper(it) }
            delegates[delegate] = WeakReference(phraseDelegate)
            return phraseDelegate
        }
    }

    /**
     * The downloaded string for a string resource id, looked up by the resource's name; null when
     * there is none.
     */
    internal fun getTranslation(resources: Resources, id: Int): String? {
        val repository = repositoryHolder.getRepository() ?: return null
        val name = try {
            resources.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            return null
        }
        return repository.getString(name)
    }
}
