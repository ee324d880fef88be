/*
 * Generic callback receiving either one value of type T or a RepositoryException.
 */
package com.eldevio.litecore.callbacks

import com.eldevio.litecore.exceptions.RepositoryException

interface SingleObjectListener<T> {
    fun onSuccess(value: T)
    fun onFailure(exception: RepositoryException)
}
