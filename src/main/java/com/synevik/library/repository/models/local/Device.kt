package com.synevik.library.repository.models.local

/**
 * This device as the SDK registers it.
 */
class Device(
    var attributes: Attributes? = null,
)
