/*
 * Empty marker class whose annotation ties together the application's component tree.
 */
package com.eldevio.billing.money.reports.utils;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

@ComponentTreeDeps
public final class ParseApplication_ComponentTreeDeps {
}
