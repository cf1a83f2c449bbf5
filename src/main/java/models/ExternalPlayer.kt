/*
 * Pairs a player's display name with the package id used to launch or install it.
 */
package models

data class ExternalPlayer(val name: String, val packageName: String)
