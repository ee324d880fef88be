/*
 * Plain holder for an account's id, name and type, defaulting to empty strings.
 */
package com.eldevio.pos.core.models

class Account {
    var id: String = ""

    var name: String = ""
    var accountType: String = ""
}
