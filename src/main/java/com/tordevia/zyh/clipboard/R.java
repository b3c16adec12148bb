package com.tordevia.zyh.clipboard;

public final class R {
  private R() {}
}
