/*
 * A WorkManager worker that posts one JSON payload through an HTTP client built from AppModule. It
 * reads the body from KEY_PAYLOAD and the base URL from INSTALLATION_URL, falling back to a
 * default address when that is null or empty. Any exception makes WorkManager retry the work.
 */
package com.norbedor.analytics

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.valroren.sdk.Valroren

import base.ServiceRegistry

import app.install.AppModule

import app.analytics.DatumApi

class SendDatum(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

  override fun doWork(): Result {
    val postData = inputData.getString("KEY_PAYLOAD")
        ?: return Result.success()
    val baseUrl = inputData.getString("INSTALLATION_URL")
    val workId = tags.first()
    if (isStopped) return Result.success()
    return try {
      val api = if (baseUrl.isNullOrEmpty()) {
        ServiceRegistry.getInstance().get(AppModule::class.java).createHttpClient()
            .baseUrl("https://analytics.example/") // When datum api url is empty
      } else {
        ServiceRegistry.getInstance().get(AppModule::class.java).createHttpClient()
            .baseUrl(baseUrl)
      }.build()
          .create(DatumApi::class.java)
      val response = api.postDatum(postData).execute()
      val code = response.code()
      if (isStopped) Valroren.getInstance().getWorkManager().cancelWorkById(id)
      Result.success()
    } catch (e: Exception) {
      Result.retry()
    }
  }
}
