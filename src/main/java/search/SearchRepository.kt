/*
 * Serves many unrelated jobs through one class with four untyped slots (mode, source, factory and
 * extra) whose contents depend on the constructor used. Each method casts those slots to the types
 * it expects. Search suggestions use the mode 6 constructor, view-model lookups use the
 * ViewModelStore ones, HTTP GET uses the url one and layout measuring uses the
 * ConstraintWidgetContainer one, while then and the builders read whatever the generic four-slot
 * constructors stored. Calling a method on an instance built for another job fails at those casts.
 * The slots are public mutable fields, so what one call leaves in them is seen by the next.
 */
package search

import android.content.ClipDescription
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

import crashnet.HttpResponse
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import adapters.EntityAdapter
import adapters.StateHolder

import app.analytics.InstallTracker
import app.analytics.LazyProvider

import core.CrashTask
import core.CrashTasks

import androidx.room.RoomDatabase

import encoders.Encoder
import encoders.EncodingException
import encoders.ObjectEncoder

import inputcontent.ContentInfo

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URL
import java.net.URLEncoder
import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

import javax.net.ssl.HttpsURLConnection

import listeners.RepositoryListener

import logging.ErrorLog

import mainthread.MainThreadExecutor

import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measurer

import metrics.MetricsPayload

import net.Call
import net.CallAdapter
import net.ExecutorCallbackCall

import app.preferences.PreferenceAccessor

import protobuf.ProtobufWriter

import report.Signal

import scheduling.SchedulerConfig

import androidx.work.impl.utils.SerialExecutorImpl

import settings.AppSettings

import statements.SharedStatement

import app.search.ui.HistoryAwareItem
import app.search.ui.SuggestionService
import app.search.ui.SuggestionSource

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import ui.ComponentHost
import ui.TwilightState

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer

class SearchRepository : ContentInfo, SuggestionSource, SuccessContinuation<Any?, Void>, CallAdapter, Cloneable {
  /**
   * Every constructor sets this; only clone branches on it, with 9 marking a MeasurementEvent
   * holder.
   */
  @JvmField
  var mode: Int = 0

  /**
   * Main slot: a database, URL, ViewModelStore, executor, event, preference accessor or widget
   * list, depending on the constructor.
   */
  @JvmField
  var source: Any? = null

  /**
   * Second slot, read as an executor, adapter, install tracker, Measure, LocationManager,
   * parameter map or string, depending on the method.
   */
  @JvmField
  var factory: Any? = null

  /**
   * Third slot, holding headers, creation extras, a lazy service, a listener, a container, a
   * CrashTask or an event list, depending on the constructor.
   */
  @JvmField
  var extra: Any? = null

  /**
   * Only mode 9 fills the slots, with empty MeasurementEvent values and an empty list; any other
   * mode leaves all three slots null.
   */
  constructor(mode: Int) {
    this.mode = mode
    if (mode != 9) {
      return
    }
    source = MeasurementEvent("", 0L, null)
    factory = MeasurementEvent("", 0L, null)
    extra = ArrayList<Any?>()
  }

  /**
   * With no executor in factory, the call is returned unchanged; otherwise it is wrapped in
   * ExecutorCallbackCall with that executor. A non-null factory that is not an Executor fails the
   * cast.
   */
  override fun adapt(call: Call): Any {
    val executor = factory as Executor?
    return if (executor != null) ExecutorCallbackCall(executor, call) else call
  }

  override fun requestPermission() {}

  /**
   * Asks the lazily created SuggestionService for JSON suggestions and tags the request with the
   * installation handle from factory. The body must be a two-element list whose first element is a
   * String and whose second is a List of suggestions; anything else becomes an IOException. The
   * result is capped by the limit in source: with limit 5 and 8 suggestions, 5 items come back,
   * each flagged false.
   */
  override suspend fun fetchSuggestions(query: String): ArrayList<HistoryAwareItem> {
    val handle: String = (factory as InstallTracker).gidAccessor.get() as String
    val list: List<String>
    try {
      val response = ((extra as Lazy<*>).value as SuggestionService)
          .getSuggestions(query, "json", handle,)
          .execute()
          .body() as List<*>?
      if (response == null || response.size != 2) {
        throw IOException("invalid response format")
      }
      try {
        response[0] as String
        list = response[1] as List<String>
      } catch (e: ClassCastException) {
        throw IOException("invalid response format", e)
      }
    } catch (e: IOException) {
      // IOExceptions, including the format errors above, pass through unreported; any other
      // failure goes to ErrorLog first and is then rethrown.
      throw e
    } catch (e: Throwable) {
      ErrorLog.report(e.toString(), false)
      throw e
    }
    val result = ArrayList<HistoryAwareItem>(list.size)
    // Read on each call, after the request; a limit of 0 or below breaks before the first add and
    // returns an empty list.
    val limit: Int = ((source as PreferenceAccessor).get() as Number).toInt()
    for (suggestion: String in list) {
      if (result.size >= limit) {
        break
      }
      result.add(HistoryAwareItem(suggestion, false))
    }
    return result
  }

  // Only the mode 9 holder can be copied; every other mode refuses like a non-cloneable object.
  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any {
    // The copy is built by the MeasurementEvent constructor from a clone of source, so its factory
    // is a further clone of that copy, not of this factory. Each event in extra is cloned into the
    // copy's new list, so the two lists share no events.
    when (mode) {
      9 -> {
        val copy = SearchRepository((source as MeasurementEvent).clone())
        for (event in extra as List<*>) {
          (copy.extra as MutableList<Any?>).add((event as MeasurementEvent).clone())
        }
        return copy
      }
      else -> throw CloneNotSupportedException()
    }
  }

  override fun getInputContentInfo(): Any? {
    return null
  }

  /**
   * The ContentInfo getters return slots as stored: content URI from source, link URI from extra
   * and description from factory. Any other type in those slots fails the cast.
   */
  override fun getContentUri(): Uri? {
    return source as Uri?
  }

  /**
   * Also reads source, so it only works on an instance whose source holds a Type.
   */
  override fun responseType(): Type? {
    return source as Type?
  }

  override fun getLinkUri(): Uri? {
    return extra as Uri?
  }

  override fun getDescription(): ClipDescription? {
    return factory as ClipDescription?
  }

  /**
   * Null settings log a warning and return an already finished task with a null result. Otherwise
   * the task waits on two others, logging events for the CrashTask controller and sending reports
   * on the executor in source, and completes when both finish. Only an on-demand CrashTask passes
   * the factory string to sendReports; otherwise null is passed.
   */
  override fun then(result: Any?): Task<Void> {
    val settings = result as AppSettings?
    val task: Task<Void>
    if (settings == null) {
      Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
      task = Tasks.forResult(null)
    } else {
      val pending = arrayOfNulls<Task<*>>(2)
      pending[0] = CrashTasks.logEvents((extra as CrashTask).controller)
      val crashTask = extra as CrashTask
      val coordinator = crashTask.controller.reportCoordinator
      val executor = source as Executor
      pending[1] = coordinator.sendReports(if (crashTask.onDemand) factory as String? else null, executor)
      task = Tasks.whenAll(Arrays.asList(*pending))
    }
    return task
  }

  /**
   * Collects the name of every missing slot before failing, so one exception lists all of them.
   * With only factory set, the message is "Missing required properties: delta flags". When all
   * three are present, the config is built from delta in source, maxAllowedDelay in factory and
   * flags in extra.
   */
  fun buildSchedulerConfig(): SchedulerConfig {
    var missing: String
    if (source as Long? == null) {
      missing = " delta"
    } else {
      missing = ""
    }
    if (factory as Long? == null) {
      missing = missing + " maxAllowedDelay"
    }
    if (extra as Set<*>? == null) {
      missing = missing + " flags"
    }
    if (!missing.isEmpty()) {
      throw IllegalStateException("Missing required properties:" + missing)
    }
    return SchedulerConfig(source as Long, factory as Long, extra as Set<*>)
  }

  /**
   * Same check as buildSchedulerConfig, for name, code and address; a null factory alone gives
   * "Missing required properties: code".
   */
  fun buildSignal(): Signal {
    var missing: String
    if (source as String? == null) {
      missing = " name"
    } else {
      missing = ""
    }
    if (factory as String? == null) {
      missing = missing + " code"
    }
    if (extra as Long? == null) {
      missing = missing + " address"
    }
    if (!missing.isEmpty()) {
      throw IllegalStateException("Missing required properties:" + missing)
    }
    return Signal(source as String, factory as String, extra as Long)
  }

  /**
   * The map in source and the map in factory go to the ProtobufWriter with extra as its
   * ObjectEncoder. Only the encoder registered in source for the MetricsPayload class itself is
   * used; with none registered, EncodingException is thrown before encoding starts.
   */
  @Throws(IOException::class)
  fun encode(payload: MetricsPayload, stream: ByteArrayOutputStream) {
    val objectEncoders = source as Map<Any?, Any?>
    val writer = ProtobufWriter(stream, objectEncoders, factory as Map<Any?, Any?>, extra as ObjectEncoder)
    val encoder: Encoder? = objectEncoders.get(MetricsPayload::class.java) as ObjectEncoder?
    if (encoder == null) {
      throw EncodingException("No encoder for " + MetricsPayload::class.java.toString())
    }
    encoder.encode(payload, writer)
  }

  /**
   * Sends a GET to the URL in source with factory's parameters appended and extra's entries as
   * request headers, using 10-second connect and read timeouts. The whole body is read as UTF-8 in
   * chunks of 8192 chars; if the connection gives no stream, the body stays null. Any failure
   * closes the stream, disconnects and rethrows; on success both are released before the
   * HttpResponse is built.
   */
  @Throws(IOException::class)
  fun execute(): HttpResponse {
    var body: String? = null
    var stream: InputStream? = null
    var connection: HttpsURLConnection? = null
    val responseCode: Int
    try {
      val url = appendQueryParameters(source as String, factory as Map<*, *>)
      val message = "GET Request URL: " + url
      // Level 2 is Log.VERBOSE, so the URL is logged only when verbose logging is enabled for this
      // tag.
      if (Log.isLoggable("FirebaseCrashlytics", 2)) {
        Log.v("FirebaseCrashlytics", message, null)
      }
      connection = URL(url).openConnection() as HttpsURLConnection
      connection.readTimeout = 10000
      connection.connectTimeout = 10000
      connection.requestMethod = "GET"
      for (entry in (extra as Map<*, *>).entries) {
        connection.addRequestProperty(entry.key as String?, entry.value as String?)
      }
      connection.connect()
      // Read before the input stream is opened; HttpURLConnection's getInputStream throws for
      // error statuses, so those reach the caller as exceptions rather than as a response.
      responseCode = connection.responseCode
      stream = connection.inputStream
      if (stream != null) {
        val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
        val buffer = CharArray(8192)
        val builder = StringBuilder()
        while (true) {
          val read = reader.read(buffer)
          if (read == -1) {
            break
          }
          builder.append(buffer, 0, read)
        }
        body = builder.toString()
      }
    } catch (e: Throwable) {
      stream?.close()
      connection?.disconnect()
      throw e
    }
    stream?.close()
    connection!!.disconnect()
    return HttpResponse(responseCode, body)
  }

  /**
   * Works only on instances from the ExecutorService constructor; SerialExecutorImpl runs the
   * queued runnables one at a time, in the order they were submitted.
   */
  fun runTask(runnable: Runnable) {
    (source as SerialExecutorImpl).execute(runnable)
  }

  /**
   * The default key is a fixed prefix plus the canonical name, so a class a.B uses
   * "androidx.lifecycle.ViewModelProvider.DefaultKey:a.B" and each class maps to one shared
   * instance in the store.
   */
  fun <T : ViewModel> get(modelClass: Class<T>): T {
    val canonicalName = modelClass.canonicalName
    if (canonicalName == null) {
      throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    }
    return get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
  }

  /**
   * An instance under key is returned only if it is of modelClass; otherwise a new one is created
   * and stored, replacing whatever held that key. The creation extras copy the defaults from extra
   * and add the key. A factory without the extras-taking create raises AbstractMethodError, and
   * the one-argument create is used instead.
   */
  fun <T : ViewModel> get(modelClass: Class<T>, key: String): T {
    val store = source as ViewModelStore
    val existing = store.get(key)
    if (modelClass.isInstance(existing)) {
      return existing as T
    }
    val extras = MutableCreationExtras(extra as CreationExtras)
    extras.set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, key)
    val viewModel: T = try {
      (factory as ViewModelProvider.Factory).create(modelClass, extras)
    } catch (e: AbstractMethodError) {
      (factory as ViewModelProvider.Factory).create(modelClass)
    }
    (source as ViewModelStore).put(key, viewModel)
    return viewModel
  }

  /**
   * Returns null when the provider is off or the lookup throws, for example a SecurityException
   * without location permission; the error is logged at debug level and not rethrown.
   */
  fun getLastKnownLocation(provider: String): Location? {
    try {
      if ((factory as LocationManager).isProviderEnabled(provider)) {
        return (factory as LocationManager).getLastKnownLocation(provider)
      }
    } catch (e: Exception) {
      Log.d("TwilightManager", "Failed to get last known location", e)
    }
    return null
  }

  /**
   * Every call reuses the single Measure in factory, so calls must not overlap. It loads the
   * widget's dimension behaviours and current size into it, clears the solver-pass flag, records
   * the strategy and then asks measurer for a size.
   */
  fun measure(strategy: Int, widget: ConstraintWidget, measurer: Measurer): Boolean {
    val current = factory as Measure
    val behaviors = widget.mListDimensionBehaviors
    current.horizontalBehavior = behaviors[0]
    current.verticalBehavior = behaviors[1]
    current.horizontalDimension = widget.getWidth()
    (factory as Measure).verticalDimension = widget.getHeight()
    val state = factory as Measure
    state.measuredNeedsSolverPass = false
    state.measureStrategy = strategy
    val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
    val horizontalMatch = state.horizontalBehavior == matchConstraint
    val verticalMatch = state.verticalBehavior == matchConstraint
    val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
    val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
    val defaults = widget.mResolvedMatchConstraintDefault
    // A match-constraint axis with a positive ratio and a resolved default of 4 goes to the
    // measurer as FIXED; a widget with ratio 2.0 and horizontal default 4 is measured with a fixed
    // width.
    if (horizontalUseRatio && defaults[0] == 4) {
      state.horizontalBehavior = DimensionBehaviour.FIXED
    }
    if (verticalUseRatio && defaults[1] == 4) {
      state.verticalBehavior = DimensionBehaviour.FIXED
    }
    measurer.measure(widget, state)
    // The measured size and baseline are copied back; hasBaseline ends up set only from whether
    // the measured baseline is above 0.
    widget.setWidth((factory as Measure).measuredWidth)
    widget.setHeight((factory as Measure).measuredHeight)
    val measured = factory as Measure
    widget.hasBaseline = measured.measuredHasBaseline
    widget.baselineDistance = measured.measuredBaseline
    widget.hasBaseline = measured.measuredBaseline > 0
    // The strategy is reset to 0 before returning; the result is whatever the measurer left in
    // measuredNeedsSolverPass, which is false if it did not touch it.
    measured.measureStrategy = 0
    return measured.measuredNeedsSolverPass
  }

  /**
   * The minimum sizes are zeroed while the new width and height are set, because
   * ConstraintWidget's setWidth and setHeight clamp to the minimum, and are restored afterwards,
   * with a negative minimum stored as 0. For example, with minWidth 50 and width 30, the width
   * becomes exactly 30 and minWidth goes back to 50. Layout then runs with the given pass on the
   * container in extra, not necessarily on the argument.
   */
  fun solveLinearSystem(container: ConstraintWidgetContainer, pass: Int, width: Int, height: Int) {
    val minWidth = container.minWidth
    val minHeight = container.minHeight
    container.minWidth = 0
    container.minHeight = 0
    container.setWidth(width)
    container.setHeight(height)
    if (minWidth < 0) {
      container.minWidth = 0
    } else {
      container.minWidth = minWidth
    }
    if (minHeight < 0) {
      container.minHeight = 0
    } else {
      container.minHeight = minHeight
    }
    val layout = extra as ConstraintWidgetContainer
    layout.setPass(pass)
    layout.layout()
  }

  /**
   * Rebuilds the list in source with every child that uses MATCH_CONSTRAINT on either axis, then
   * invalidates the container's graph.
   */
  fun updateMatchConstraintWidgets(container: ConstraintWidgetContainer) {
    (source as ArrayList<Any?>).clear()
    val size = container.children.size
    for (i in 0 until size) {
      val widget = container.children.get(i) as ConstraintWidget
      val behaviors = widget.mListDimensionBehaviors
      val horizontal = behaviors[0]
      val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
      if (horizontal == matchConstraint || behaviors[1] == matchConstraint) {
        (source as ArrayList<Any?>).add(widget)
      }
    }
    container.invalidateGraph()
  }

  /**
   * Mode 4 view-model provider, with the store in source, the factory in factory and the default
   * creation extras in extra; every other ViewModelStore constructor ends here.
   */
  constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) {
    mode = 4
    source = store
    this.factory = factory
    extra = defaultCreationExtras
  }

  constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, mask: Int) : this(store, factory)

  /**
   * Owners that supply default creation extras pass them on; any other owner gets
   * CreationExtras.Empty.
   */
  constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(
      owner.viewModelStore,
      factory,
      if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty,
  )

  /**
   * Generic constructor that stores the slots as given; the caller chooses the mode and what each
   * slot holds.
   */
  constructor(source: Any?, factory: Any?, extra: Any?, mode: Int) {
    this.mode = mode
    this.source = source
    this.factory = factory
    this.extra = extra
  }

  /**
   * Stores the same slots as the four-argument constructor but takes extra first.
   */
  constructor(extra: Any?, source: Any?, factory: Any?, mode: Int, variant: Int) {
    this.mode = mode
    this.extra = extra
    this.source = source
    this.factory = factory
  }

  /**
   * Mode 6 suggestion source for fetchSuggestions, with the limit accessor in source, the install
   * tracker in factory and a lazy analytics service in extra that is created on the first fetch.
   */
  constructor(maxSuggestionsLimit: PreferenceAccessor, installationInfoModel: InstallTracker) {
    mode = 6
    source = maxSuggestionsLimit
    factory = installationInfoModel
    extra = lazy(LazyProvider.analyticsService)
  }

  /**
   * Mode 10 puts the holder in source, host in factory and a RepositoryListener bound to this
   * object in extra, and adds that listener to host before the constructor returns.
   */
  constructor(host: ComponentHost, holder: StateHolder) {
    mode = 10
    source = holder
    factory = host
    val listener = RepositoryListener(this, 1)
    extra = listener
    host.addListener(listener)
  }

  /**
   * Mode 9: source holds the event and factory a separate clone of it; extra starts as an empty
   * list of further events, which clone copies.
   */
  constructor(event: MeasurementEvent) {
    mode = 9
    source = event
    factory = event.clone()
    extra = ArrayList<Any?>()
  }

  /**
   * Mode 0 Room repository: SearchQueryTask reads source as the database and factory as the
   * adapter whose handle deletes a SearchQuery.
   */
  constructor(database: RoomDatabase) {
    mode = 0
    source = database
    factory = EntityAdapter(this, database, 7)
    extra = SharedStatement(this, database, 1)
  }

  constructor(service: ExecutorService) {
    mode = 5
    factory = Handler(Looper.getMainLooper())
    extra = MainThreadExecutor(this, 0)
    // runTask queues work through this SerialExecutorImpl wrapping service.
    source = SerialExecutorImpl(service)
  }

  /**
   * Mode 13 request for execute, with the URL and query parameters in source and factory and an
   * empty header map in extra that can be filled before executing.
   */
  constructor(url: String, queryParams: HashMap<*, *>) {
    mode = 13
    source = url
    factory = queryParams
    extra = HashMap<Any?, Any?>()
  }

  constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(store, factory, CreationExtras.Empty)

  /**
   * Mode 1 location reader: getLastKnownLocation uses the LocationManager in factory.
   */
  constructor(context: Context, locationManager: LocationManager) {
    mode = 1
    extra = TwilightState()
    source = context
    factory = locationManager
  }

  /**
   * Mode 2 layout helper: source is the reused match-constraint widget list, factory the shared
   * Measure and extra the container that solveLinearSystem lays out.
   */
  constructor(container: ConstraintWidgetContainer) {
    mode = 2
    source = ArrayList<Any?>()
    factory = Measure()
    extra = container
  }

  public companion object {
    @JvmField
    var instance: SearchRepository? = null

    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun appendQueryParameters(url: String, params: Map<*, *>): String {
      val builder = StringBuilder()
      val iterator = params.entries.iterator()
      if (iterator.hasNext()) {
        val entry = iterator.next()
        builder.append(entry.key as String?)
        builder.append("=")
        builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
      }
      while (iterator.hasNext()) {
        val entry = iterator.next()
        builder.append("&")
        builder.append(entry.key as String?)
        builder.append("=")
        builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
      }
      val query = builder.toString()
      if (query.isEmpty()) {
        return url
      }
      if (url.contains("?")) {
        return url + if (!url.endsWith("&")) "&" + query else query
      }
      return url + "?" + query
    }
  }
}
