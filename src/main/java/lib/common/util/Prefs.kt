/*
 * Lets callers reach the core SpStore preferences store under the name Prefs.
 */
package lib.common.util

typealias Prefs = appkit.util.core.SpStore
