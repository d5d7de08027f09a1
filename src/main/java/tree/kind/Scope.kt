/*
 * Declares Scope with empty nested classes Kind and Mode, neither of which holds state.
 */
package tree.kind

class Scope {
    class Kind
    class Mode
}
