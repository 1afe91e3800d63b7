package com.zenverex.emulator64.utils
