package com.ixmevel.android.sdk.repo

internal sealed class PhraseApiResult {
    /** New translations; version is the server's tag for them, sent back on the next fetch. */
    class Data(val data: PhraseData, val version: String?) : PhraseApiResult()

    /** The server still has the version held. */
    object NotModified : PhraseApiResult()

    /** No server set, nothing answered, or the answer could not be read. */
    object Error : PhraseApiResult()
}
