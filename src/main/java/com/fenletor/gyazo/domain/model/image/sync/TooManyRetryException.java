package com.fenletor.gyazo.domain.model.image.sync;

import l7.m_2;

public final class TooManyRetryException extends RuntimeException {
   /**
    * RuntimeException(Throwable) sets the message to cause.toString(); no separate message is
    * kept.
    */
   public TooManyRetryException(Throwable cause) {
      super(cause);
      m_2.f(cause, "cause");
   }

}
