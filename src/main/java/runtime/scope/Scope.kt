/*
 * Declares Scope with two empty nested classes, Item and Type, that hold no state.
 */
package runtime.scope

class Scope {
    class Item
    class Type
}
