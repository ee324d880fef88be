/*
 * Declares AccountRepo as a class with no members or behavior.
 */
package com.eldevio.pos.core.repository

class AccountRepo {
}
