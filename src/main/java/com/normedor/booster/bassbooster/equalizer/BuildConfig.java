package com.normedor.booster.bassbooster.equalizer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
