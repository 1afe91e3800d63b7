package com.zenverex.libgamecontroller;

public final class R {
  private R() {}
}
