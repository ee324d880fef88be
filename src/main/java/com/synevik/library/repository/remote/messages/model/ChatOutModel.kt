/*
 * Holds the JSON body for sending chat messages: Gson writes each field under its SerializedName
 * key, and the secondary constructor seeds the messages list with one message, a department and a
 * customer id.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

class ChatOutModel internal constructor() {

    @SerializedName("messages")
    private val messages: MutableList<MessageSendModel> = mutableListOf()

    @SerializedName("customer")
    private var customerId: Int? = null

    @SerializedName("department")
    private var department: MessageOutModel.Department? = null

    @SerializedName("lastCustomerSubject")
    private var lastCustomerSubject: String? = null

    @SerializedName("notes")
    private var notes: String? = null

    internal constructor(
        message: MessageSendModel,
        department: MessageOutModel.Department?,
        customerId: Int?
    ) : this() {
        // The no-arg constructor leaves messages empty, so this is the only step that puts a
        // message into the list.
        messages.add(message)
        this.department = department
        this.customerId = customerId
    }
}
