package com.tordevia.zyh.payment;

public final class R {
  private R() {}
}
