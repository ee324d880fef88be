/*
 * Loads translations for the current locale from a disk cache and refreshes them from the network,
 * publishing the result through Phrase.repositoryHolder. Disk reads and network fetches each run
 * on their own single-thread executor, so a slow fetch never delays a cache load. Each load
 * replaces the holder's future at once, and readers block on it until the read finishes. Fetch
 * results go back to the main thread, where a new repository is swapped in and the stored version
 * and update time are saved.
 */
package com.ixmevel.android.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.ixmevel.android.sdk.repo.PhraseApi
import com.ixmevel.android.sdk.repo.PhraseApiResult
import com.ixmevel.android.sdk.repo.PhraseDiskCache
import com.ixmevel.android.sdk.repo.PhrasePrefs
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class PhraseImpl(context: Context,
                                   private val distribution: String,
                                   private val environment: String) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val syncExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val prefs = PhrasePrefs(context)
    private val diskCache = PhraseDiskCache(context)
    private val api = PhraseApi(distribution, environment, diskCache)
    private val appVersion = getAppVersion(context)

    internal var appVersionOverride: String? = null
    internal var buildNumber: Int? = null

    /**
     * The cache is read once at construction, then read again and refreshed from the network
     * whenever the device locale changes.
     */
    init {
        loadDiskCache()

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_LOCALE_CHANGED)
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                phraseLog("Locale changed: ${Locale.getDefault()}")
                loadDiskCache()
                updateTranslations()
            }
        }, filter)
    }

    /**
     * The same distribution, environment and locale code always give the same key, which names
     * both the disk cache entry and the stored version for that locale.
     */
    private fun cacheKey(localeCode: String): String {
        return sha512("$distribution-$environment-$localeCode")
    }

    internal fun loadDiskCache() {
        val localeBundle = Phrase.repositoryHolder.localeBundle
        val localeHash = cacheKey(localeBundle.localeCode)
        // The future is published before the read ends; getRepository callers wait on it, and get
        // null when nothing is cached under this key.
        val future = executor.submit(Callable { loadRepository(localeHash, localeBundle) })
        Phrase.repositoryHolder.repositoryFuture = future
    }

    internal fun updateTranslations(callback: TranslationsSyncCallback? = null) {
        val localeBundle = Phrase.repositoryHolder.localeBundle
        val localeHash = cacheKey(localeBundle.localeCode)
        syncExecutor.submit { fetchTranslations(localeBundle, localeHash, callback) }
    }

    private fun loadRepository(localeHash: String, localeBundle: LocaleBundle): TranslateRepository? {
        val data = diskCache.getOrNull(localeHash) ?: return null
        return TranslateRepositoryImpl(data, localeBundle)
    }

    private fun fetchTranslations(localeBundle: LocaleBundle, localeHash: String, callback: TranslationsSyncCallback?) {
        // appVersionOverride, when set, replaces the detected app version; the last update time
        // and the version stored for this key come from prefs.
        val result = api.fetchLocale(localeBundle.localeCode, localeHash, prefs.getUniqueID(), "3.0.6",
                prefs.getLastUpdate(), prefs.getVersion(localeHash), appVersionOverride ?: appVersion, buildNumber)

        // The result is handed to the main thread, so holder updates and callbacks run there
        // rather than on the fetch thread.
        mainHandler.post {
            handleFetchResult(result, localeBundle, localeHash, callback) }
    }

    private fun handleFetchResult(apiResult: PhraseApiResult, localeBundle: LocaleBundle, localeHash: String, callback: TranslationsSyncCallback?) {
        if (apiResult is PhraseApiResult.Data) {
            // If the locale changed while the fetch ran, for example a fetch for de answering
            // after a switch to fr, the stale repository is not swapped in, but the version is
            // still saved under the fetched locale's key.
            if (Phrase.repositoryHolder.localeBundle.localeCode == localeBundle.localeCode) {
                val repository = TranslateRepositoryImpl(apiResult.data, localeBundle)
                Phrase.repositoryHolder.repositoryFuture = CompletedFuture(repository)
            }
            prefs.setVersion(localeHash, apiResult.version)
            prefs.setLastUpdate()
            callback?.onSuccess(true)
        }
        else if (apiResult is PhraseApiResult.NotModified) {
            // NotModified reports success with false and leaves the current repository future in
            // place.
            callback?.onSuccess(false)
        }
        else if (apiResult is PhraseApiResult.Error) {
            callback?.onFailure()
        }
    }
}
