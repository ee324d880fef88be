package com.eldevio.pos.core.repository.remote

class BusinessActivityRepo {
    fun logActivity() {
        // TODO write logic to log the activity
    }
}
