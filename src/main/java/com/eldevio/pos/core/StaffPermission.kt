/*
 * Enumerates staff permissions for viewing, editing and deleting customers.
 */
package com.eldevio.pos.core

enum class StaffPermission {
    CUSTOMER_VIEW,
    CUSTOMER_EDIT,
    CUSTOMER_DELETE
}
