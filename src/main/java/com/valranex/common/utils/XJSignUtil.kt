package com.valranex.common.utils
