/*
 * Sets up the application when the process starts and gives WorkManager its configuration.
 * onCreate first calls Injector.inject, which fills the public picasso and workerFactory fields.
 * It then initializes Kotpref and installs the injected Picasso as the global singleton. On API 26
 * and above it creates notification channels. Finally it plants a file log tree and cancels every
 * job held by the JobManager. getWorkManagerConfiguration builds its Configuration around the
 * injected HiltWorkerFactory.
 */
package com.fenletor.gyazo;

import android.content.Context;
import android.os.Build;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import com.evernote.android.job.JobManager;

import app.di2.AppBase;

import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;

import com.chibatching.kotpref.Kotpref;


import notification.ChannelCreator;

import injection.Injector;

import app.logging.Logger;

import logtree.FileLogTree;

public class App extends AppBase implements Configuration.Provider {
   /**
    * Set by Injector.inject in onCreate. Both getters throw while their field is still null.
    */
   public HiltWorkerFactory workerFactory;
   public Picasso picasso;

   private final void createNotificationChannels() {
      // Notification channels only exist from API 26 (Android O), so older devices skip this step.
      if (Build.VERSION.SDK_INT >= 26) {
         Context context = this.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
         (new ChannelCreator(context)).create();
      }

   }

   @Override
   public Configuration getWorkManagerConfiguration() {
      // Works only after injection has run, because getWorkerFactory throws while workerFactory is
      // null.
      Configuration configuration = (new Configuration.Builder()).setWorkerFactory(this.getWorkerFactory()).build();
      Intrinsics.checkNotNullExpressionValue(configuration, "Builder()\n            .s…ory)\n            .build()");
      return configuration;
   }

   public final Picasso getPicasso() {
      Picasso picasso = this.picasso;
      if (picasso != null) {
         return picasso;
      } else {
         // This call always throws, so the return below is never reached.
         Intrinsics.throwUninitializedPropertyAccessException("picasso");
         return null;
      }
   }

   public final HiltWorkerFactory getWorkerFactory() {
      HiltWorkerFactory factory = this.workerFactory;
      if (factory != null) {
         return factory;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("workerFactory");
         return null;
      }
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // This call has to come before getPicasso, which throws while picasso is unset.
      Injector.inject(this);
      Kotpref.INSTANCE.init(this);
      Picasso.setSingletonInstance(this.getPicasso());
      this.createNotificationChannels();
      Logger.plant(new FileLogTree());
      JobManager.create(this);
      // Every job the JobManager knows about is cancelled on each process start, right after the
      // manager is created.
      JobManager.instance().cancelAll();
   }
}
