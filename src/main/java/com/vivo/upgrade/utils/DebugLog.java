package com.vivo.upgrade.utils;

/**
 * The update library's log: the project's own com.squareup.utils.Log under the name the library
 * uses.
 */
public class DebugLog extends com.squareup.utils.Log {
}
