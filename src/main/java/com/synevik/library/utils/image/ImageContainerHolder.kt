package com.synevik.library.utils.image

/**
 * A message part that shows an image.
 */
internal interface ImageContainerHolder
