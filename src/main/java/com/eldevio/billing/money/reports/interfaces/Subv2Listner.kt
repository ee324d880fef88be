/*
 * Declares an interface with no members, so implementers need nothing.
 */
package com.eldevio.billing.money.reports.interfaces

interface Subv2Listner {
}
