package com.synevik.library.base.view_state

/**
 * Marker of the states a screen renders.
 */
interface BaseViewState
