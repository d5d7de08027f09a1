/*
 * Suspend process returns null for every emittable it receives, reading none of them.
 */
package app.ast.node

class RetryProcessor : Stage {
    override suspend fun process(emittable: Emittable<*>): Any? = null
}
