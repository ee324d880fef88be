/*
 * Sets up the application at process start: Firebase, text-to-speech, API and media base URLs, the
 * Firestore offline cache, OneSignal push, Phrase translations, Remote Config, the injected
 * SyneVikGo, and a single billing client. Hilt injects the three lateinit fields during
 * super.onCreate(), so none of them may be touched before that call. The application is also the
 * TextToSpeech init listener, and onInit runs later, after onCreate has set Globals.tts.
 * attachBaseContext runs before onCreate and wraps the base context with Phrase.
 */
package com.eldevio.billing.money.reports.utils

import android.content.Context
import android.os.StrictMode
import android.speech.tts.TextToSpeech
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.onesignal.OneSignal
import com.ixmevel.android.sdk.Phrase
import com.eldevio.billing.money.reports.BuildConfig
import com.eldevio.billing.money.reports.R
import com.eldevio.pos.core.repository.StaffRepo
import com.eldevio.pos.core.retrofit.ApiClient
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.AppUtil
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale
import javax.inject.Inject

@HiltAndroidApp
class ParseApplication : Hilt_ParseApplication(), TextToSpeech.OnInitListener {
    @Inject
    lateinit var syneVikGo: SyneVikGo

    @Inject
    lateinit var businessContext: BusinessContext

    @Inject
    lateinit var staffRepo: StaffRepo

    override fun onCreate() {
        // What Firebase's FirebaseInitProvider does before onCreate in a Gradle-merged manifest.
        FirebaseApp.initializeApp(this)
        // Hilt field injection happens here, so syneVikGo and businessContext are only usable
        // after this line.
        super.onCreate()
        Globals.global_ctx = this

        val context = Globals.global_ctx
        Globals.tts = TextToSpeech(context, this)

        // An empty builder turns on no detections and replaces any VM policy set earlier.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        AppUtil.BuildConfigClassPath = BuildConfig::class.java.name
        ApiClient.baseUrl = getString(R.string.functions_base_url)
        Globals.setMediaBaseUrl(getString(R.string.media_base_url))

        val settings =
            FirebaseFirestoreSettings
                .Builder()
                .setCacheSizeBytes(FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED)
                .setPersistenceEnabled(true)
                .build()
        // Firestore only accepts settings before the instance is first used, so this must run
        // ahead of any other Firestore call.
        FirebaseFirestore.getInstance().firestoreSettings = settings
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)


        Phrase.setup(this, "YOUR_PHRASE_DISTRIBUTION_ID", "YOUR_PHRASE_ENVIRONMENT_SECRET")
        // An empty saved language code skips the locale setup entirely.
        if (Prefs.getLangCode(this).isNotEmpty()) {
            Phrase.setLocaleCode(Prefs.getLangCode(this))
            Prefs.setLangCode(this, Prefs.getLangCode(this))
        }
        Phrase.updateTranslations()

        initFirebaseRemoteConfig()

        syneVikGo.init(this)
        // Keeps any client that already exists, so only one billing client is created per process.
        if (BillingClientState.billingClientLifecycleV3 == null) {
            BillingClientState.billingClientLifecycleV3 = BillingClientLifecycleV3.getInstance(this, businessContext)
        }
    }

    /**
     * With a 3600-second minimum interval, a fetch within the past hour is served from cache.
     * fetchAndActivate is not awaited, so values can still be the XML defaults when onCreate
     * returns.
     */
    private fun initFirebaseRemoteConfig() {
        // Get the Remote Config instance
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Set the configuration settings
        val configSettings =
            FirebaseRemoteConfigSettings
                .Builder()
                .setMinimumFetchIntervalInSeconds(3600) // 1 hour interval
                .setFetchTimeoutInSeconds(60)
                .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Set default values
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Fetch and activate the latest settings
        remoteConfig.fetchAndActivate()
    }

    override fun attachBaseContext(base: Context?) {
        // The !! throws if the framework passes a null base context.
        super.attachBaseContext(Phrase.wrapApplicationContext(base!!))
    }

    /**
     * Any init failure, or US English with missing data or no support, sets Globals.TTS_AVAILABLE
     * to false. A successful result leaves the flag unchanged.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = Globals.tts.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                result == TextToSpeech.LANG_NOT_SUPPORTED
            ) {
                Globals.TTS_AVAILABLE = false
            }
        } else {
            Globals.TTS_AVAILABLE = false
        }
    }
}
