/*
 * A WorkManager worker whose doWork returns success at once, so every run ends as succeeded and is
 * never retried.
 */
package com.norbedor.analytics

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

class AppAliveReportCreator(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

  override fun doWork(): Result {
    return Result.success()
  }
}
