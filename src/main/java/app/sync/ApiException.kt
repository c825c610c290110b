package app.sync

/**
 * A failed call to the sync server. [statusCode] is the server's status for the call
 * (Int.MIN_VALUE when no answer was read); the message is the server's error text, when there is
 * one; the cause is the failure that stopped the call, when there is one.
 */
class ApiException(
    message: String?,
    cause: Throwable?,
    val statusCode: Int,
) : Exception(message, cause) {
    constructor(statusCode: Int = 0, cause: Throwable? = null) : this(null, cause, statusCode)

    constructor(message: String?) : this(message, null, 0)

    constructor(throwable: Throwable) : this(null, throwable, 0)
}
