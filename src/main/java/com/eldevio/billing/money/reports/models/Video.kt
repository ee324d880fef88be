package com.eldevio.billing.money.reports.models

/**
 * A help video: its list name and the YouTube video id the player loads.
 */
class Video(val name: String, val id: String?)
