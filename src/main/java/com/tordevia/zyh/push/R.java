package com.tordevia.zyh.push;

public final class R {
  private R() {}
}
