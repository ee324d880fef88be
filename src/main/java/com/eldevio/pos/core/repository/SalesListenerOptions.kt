/*
 * Mutable options holder with one flag, restrictToUserCreatedSales, defaulting to false.
 */
package com.eldevio.pos.core.repository

data class SalesListenerOptions(var restrictToUserCreatedSales: Boolean = false)
