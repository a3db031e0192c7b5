package com.miverix.warsfront.woctv;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
