/*
 * Declares the hook, installed in the singleton component, that Hilt_ParseApplication casts its
 * component to so it can fill ParseApplication's fields.
 */
package com.eldevio.billing.money.reports.utils;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ParseApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ParseApplication_GeneratedInjector {
  void injectParseApplication(ParseApplication parseApplication);
}
