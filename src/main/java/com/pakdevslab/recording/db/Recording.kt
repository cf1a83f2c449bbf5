/*
 * One row of the recordings table: id, title and file path.
 */
package com.pakdevslab.recording.db

data class Recording(val id: Long, val title: String, val path: String)
