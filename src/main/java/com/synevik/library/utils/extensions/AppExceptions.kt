package com.synevik.library.utils.extensions

/** The server refused access to the chat or knowledge base. */
internal class AccessRestrictionException : Exception("access_restricted")

/** The chat can't be opened by this customer. */
internal class ChatAccessException : Exception("chat_access_denied")

/** The chat no longer exists. */
internal class ChatDeletedException : Exception("chat_deleted")

/** The knowledge base asks for a password. */
internal class PasswordRequiredException : Exception("password_authorization_required")

/** The knowledge base password was wrong. */
internal class WrongPasswordException : Exception("unauthorized")

/** Too many requests in a short time. */
internal class TooManyRequestsException : Exception("too_many_requests")

/** A file to send is larger than the server accepts. */
internal class FileSizeException : Exception("file_too_big")

/** A file to send can't be opened. */
internal class OpenFileException : Exception("file_not_opened")
