/*
 * Four sort orders with no sorting logic of their own.
 */
package app.repo

enum class SortOrder {
    A_TO_Z,
    Z_TO_A,
    NEW_ON_TOP,
    DEFAULT
}
