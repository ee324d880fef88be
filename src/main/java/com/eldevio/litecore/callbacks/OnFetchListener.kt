/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.eldevio.litecore.callbacks

interface OnFetchListener
