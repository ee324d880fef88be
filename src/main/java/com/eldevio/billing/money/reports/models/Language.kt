/*
 * Holds a language's display name and code as mutable strings.
 */
package com.eldevio.billing.money.reports.models

class Language(var name:String, var code : String) {
}
