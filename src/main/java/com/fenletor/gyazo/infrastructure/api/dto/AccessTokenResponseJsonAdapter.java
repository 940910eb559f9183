package com.fenletor.gyazo.infrastructure.api.dto;

import com.squareup.moshi.JsonDataException;

import j6.h_2;
import j6.k_2;
import j6.o_2;
import j6.r_2;

import java.io.IOException;

import k6.b_2;

import l7.m_2;

import app.maps.m0_2;

/**
 * Reads and writes AccessTokenResponse under the keys access_token, token_type and scope. One
 * string adapter is reused for all three fields.
 */
public final class AccessTokenResponseJsonAdapter extends h_2 {
   private final k_2.a_2 options;
   private final h_2 stringAdapter;

   public AccessTokenResponseJsonAdapter(r_2 moshi) {
      super();
      m_2.f(moshi, "moshi");
      // This array's order fixes the indices the read loop branches on: 0 access_token, 1
      // token_type, 2 scope. Reordering it without the branches swaps fields.
      k_2.a_2 names = k_2.a_2.a(new String[]{"access_token", "token_type", "scope"});
      m_2.e(names, "of(\"access_token\", \"token_type\",\n      \"scope\")");
      this.options = names;
      h_2 adapter = moshi.f(String.class, m0_2.d(), (String)"accessToken");
      m_2.e(adapter, "moshi.adapter(String::cl…t(),\n      \"accessToken\")");
      this.stringAdapter = adapter;
   }

   @Override
   public void f(o_2 writer, Object value) throws IOException {
      this.toJsonNonNull(writer, (AccessTokenResponse)value);
   }

   /**
    * A repeated key overwrites the earlier value. An explicit null for a known key throws at once,
    * while an absent key throws only after the object ends.
    */
   @Override
   public AccessTokenResponse b(k_2 reader) {
      m_2.f(reader, "reader");
      reader.d();
      String accessToken = null;
      String tokenType = null;
      String scope = null;

      while(reader.y()) {
         int index = reader.A0(this.options);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  // Any index other than 0, 1 or 2 is ignored and the loop moves to the next name.
                  if (index != 2) {
                     continue;
                  }

                  scope = (String)this.stringAdapter.b(reader);
                  if (scope == null) {
                     JsonDataException exception = b_2.w("scope", "scope", reader);
                     m_2.e(exception, "unexpectedNull(\"scope\", …ope\",\n            reader)");
                     throw exception;
                  }
                  continue;
               }

               tokenType = (String)this.stringAdapter.b(reader);
               if (tokenType == null) {
                  JsonDataException exception = b_2.w("tokenType", "token_type", reader);
                  m_2.e(exception, "unexpectedNull(\"tokenTyp…    \"token_type\", reader)");
                  throw exception;
               }
               continue;
            }

            accessToken = (String)this.stringAdapter.b(reader);
            if (accessToken == null) {
               JsonDataException exception = b_2.w("accessToken", "access_token", reader);
               m_2.e(exception, "unexpectedNull(\"accessTo…, \"access_token\", reader)");
               throw exception;
            }
            continue;
         }

         // unknown name: skip it together with its value
         reader.I0();
         reader.J0();
      }

      reader.g();
      // Required keys are checked only after the object closes, in the order access_token,
      // token_type, scope, so only the first absent one is reported.
      if (accessToken == null) {
         JsonDataException exception = b_2.o("accessToken", "access_token", reader);
         m_2.e(exception, "missingProperty(\"accessT…ken\",\n            reader)");
         throw exception;
      } else if (tokenType == null) {
         JsonDataException exception = b_2.o("tokenType", "token_type", reader);
         m_2.e(exception, "missingProperty(\"tokenType\", \"token_type\", reader)");
         throw exception;
      } else if (scope == null) {
         JsonDataException exception = b_2.o("scope", "scope", reader);
         m_2.e(exception, "missingProperty(\"scope\", \"scope\", reader)");
         throw exception;
      } else {
         return new AccessTokenResponse(accessToken, tokenType, scope);
      }
   }

   /**
    * A null value throws instead of writing a JSON null. Keys are written in the same order as the
    * options array.
    */
   public void toJsonNonNull(o_2 writer, AccessTokenResponse value) throws IOException {
      m_2.f(writer, "writer");
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.d();
         writer.T("access_token");
         this.stringAdapter.f(writer, value.getAccessToken());
         writer.T("token_type");
         this.stringAdapter.f(writer, value.getTokenType());
         writer.T("scope");
         this.stringAdapter.f(writer, value.getScope());
         writer.k();
      }
   }

   @Override
   public String toString() {
      // Capacity 41 is exact: 21 for "GeneratedJsonAdapter(", 19 for "AccessTokenResponse", 1 for
      // ")".
      String result = new StringBuilder(41).append("GeneratedJsonAdapter(").append("AccessTokenResponse").append(')').toString();
      m_2.e(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
