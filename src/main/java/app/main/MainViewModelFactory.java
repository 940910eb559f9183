package app.main;

import w6.d_2;

import x6.a_2;

public abstract class MainViewModelFactory implements a_2 {
   public static String createViewModel() {
      // The cast throws ClassCastException if d_2.d returns a non-String.
      return (String) d_2.d(MainViewModelName.getViewModelClassName());
   }
}
