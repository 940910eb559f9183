/*
 * Unchecked exception that wraps a cause; a null cause is rejected once the superclass constructor
 * has run.
 */
package com.fenletor.gyazo.domain.model.image.sync;

import kotlin.jvm.internal.Intrinsics;

public final class TooManyRetryException extends RuntimeException {
   public TooManyRetryException(Throwable cause) {
      super(cause);
      Intrinsics.checkNotNullParameter(cause, "cause");
   }

}
