package com.zenverex.fileserver.lib;

public final class R {
}
