package com.valranex.common.inet.service

/**
 * The forum server's API. The app calls none of its endpoints yet; the service is built with its
 * base URL like the others.
 */
interface BBSHttpService
