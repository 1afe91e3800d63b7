package com.valranex.common.entities

/** A response payload with no fields of its own. */
class BaseRespBody
