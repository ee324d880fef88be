package com.synevik.library.utils.constants

/**
 * Server ids are positive; -1, 0 or null stand for "none".
 */
internal fun Int.isValidId(): Boolean = this > 0

internal fun isValidId(id: Int?): Boolean = id != null && id.isValidId()

/**
 * A message id matches only when it is a real server id.
 */
internal fun idMatches(id: Int?): Boolean = isValidId(id)

/**
 * Device ids start at 0 on the server, so 0 is a valid device id.
 */
internal fun isValidDeviceId(id: Int?): Boolean = id != null && id >= 0
