/*
 * Callback that receives a country name from a lookup, which may be null.
 */
package com.eldevio.pos.core.services

interface CountryByIDCallBack {
    fun onSuccess(countryName: String?)
}
