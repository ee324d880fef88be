/*
 * Reads every stored agent and deletes one by id, on top of the insert and delete inherited from
 * BaseDao.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.synevik.library.repository.storage.database.models.chat.agents.DAgent

@Dao
internal interface AgentsDao:BaseDao<DAgent> {

    @Query("SELECT * FROM agents")
    suspend fun getAgents(): List<DAgent>

    @Query("DELETE FROM agents WHERE id = :id")
    suspend fun deleteAgent(id: Int)
}
