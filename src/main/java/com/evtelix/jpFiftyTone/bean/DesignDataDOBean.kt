package com.evtelix.jpFiftyTone.bean

/**
 * The home page's reference-data block; no screen reads its fields.
 */
class DesignDataDOBean
