/*
 * Returns a new BookTypeAdapter on every call, so callers never share an adapter instance.
 */
package com.evtelix.jpFiftyTone.ui.fragment

val BookTypeAdapterFactory: () -> BookTypeAdapter = { BookTypeAdapter() }
