/*
 * Stores file records looked up by mid, inserting with REPLACE. insertFiles returns one row id per
 * file, in input order.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.synevik.library.repository.storage.database.models.chat.files.DFile

@Dao
interface FilesDao {

    @Query("SELECT * FROM files WHERE mid = :id")
    suspend fun getFile(id:String):DFile?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFile(file:DFile): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFiles(files:List<DFile>): List<Long>

    @Delete
    suspend fun deleteFile(file:DFile)

    /**
     * Reads the row, sets its status and writes it back; REPLACE swaps the stored row for the
     * updated one. An unknown id leaves the table untouched.
     */
    suspend fun updateFileStatus(id:String, status: DFile.Status){
        val file = getFile(id)?: return
        file.status = status
        insertFile(file)
    }
}
