package com.telvolia.android.luhe;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
