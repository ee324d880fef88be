/*
 * Holds the active locale and its pending repository; getRepository blocks on that future, or
 * returns null if none is set.
 */
package com.ixmevel.android.sdk

import java.util.concurrent.Future

internal class RepositoryHolder {
    var repositoryFuture: Future<TranslateRepository?>? = null
    var localeBundle = LocaleBundle()

    fun getRepository() : TranslateRepository? {
        return repositoryFuture?.get()
    }
}
