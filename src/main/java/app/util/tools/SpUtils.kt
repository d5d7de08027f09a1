/*
 * Lets tools code use SpStore under the name SpUtils.
 */
package app.util.tools

typealias SpUtils = appkit.util.core.SpStore
