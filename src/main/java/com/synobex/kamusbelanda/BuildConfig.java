package com.synobex.kamusbelanda;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
