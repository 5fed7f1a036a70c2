package app.sync

import com.android.billingclient.api.Purchase
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.MessageConfig
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.request.FetchReferralInfoRequest
import com.cyriro.android.api.request.FetchDraleLorQuestionsRequest
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.api.request.PutFlaggedQuestionsRequest
import com.cyriro.android.api.request.SubmitKeywordDefinitionVoteRequest
import app.listops.ListOperation
import com.cyriro.android.api.request.PutUserInfoRequest
import com.cyriro.android.api.request.SendMagicEmailRequest
import com.cyriro.android.api.request.SubscribeWithGoogleReceiptRequest
import com.cyriro.android.api.response.ExamQuestions

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.customer.sdk.CustomerIO
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration

import java.time.LocalDateTime

import app.tracking.SessionHolder
import com.cyriro.android.api.request.ClearUserDeleteRequestedDateRequest
import com.cyriro.android.api.request.PutDisabledSubjectsRequest
import com.cyriro.android.api.request.PutMessageConfigRequest
import com.cyriro.android.api.request.ResetQuizProgressRequest
import com.cyriro.android.api.request.ResetLevelUpProgressRequest
import com.cyriro.android.api.request.PutScheduledExamDateRequest
import com.cyriro.android.api.request.ActivateLicenseCodeRequest
import java.util.Locale
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import com.cyriro.android.api.response.KeywordDefinition
import com.squareup.moshi.internal.Util
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import androidx.test.espresso.idling.CountingIdlingResource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import app.model.QuestionType
import app.ralsaro.ReminderType
import reactive.composeWith
import analytics.AnalyticsTracker
import util.AdvertisingIdClientWrapper
import app.common.CollapsibleCardStateUtil
import app.common.CurrentDateTimeWrapper
import app.common.FileStorage
import app.common.NotificationScheduler

/**
 * Holds the signed-in user's account state and the data of the selected exam, and publishes changes to it as streams.
 */
class AccountManager(
  val remoteApiClient: RemoteApiClient,
  val sessionStore: SessionStore,
  val examDataStore: ExamDataStore,
  val appPreferences: PreferenceStore,
  val fileStorage: FileStorage,
  val notificationUtil: NotificationScheduler,
  val collapsibleCardStateUtil: CollapsibleCardStateUtil,
  val clock: CurrentDateTimeWrapper,
  val analytics: AnalyticsTracker,
  val advertisingIdClientWrapper: AdvertisingIdClientWrapper,
  val ioScheduler: Scheduler,
) {
  /** Currently logged in user; setting it also hands the user to the API client and publishes non-null users. */
  var currentUser: ParseUser? = null
    set(value) {
      field = value
      remoteApiClient.currentUser = value
      if (value != null) {
        currentUserRelay.onNext(value)
      }
    }

  /** Application bundle. */
  var appBundle: AppBundle? = null

  /** The user's metadata for the selected exam; non-null values are published. */
  var userExamMetadata: UserExamMetadata? = null
    set(value) {
      field = value
      if (value != null) {
        userExamMetadataRelay.onNext(value)
      }
      publishFlaggedQuestions()
    }

  /** Referral info for the user. */
  var referralInfo: ReferralInfo? = null

  /** The questions of the selected exam. */
  var examQuestions: ExamQuestions? = null

  /** When set, [hasAccess] finishes right away. */
  var deletionPending: Boolean = false

  val disposables = CompositeDisposable()

  /** Busy while a quiz submission or another tracked call runs (read by UI tests). */
  val idlingResource = CountingIdlingResource("AccountManager")

  var enrolledKeys: List<CompositeKey> = emptyList()
    set(value) {
      field = value
      enrolledKeysRelay.onNext(value)
    }

  var savedQuestions: List<Quiz> = emptyList()
    set(value) {
      field = value
      savedQuestionsRelay.onNext(value)
    }

  var examQuestionMap: Map<String, Question> = emptyMap()

  var answeredSubjects: List<Subject> = emptyList()
    set(value) {
      field = value
      answeredSubjectsRelay.onNext(value)
    }

  /** The exam's subjects with their Level Up levels. */
  var subjectsWithLevels: List<com.cyriro.android.api.common.SubjectWithLevels> = emptyList()

  var recentItems: List<CompositeKey> = emptyList()
    set(value) {
      field = value
      recentItemsRelay.onNext(value)
    }

  var questionMetrics: Map<String, GlobalQuestionMetric> = emptyMap()
  val metricsRelay = BehaviorSubject.create<Map<String, GlobalQuestionMetric>>()

  val recentItemsRelay = BehaviorSubject.create<List<CompositeKey>>()
  val recentItemsStream = recentItemsRelay

  val currentUserRelay = BehaviorSubject.create<ParseUser>()
  val currentUserStream = (currentUserRelay).distinctUntilChanged()

  val examQuestionsRelay = BehaviorSubject.create<ExamQuestions>()
  val examQuestionsStream = (examQuestionsRelay).distinctUntilChanged()

  val enrolledKeysRelay = BehaviorSubject.create<List<CompositeKey>>()
  val enrolledKeysStream = (enrolledKeysRelay).distinctUntilChanged()
  /**
   * Emits true once at least one enrolled key is present, and false when the keys are emptied, for
   * example on logout.
   */
  val enrolledKeysState = enrolledKeysStream.map { it.isNotEmpty() }

  val userExamMetadataRelay = BehaviorSubject.create<UserExamMetadata>()
  val userExamMetadataStream = (userExamMetadataRelay).distinctUntilChanged()

  val savedQuestionsRelay = BehaviorSubject.create<List<Quiz>>()
  val savedQuestionsStream = (savedQuestionsRelay).distinctUntilChanged()

  val examQuestionMapRelay = BehaviorSubject.create<Map<String, Question>>()
  val examQuestionMapStream = (examQuestionMapRelay).distinctUntilChanged()

  val flaggedQuestionsRelay = BehaviorSubject.create<List<Question>>()
  val flaggedQuestionsStream = (flaggedQuestionsRelay).distinctUntilChanged()

  val answeredSubjectsRelay = BehaviorSubject.create<List<Subject>>()
  val answeredSubjectsStream = (answeredSubjectsRelay).distinctUntilChanged()

  val questionUpdatesRelay = BehaviorSubject.create<Unit>()

  val subjectsRelay = BehaviorSubject.create<List<Subject>>()
  private val subjectsStream = (subjectsRelay).distinctUntilChanged()

  /** Signalled each time a sync of the user's data has finished, with or without an error. */
  val syncRelay = BehaviorSubject.create<Unit>()
  val updates: Observable<Unit> = syncRelay

  val deletionPendingRelay = BehaviorSubject.create<Boolean>()
  val deletionPendingStream = (deletionPendingRelay).distinctUntilChanged()

  val referralInfoRelay = BehaviorSubject.create<ReferralInfo>()
  val referralInfoStream = referralInfoRelay

  val examMetadataPair = Observable.combineLatest(
    examDataStore.examMetadataStream,
    enrolledKeysStream
  ) { exam, keys -> exam to keys }

  /**
   * Whether the selected exam is open to the user ([isAvailable]: enrolled, or free), each time the exam or the
   * enrolled keys change.
   */
  val premium: Observable<Boolean> = examMetadataPair.map { isAvailable() }.distinctUntilChanged()

  val examMetadataRelay = BehaviorSubject.create<ExamMetadata>()
  val examMetadataCombined = Observable.combineLatest(
    examMetadataRelay,
    examMetadataPair
  ) { metadata, pair -> metadata to pair }
  val examMetadataState = examMetadataRelay.map { it.compositeKey }

  init {
    examMetadataCombined.map { it.first }
    // The selected exam, for the take-quiz screen's mock exam (it reads this relay).
    examDataStore.examMetadataStream.subscribe(examMetadataRelay)
  }

  val examPairState = Observable.combineLatest(
    subjectsStream,
    savedQuestionsStream
  ) { subjects, saved -> subjects to saved }

  /**
   * Makes [user] the current user and stores it on the device; when [loadFromFacebook] is set, also identifies the
   * user in analytics and Intercom.
   */
  fun identifyUser(user: ParseUser, loadFromFacebook: Boolean) {
    // The API client's user is set through this setter before the user is stored or identified.
    currentUser = user

    fileStorage.writeToStorage(user, "User")

    // Analytics and Intercom identification happen only on this path. Cancelling account deletion
    // calls this without it.
    if (loadFromFacebook) {
      analytics.identifyUser(user)

      Registration.create()
        .withUserId(user.userId)
        .withEmail(user.email)
        .also {
          Intercom.client().loginIdentifiedUser(it)
        }
    }
  }

  companion object {
  /**
   * Builds a unique key from a [CompositeKey] and a [String].
   */
  fun buildStorageKey(compositeKey: CompositeKey, storageKey: String): String =
    "${compositeKey.examGuid}_${compositeKey.examVersion.major}-$storageKey"
  }

  /**
   * Cancels account deletion.
   */
  fun cancelAccountDeletion(): Single<*> {
    return currentUser
      ?.let {
        val request = remoteApiClient.callWithSession { userId, token ->
          remoteApiClient.api.cancelAccountDeletion(token, userId, ClearUserDeleteRequestedDateRequest()).toObservable()
        }
        request.singleOrError().doOnSuccess { user -> identifyUser(user, false) }
          .composeWith(disposables)
      }
      ?: Single.error<Unit>(IllegalStateException("No user in the Datastore, cannot cancel account deletion."))
  }

  /**
   * Republishes the question map and the available subjects in the background.
   */
  fun reloadData() {
    // The question map is published before the subjects. Both are computed from the fields at the
    // time this runs in the background, not at the time reloadData is called.
    Completable.fromAction {
      examQuestionMapRelay.onNext(getExamQuestionMap())
      publishFlaggedQuestions()
      subjectsRelay.onNext(getAvailableSubjects())
    }
      .andThen(Single.just(Unit))
      .subscribeOn(ioScheduler)
      .composeWith(disposables)
      .subscribe()
  }

  /**
   * Parses [ExamQuestions] from [json], keeping only questions that are not archived and have a known type.
   */
  fun fetchExamQuestions(json: String): ExamQuestions {
    val examQuestions = remoteApiClient.moshi.adapter<ExamQuestions>(ExamQuestions::class.java, Util.NO_ANNOTATIONS).fromJson(json)
    if (examQuestions == null) {
      throw RuntimeException("Failed to get JSON adapter for ExamQuestions.")
    } else {
      return ExamQuestions(
        examQuestions.allQuestions.filter {
          // Archived questions and questions of unknown type are dropped here, so every later
          // lookup only ever sees playable questions.
          !it.isArchived && it.type != QuestionType.UNKNOWN
        }
      )
    }
  }

  /**
   * Fetches the referral info for the current user.
   */
  fun fetchReferralInfo(): Single<*> {
    val request = FetchReferralInfoRequest("gAlCkoUVLl")
    val call = remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.fetchReferralInfo(token, remoteApiClient.amplitudeSessionId(), remoteApiClient.amplitudeUserId(), request).map { it.referralInfo }.toObservable()
    }
    return call.singleOrError().doOnSuccess { info ->
      referralInfo = info
      referralInfoRelay.onNext(info)
    }
      .subscribeOn(ioScheduler)
      .composeWith(disposables)
  }

  /** Publishes the exam's questions the user flagged (the review tab waits for them). */
  private fun publishFlaggedQuestions() =
    flaggedQuestionsRelay.onNext(userExamMetadata?.flaggedQuestionSerials.orEmpty().mapNotNull { examQuestions?.standardQuestionsById?.get(it) })

  /**
   * Gets the questions keyed by id: all of them when the selected exam is available, otherwise the flagged ones.
   */
  @JvmName("buildExamQuestionMap")
  fun getExamQuestionMap(): Map<String, Question> {
    // Which map is used depends on isAvailable at call time. If the exam is neither enrolled nor
    // free, only flagged questions are exposed. With no questions loaded, the result is an empty
    // map.
    val questionMap = if (isAvailable()) {
      examQuestions?.standardQuestionsById
    } else {
      examQuestions?.flaggedQuestionsById
    }
    return questionMap ?: emptyMap()
  }

  /**
   * Gets the subject of each question in [getExamQuestionMap].
   */
  fun getQuestionList(): List<Subject> = getExamQuestionMap().map { it.value.subject }.toList()

  /** [getQuestionList] and [getAvailableSubjects] as the properties the subject pickers read. */
  val questionList: List<Subject> @JvmName("questionList") get() = getQuestionList()
  val availableSubjects: List<Subject> @JvmName("availableSubjects") get() = getAvailableSubjects()

  /**
   * Gets the subjects from [getQuestionList] that the user has not disabled.
   */
  fun getAvailableSubjects(): List<Subject> {
    val disabledSubjects = userExamMetadata?.disabledSubjectIds

    return disabledSubjects
      ?.let { getQuestionList().filterNot { disabledSubjects.contains(it.name) } }
      ?: getQuestionList()
  }

  /**
   * Checks if the selected exam is free or enrolled by the current user.
   */
  fun isAvailable(): Boolean {
    return examDataStore.selectedExam?.let {
      // Being enrolled or free is enough. A null isFree counts as not free, and having no selected
      // exam counts as unavailable.
      enrolledKeys.contains(it.compositeKey) || it.isFree == true
    } ?: false
  }

  /**
   * Loads the user's data, unless [deletionPending] is set.
   */
  fun hasAccess(): Single<*> {
    // When deletion is pending, this returns an already-finished result at once, so no user,
    // product, referral or subject data is loaded.
    if (deletionPending) {
      return Single.just(Unit)
    }
    // The chain starts by requiring a current user, so calling this before identifyUser fails the
    // whole chain before any network request is made.
    val storedUser = Single.fromCallable { requireNotNull(currentUser) }
    // The steps run one after another: products, then referral info, then enrolled keys, then a
    // reload of subjects. A failure at any step stops the steps after it.
    val products = storedUser.flatMap { _ -> fetchProductInfo() }
    val referral = products.flatMap { _ -> fetchReferralInfo() }
    val enrolled = referral.flatMap { _ -> fetchSubscriptions() }
    return enrolled.doOnSuccess { _ -> reloadData() }
      .subscribeOn(ioScheduler)
      .composeWith(disposables)
  }

  /**
   * Logs out the current user.
   */
  fun logout() {
    notificationUtil.cancelReminders(ReminderType.QOTD)
    notificationUtil.cancelReminders(ReminderType.STUDY)
    collapsibleCardStateUtil.prefs.edit().clear().apply()
    appPreferences.prefs.edit().clear().apply()
    examDataStore.setSelectedExam(null)
    examDataStore.prefs.edit().clear().apply()
    sessionStore.preferences.edit().clear().apply()

    analytics.identity.user = null
    SessionHolder.session?.reset()
    Intercom.client().logout()
    FirebaseCrashlytics.getInstance().deleteUnsentReports()
    // The lookup throws if the SDK instance was never built, which aborts logout before local
    // state and files are cleared.
    CustomerIO.instance().clearIdentify()

    fileStorage.context
      .run {
        // Every file in the app's private files directory is deleted, not only the "User" entry
        // written by identifyUser, so any other data kept there is lost on logout.
        fileList().forEach { deleteFile(it) }
      }

    // The fields are reset only after the stores and SDK clients are cleared. Setting currentUser
    // to null also clears the API client's user, but publishes nothing, because the setter
    // publishes only non-null users.
    currentUser = null
    appBundle = null
    enrolledKeys = emptyList()
    deletionPending = false
    // The setter publishes only non-null metadata, so subscribers to userExamMetadataStream keep
    // the last value they saw after logout.
    userExamMetadata = null
    savedQuestions = emptyList()
    examQuestionMap = emptyMap()
    // The examQuestionMap field has no publishing setter, so the emptied map has to be sent to its
    // relay by hand.
    examQuestionMapRelay.onNext(examQuestionMap)
    answeredSubjects = emptyList()
    examQuestions = null
    referralInfo = null
    recentItems = emptyList()
    // No field backs the subjects, so subscribers only see the empty list through this explicit
    // publish.
    subjectsRelay.onNext(emptyList())
  }

  /**
   * Fetches the app bundle of this application.
   */
  fun fetchProductInfo(): Single<*> {
    val bundleRequest = fetchLatestBundle()
    return bundleRequest.doOnSuccess { _ -> reloadData() }
      .subscribeOn(ioScheduler)
      .composeWith(disposables)
  }

  /**
   * Sends a login link to the given email, kept as the session's "Email" for the code screen a
   * link opens later.
   */
  fun sendMagicLink(email: String): Single<*> {
    val request = SendMagicEmailRequest(email, "gAlCkoUVLl")
    return remoteApiClient.api.sendMagicEmail(request).toSingleDefault(Unit)
      .doOnSuccess { sessionStore.preferences.edit().putString("Email", email).apply() }
      .composeWith(disposables)
  }

  /**
   * Sends [values] for the user's metadata of the selected exam and keeps the result on success.
   */
  fun fetchSession(values: List<String>): Single<*> {
    val compositeKey = examDataStore.selectedExam?.compositeKey
    val userId = userExamMetadata?.objectId
    // With no selected exam or no metadata object, this returns an already-finished result and
    // sends nothing.
    return if (compositeKey != null && userId != null) {
      val call = remoteApiClient.callWithSession { _, token ->
        remoteApiClient.api.putDisabledSubjects(token, userId, PutDisabledSubjectsRequest(values, values)).toObservable()
      }
      call.singleOrError().doOnSuccess { metadata -> userExamMetadata = metadata }
        .composeWith(disposables)
    } else {
      Single.just(Unit)
    }
  }

  /**
   * Updates the exam date of [userExamMetadata] for the selected exam and updates the local [userExamMetadata] with
   * the new exam date when the update call succeeds.
   */
  fun updateExamDate(examDate: LocalDateTime?): Single<*> {
    val selectedExam = examDataStore.selectedExam
    val userExamMetadata = userExamMetadata

    if (selectedExam == null || userExamMetadata == null) {
      return Single.just(Unit)
    }

    val localExamDate = examDate?.let { ParseDate(it) }
    val userExamMetadataObjectId = userExamMetadata.objectId
    val call = remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.putScheduledExamDate(token, userExamMetadataObjectId, PutScheduledExamDateRequest(localExamDate)).toSingleDefault(Unit).toObservable()
    }
    // The exam date is copied onto the metadata captured before the call. Any metadata change that
    // lands while the request is in flight is overwritten.
    return call.singleOrError().doOnSuccess { _ ->
      this.userExamMetadata = userExamMetadata.copy(scheduledExamDate = localExamDate)
    }
      .composeWith(disposables)
  }

  /**
   * Loads the exam described by [examMetadata] and its questions.
   *
   * @param examMetadata an [ExamMetadata] instance whose [CompositeKey] describes the exam to load
   */
  fun selectExam(examMetadata: ExamMetadata): Single<*> {
    val compositeKey = examMetadata.compositeKey
    // The exam is stored as selected before its questions are fetched. If the fetch fails, the
    // selection stays while examQuestions still holds the previous exam.
    val select = Single.fromCallable { examDataStore.setSelectedExam(examMetadata) }
    val questionsJson = select.flatMap { _ -> remoteApiClient.fetchExamJson(compositeKey, examMetadata).singleOrError() }
    return questionsJson.doOnSuccess { json ->
      val questions = fetchExamQuestions(json)
      // The field is set before the relay publishes, so subscribers that read back examQuestions
      // see the new questions.
      examQuestions = questions
      examQuestionsRelay.onNext(questions)
    }
      .composeWith(disposables)
  }

  /**
   * Updates user info with [email], [firstName], [lastName] using the parse API and updates the local [currentUser]
   * with the new values that are successfully updated.
   */
  fun updateUserInfo(email: String, firstName: String?, lastName: String?): Single<*> {
    return currentUser?.let { cachedUser ->
      val request = PutUserInfoRequest(
        cachedUser.username,
        email,
        firstName,
        lastName
      )
      remoteApiClient.callWithSession { userId, token ->
        remoteApiClient.api.putUserInfo(token, userId, request).toSingleDefault(Unit).toObservable()
      }
        .singleOrError()
        .map { _ ->
          currentUser = cachedUser.copy(email = email, firstName = firstName, lastName = lastName)
        }
        .composeWith(disposables)
    } ?: Single.error<Unit>(IllegalStateException("No user in the Datastore, cannot update user info."))
  }

  /**
   * Subscribes the user with the receipt of a Google Play [purchase].
   */
  fun subscribeWithPurchase(purchase: Purchase): Single<*> {
    val productId = purchase.products.firstOrNull()
    val purchaseToken = purchase.purchaseToken

    // The call uses the first product of the purchase. A purchase with no products makes the
    // non-null assertion throw before any request is sent.
    val subscribeRequest =
      SubscribeWithGoogleReceiptRequest("gAlCkoUVLl", "com.cyriro.android.ems", productId!!, purchaseToken)
    val call = remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.subscribeWithGoogleReceipt(token, remoteApiClient.amplitudeSessionId(), remoteApiClient.amplitudeUserId(), subscribeRequest).toObservable()
    }
      .singleOrError()
      .subscribeOn(ioScheduler)
      .doOnSuccess(EnrolledSubscriptionMapper(this))
    return call.doOnSuccess { _ -> reloadData() }
      .map { _ -> Unit }
      .composeWith(disposables)
  }

  /**
   * Resets the user's quiz progress on the selected exam; on success the metadata the server returns replaces
   * [userExamMetadata] and the saved quizzes are emptied, in memory and in the exam's files, so a later start does not
   * load them again (other versions' files drop theirs at their next sync, by the metadata's progressResetAt).
   */
  fun resetProgress(): Single<*> {
    val selectedExam = examDataStore.selectedExam
    val request = ResetQuizProgressRequest(selectedExam?.examGuid, selectedExam?.objectId)
    val call = remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.resetQuizProgress(token, remoteApiClient.amplitudeSessionId(), remoteApiClient.amplitudeUserId(), request).toObservable()
    }
    return call.singleOrError().doOnSuccess { response ->
      userExamMetadata = response.result
      savedQuestions = emptyList()
      if (selectedExam != null) {
        fileStorage.writeToStorage(response.result, buildStorageKey(selectedExam.compositeKey, "UserExamMetadata"))
        fileStorage.writeArrayToStorage(buildStorageKey(selectedExam.compositeKey, "Quizzes"), savedQuestions.toTypedArray())
      }
    }
      .composeWith(disposables)
  }

  /**
   * Resets the user's Level Up progress on the selected exam (J27); on success the progress the server returns
   * replaces that of [userExamMetadata].
   */
  fun resetLevelUpProgress(): Single<*> {
    val selectedExam = examDataStore.selectedExam
    val metadata = userExamMetadata
    if (selectedExam == null || metadata == null) return Single.error<Unit>(RuntimeException("Unable to reset Level Up progress"))
    val compositeKey = selectedExam.compositeKey
    val request = ResetLevelUpProgressRequest(compositeKey.examGuid.uppercase(Locale.ROOT), selectedExam.objectId, compositeKey.examVersion.major.toString())
    val call = remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.resetLevelUpProgress(token, remoteApiClient.amplitudeSessionId(), remoteApiClient.amplitudeUserId(), request).toObservable()
    }
    return call.singleOrError().doOnSuccess { response -> userExamMetadata = metadata.copy(levelUpProgress = response.result) }
      .composeWith(disposables)
  }

  /**
   * Sends [messageConfig] for the user's metadata of the selected exam and keeps it in [userExamMetadata] on success.
   */
  fun updateExamMetadata(messageConfig: MessageConfig): Single<*> {
    val metadata = userExamMetadata ?: return Single.just(Unit)
    val call = remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.putMessageConfig(token, metadata.objectId, PutMessageConfigRequest(messageConfig)).toSingleDefault(Unit).toObservable()
    }
    return call.singleOrError().doOnSuccess { _ -> userExamMetadata = metadata.copy(messageConfig = messageConfig) }
      .composeWith(disposables)
  }
  /**
   * Redeems [licenseKey] for the current user (J47). Only the server grants it: a refused code fails
   * with the server's error; an accepted one gives the licence subscriptions, syncs and reloads the data.
   */
  fun activateLicenseCode(licenseKey: String): Single<List<Subscription>> {
    val request = ActivateLicenseCodeRequest(licenseKey)
    val call = remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.activateLicenseCode(token, remoteApiClient.amplitudeSessionId(), remoteApiClient.amplitudeUserId(), request).toObservable()
    }
    return call.singleOrError()
      .doOnSuccess { response -> LicenseCodeResponseMapper(this).apply(response) }
      .map { response -> response.results.map { it.subscription } }
      // The licence may open the exam or bring its assignments: the subscriptions and the exam's account data sync.
      .flatMap { subscriptions -> fetchSubscriptions().map { }.onErrorReturnItem(Unit).map { subscriptions } }
      .doOnSuccess { _ -> reloadData() }
      .subscribeOn(ioScheduler)
      .composeWith(disposables)
  }

  // The account data sync (J53) and the session load (J01): the store's members that their steps use.

  /** The product bundle each time one is loaded (cached or fetched). */
  val bundleRelay = BehaviorSubject.create<AppBundle>()

  /** The user's assignments (prebuilt quizzes of their organisation) for the selected exam. */
  val assignmentsRelay = BehaviorSubject.create<List<PrebuiltQuiz>>()

  /** The user's flags (assignments enabled) as the last sync gave them. */
  val flagsRelay = BehaviorSubject.create<com.cyriro.android.api.common.UserFlags>()

  /** The user's organisation licences, which the assignments sheet names (no request in the tree fills it yet). */
  val licensesRelay = BehaviorSubject.create<List<com.cyriro.android.api.common.License>>()

  /** The questions of the day of the selected exam, as the last sync or the cache gave them. */
  var qotdQuestions: List<Question> = emptyList()

  /** Keyword definitions of the selected exam's questions, by question serial. */
  var keywordDefinitions: Map<String, List<KeywordDefinition>> = emptyMap()
  val keywordsRelay = BehaviorSubject.create<Map<String, List<KeywordDefinition>>>()

  /** The user's subscriptions, as the server or the "Subscriptions" file gave them. */
  var subscriptions: List<Subscription> = emptyList()
    private set

  /**
   * Keeps [value] as the user's [subscriptions] and sets [enrolledKeys] to the exams they open, as the server
   * grants them: an unexpired subscription of the product bundle opens every exam of it, one of an exam opens
   * that exam's versions.
   */
  fun updateSubscriptions(value: List<Subscription>) {
    subscriptions = value
    val active = value.filter { it.isActive() }
    val exams = appBundle?.exams.orEmpty() + listOfNotNull(examDataStore.selectedExam)
    enrolledKeys = exams.filter { exam -> active.any { it.hasBundleCode() || it.matchesExam(exam.examGuid) } }
      .map { it.compositeKey }.distinct()
  }

  /** Fetches the product bundle and keeps it in memory and in the "Bundle" file ([BundleMapper]). */
  fun fetchLatestBundle(): Single<AppBundle> =
    remoteApiClient.api.fetchAppBundles("{\"android.appStoreId\":\"com.cyriro.android.ems\"}").map(BundleMapper(this))

  /**
   * Fetches the user's subscriptions and keeps them ([SubscriptionSyncHandler]), then runs the account data sync
   * of the selected exam ([ManagerAction] 1); a failure is logged as a data sync error and passed on.
   */
  fun fetchSubscriptions(): Single<*> {
    val call = remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.fetchSubscriptions(token, remoteApiClient.amplitudeSessionId(), remoteApiClient.amplitudeUserId(), mapOf("bundleId" to "gAlCkoUVLl")).toObservable()
    }
    return call.singleOrError()
      .map(SubscriptionSyncHandler(this, 2))
      .flatMap { SubscriptionSyncHandler(this, 0).apply(it) as Single<*> }
      .doOnError(SubscriptionSyncHandler(this, 0))
  }

  // Taking a quiz (J29): its questions, flags and keyword-definition votes.

  /**
   * When the take-quiz screen loads its questions again: now if the exam's questions are loaded, and each time they
   * are replaced.
   */
  val reloadRequests: Observable<Unit>
    get() = examQuestionsStream.map { }

  /** The questions the server picks for a quiz built from [request]. */
  fun findQuestionsForQuiz(request: FetchQuizQuestionsRequest): Single<List<Question>> =
    remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.fetchQuizQuestions(token, remoteApiClient.amplitudeSessionId(), remoteApiClient.amplitudeUserId(), request).toObservable()
    }.singleOrError().map { it.result }

  /** The questions of a Level Up quiz. */
  fun findQuestionsForQuiz(request: FetchLevelUpQuizQuestionsRequest): Single<List<Question>> =
    remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.fetchLevelUpQuizQuestions(token, remoteApiClient.amplitudeSessionId(), remoteApiClient.amplitudeUserId(), request).toObservable()
    }.singleOrError().map { it.result }

  /** The questions of a mock exam. */
  fun findQuestionsForQuiz(request: FetchDraleLorQuestionsRequest): Single<List<Question>> =
    remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.fetchDraleLorQuestions(token, remoteApiClient.amplitudeSessionId(), remoteApiClient.amplitudeUserId(), request).toObservable()
    }.singleOrError().map { it.result }

  /**
   * Adds the question [questionSerial] to the user's flagged questions of the selected exam, or removes it. The
   * flagged list the server answers with replaces the one of [userExamMetadata], which is stored again. Without
   * metadata nothing is sent.
   */
  fun setQuestionFlag(questionSerial: String, flagged: Boolean) {
    val metadata = userExamMetadata ?: return
    val compositeKey = examDataStore.selectedExam?.compositeKey
    val op = if (flagged) ListOperation.AddUnique else ListOperation.Remove
    val request = PutFlaggedQuestionsRequest(PutFlaggedQuestionsRequest.FlaggedQuestionOp(op, listOf(questionSerial)))
    remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.putFlaggedQuestions(token, metadata.objectId, request).toObservable()
    }
      .singleOrError()
      .doOnSuccess { response ->
        val current = userExamMetadata
        if (current != null) {
          val updated = current.copy(flaggedQuestionSerials = response.flaggedQuestions)
          userExamMetadata = updated
          if (compositeKey != null) {
            fileStorage.writeToStorage(updated, buildStorageKey(compositeKey, "UserExamMetadata"))
          }
        }
      }
      .subscribeOn(ioScheduler)
      .composeWith(disposables)
      .subscribe({ }, { })
  }

  /**
   * Sends the change of a keyword definition's helpful and unhelpful counters for the selected exam; nothing is
   * sent without a selected exam.
   */
  fun submitKeywordDefinitionVote(keyword: String, serial: String, helpfulVoteChange: Int, unhelpfulVoteChange: Int) {
    val examGuid = examDataStore.selectedExam?.examGuid ?: return
    val request = SubmitKeywordDefinitionVoteRequest(keyword, examGuid, serial, helpfulVoteChange, unhelpfulVoteChange)
    remoteApiClient.callWithSession { _, token ->
      remoteApiClient.api.submitKeywordDefinitionVote(token, remoteApiClient.amplitudeSessionId(), remoteApiClient.amplitudeUserId(), request)
        .toSingleDefault(Unit).toObservable()
    }
      .singleOrError()
      .subscribeOn(ioScheduler)
      .composeWith(disposables)
      .subscribe({ }, { })
  }
}
