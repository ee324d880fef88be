/*
 * Callback interface reporting success, or failure with a RepositoryException, of an online write.
 */
package com.eldevio.litecore.callbacks

import com.eldevio.litecore.exceptions.RepositoryException

interface OnWriteListener {
    fun onOnlineSuccess()
    fun onOnlineFailure(exception: RepositoryException)
}
