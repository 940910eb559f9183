/*
 * Checks the Moshi adapters that AppModule's Moshi gives for the two API responses. They must be
 * generated adapters, skip unknown fields, and write snake_case names in declaration order. They
 * must also throw a JsonDataException whose message names any missing or null field.
 */
package com.fenletor.gyazo.infrastructure.api.dto

import app.di.AppModule
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonAdaptersTest {
    private val moshi = AppModule().provideMoshi()

    private fun failure(block: () -> Unit) = runCatching(block).exceptionOrNull() as JsonDataException

    @Test
    fun accessTokenResponseReadsWritesAndNamesBadField() {
        val adapter = moshi.adapter(AccessTokenResponse::class.java)
        // Pins that a generated adapter, not reflection, serves the type, wrapped so that null
        // input is allowed.
        assertEquals("GeneratedJsonAdapter(AccessTokenResponse).nullSafe()", adapter.toString())
        val json = "{\"access_token\":\"t\",\"token_type\":\"bearer\",\"scope\":\"public\"}"
        // The leading "x":1 is an unknown field and is expected to be skipped.
        assertEquals(AccessTokenResponse("t", "bearer", "public"), adapter.fromJson("{\"x\":1," + json.substring(1)))
        assertEquals(json, adapter.toJson(AccessTokenResponse("t", "bearer", "public")))
        assertTrue(failure { adapter.fromJson("{\"access_token\":\"t\",\"token_type\":\"bearer\"}") }.message!!.contains("scope"))
        assertTrue(failure { adapter.fromJson("{\"access_token\":\"t\",\"token_type\":null,\"scope\":\"s\"}") }.message!!.contains("token_type"))
    }

    @Test
    fun uploadResponseReadsWritesAndNamesBadField() {
        val adapter = moshi.adapter(UploadResponse::class.java)
        val value = UploadResponse("id", "http://h/id", "http://h/t.jpg", "http://h/i.jpg", "jpg")
        val json = adapter.toJson(value)
        assertEquals("{\"image_id\":\"id\",\"permalink_url\":\"http://h/id\",\"thumb_url\":\"http://h/t.jpg\",\"url\":\"http://h/i.jpg\",\"type\":\"jpg\"}", json)
        assertEquals(value, adapter.fromJson(json))
        // Renaming thumb_url leaves that field missing, so the error message must name it.
        assertTrue(failure { adapter.fromJson(json.replace("\"thumb_url\"", "\"other\"")) }.message!!.contains("thumb_url"))
        // A null type is expected to be rejected, with the field named in the message.
        assertTrue(failure { adapter.fromJson(json.replace("\"jpg\"", "null")) }.message!!.contains("type"))
    }
}
