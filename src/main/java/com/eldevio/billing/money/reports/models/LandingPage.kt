package com.eldevio.billing.money.reports.models

/**
 * One onboarding slide: an image address with its title and subtitle.
 */
class LandingPage(val url: String, val title: String, val subtitle: String)
