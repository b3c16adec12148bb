package com.tordevia.zyh.faceverify;

public final class R {
  private R() {}
}
