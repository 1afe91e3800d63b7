package com.valranex.common.utils

/**
 * Service interface a core-helper implementation registers under META-INF/services.
 */
interface ICoreHelper
