/*
 * Declares an empty class with no members or behavior.
 */
package com.eldevio.pos.core.utils

class DbSyncStateUtil
