package com.eldevio.pos.core;

public final class BuildConfig {
}
