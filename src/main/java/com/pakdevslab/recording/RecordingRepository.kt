/*
 * Wraps RecordingDatabase's recordings table and maps each row to a Recording; delete switches to
 * the IO dispatcher itself, so it can be called from the main thread.
 */
package com.pakdevslab.recording

import android.content.Context
import com.pakdevslab.recording.db.Recording
import com.pakdevslab.recording.db.RecordingDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecordingRepository(context: Context) {

    private val database = RecordingDatabase(context)

    /** All recordings by title, read on the calling thread. */
    fun blockingAll(): List<Recording> = database.readableDatabase.use { db ->
        db.rawQuery("SELECT id, title, path FROM recordings ORDER BY title", null).use { cursor ->
            val recordings = ArrayList<Recording>()
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT list: 0 is id, 1 is title, 2 is path.
                recordings.add(Recording(cursor.getLong(0), cursor.getString(1), cursor.getString(2)))
            }
            recordings
        }
    }

    /** Removes the recording's row and its file. */
    suspend fun delete(recording: Recording) {
        withContext(Dispatchers.IO) {
            // use closes the database after the delete; the next call reopens it through the
            // helper.
            database.writableDatabase.use { db ->
                db.delete("recordings", "id = ?", arrayOf(recording.id.toString()))
            }
            // The file goes after the row, and File.delete's false result is ignored, so a missing
            // file does not fail the call.
            File(recording.path).delete()
        }
    }
}
