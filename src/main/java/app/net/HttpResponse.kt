package app.net

/** Status code and body text of one HttpGetRequest. */
data class HttpResponse(val statusCode: Int, val body: String?)
