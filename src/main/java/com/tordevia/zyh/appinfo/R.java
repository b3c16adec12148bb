package com.tordevia.zyh.appinfo;

public final class R {
  private R() {}
}
