/*
 * An empty abstract class that declares no fields, constructors or methods.
 */
package com.eldevio.billing.money.reports.utils;

public abstract class Globals$$ExternalSyntheticApiModelOutline2 {}
