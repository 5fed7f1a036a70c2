package app.sync

import com.android.billingclient.api.Purchase
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.request.FetchReferralInfoRequest
import com.cyriro.android.api.request.PutUserInfoRequest
import com.cyriro.android.api.request.SendMagicEmailRequest
import com.cyriro.android.api.request.SubscribeWithGoogleReceiptRequest
import com.cyriro.android.api.response.ExamQuestions

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration

import java.time.LocalDateTime

import app.model.QuestionType
import notifications.NotificationType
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
  val parseApi: RemoteApiClient,
  val sessionData: SessionStore,
  val selectedExamData: ExamDataStore,
  val appPreferences: PreferenceStore,
  val deviceStorageUtil: FileStorage,
  val notificationUtil: NotificationScheduler,
  val collapsibleCardStateUtil: CollapsibleCardStateUtil,
  val currentDateTimeWrapper: CurrentDateTimeWrapper,
  val analytics: AnalyticsTracker,
  val advertisingIdClientWrapper: AdvertisingIdClientWrapper,
  val ioScheduler: Yb.j_2,
) {
  /** Currently logged in user; setting it also hands the user to the API client and publishes non-null users. */
  var currentUser: ParseUser? = null
    set(value) {
      field = value
      parseApi.currentUser = value
      if (value != null) {
        currentUserRelay.e(value)
      }
    }

  /** Application bundle. */
  var appBundle: AppBundle? = null

  /** The user's metadata for the selected exam; non-null values are published. */
  var userExamMetadata: UserExamMetadata? = null
    set(value) {
      field = value
      if (value != null) {
        userExamMetadataRelay.e(value)
      }
    }

  /** Referral info for the user. */
  var referralInfo: ReferralInfo? = null

  /** The questions of the selected exam. */
  var examQuestions: ExamQuestions? = null

  /** When set, [hasAccess] finishes right away. */
  var deletionPending: Boolean = false

  val disposables = L3.a_2(0)

  var enrolledKeys: List<CompositeKey> = emptyList()
    set(value) {
      field = value
      enrolledKeysRelay.e(value)
    }

  var savedQuestions: List<Question> = emptyList()
    set(value) {
      field = value
      savedQuestionsRelay.e(value)
    }

  var examQuestionMap: Map<String, Question> = emptyMap()

  var answeredSubjects: List<Subject> = emptyList()
    set(value) {
      field = value
      answeredSubjectsRelay.e(value)
    }

  var recentItems: List<CompositeKey> = emptyList()
    set(value) {
      field = value
      recentItemsRelay.e(value)
    }

  var questionMetrics: Map<String, Any> = emptyMap()

  val recentItemsRelay = rc.f_2.y<List<CompositeKey>>()
  val recentItemsStream = recentItemsRelay

  val currentUserRelay = rc.f_2.y<ParseUser>()
  val currentUserStream = jc.m(currentUserRelay, dc.b_2.a, dc.b_2.f, 0)

  val examQuestionsRelay = rc.f_2.y<ExamQuestions>()
  val examQuestionsStream = jc.m(examQuestionsRelay, dc.b_2.a, dc.b_2.f, 0)

  val enrolledKeysRelay = rc.f_2.y<List<CompositeKey>>()
  val enrolledKeysStream = jc.m(enrolledKeysRelay, dc.b_2.a, dc.b_2.f, 0)
  /**
   * Emits true once at least one enrolled key is present, and false when the keys are emptied, for
   * example on logout.
   */
  val enrolledKeysState = enrolledKeysStream.j { it.isNotEmpty() }

  val userExamMetadataRelay = rc.f_2.y<UserExamMetadata>()
  val userExamMetadataStream = jc.m(userExamMetadataRelay, dc.b_2.a, dc.b_2.f, 0)

  val savedQuestionsRelay = rc.f_2.y<List<Question>>()
  val savedQuestionsStream = jc.m(savedQuestionsRelay, dc.b_2.a, dc.b_2.f, 0)

  val examQuestionMapRelay = rc.f_2.y<Map<String, Question>>()
  val examQuestionMapStream = jc.m(examQuestionMapRelay, dc.b_2.a, dc.b_2.f, 0)

  val flaggedQuestionsRelay = rc.f_2.y<List<Question>>()
  val flaggedQuestionsStream = jc.m(flaggedQuestionsRelay, dc.b_2.a, dc.b_2.f, 0)

  val answeredSubjectsRelay = rc.f_2.y<List<Subject>>()
  val answeredSubjectsStream = jc.m(answeredSubjectsRelay, dc.b_2.a, dc.b_2.f, 0)

  val questionUpdatesRelay = rc.f_2.y<Unit>()

  val subjectsRelay = rc.f_2.y<List<Subject>>()
  private val subjectsStream = jc.m(subjectsRelay, dc.b_2.a, dc.b_2.f, 0)

  val deletionPendingRelay = rc.f_2.y<Boolean>()
  val deletionPendingStream = jc.m(deletionPendingRelay, dc.b_2.a, dc.b_2.f, 0)

  val referralInfoRelay = rc.f_2.y<ReferralInfo>()
  val referralInfoStream = referralInfoRelay

  val examMetadataPair = Yb.e_2.b(
    selectedExamData.examMetadataStream,
    enrolledKeysStream
  ) { exam, keys -> exam to keys }

  val examMetadataRelay = rc.f_2.y<ExamMetadata>()
  val examMetadataCombined = Yb.e_2.b(
    examMetadataRelay,
    examMetadataPair
  ) { metadata, pair -> metadata to pair }
  val examMetadataState = examMetadataRelay.j { it.compositeKey }

  init {
    examMetadataCombined.j { it.first }
  }

  val examPairState = Yb.e_2.b(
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

    deviceStorageUtil.writeToStorage(user, "User")

    // Analytics and Intercom identification happen only on this path. Cancelling account deletion
    // calls this without it.
    if (loadFromFacebook) {
      analytics.identify(user)

      Registration.create()
        .withUserId(user.userId)
        .withEmail(user.email)
        .also {
          Intercom.client().loginIdentifiedUser(it)
        }
    }
  }

  /**
   * Builds a unique key from a [CompositeKey] and a [String].
   */
  fun buildStorageKey(compositeKey: CompositeKey, storageKey: String): String =
    "${compositeKey.examGuid}_${compositeKey.examVersion.name}-$storageKey"

  /**
   * Cancels account deletion.
   */
  fun cancelAccountDeletion(): Yb.k_2<*> {
    return currentUser
      ?.let {
        val request = parseApi.callWithSession {
          parseApi.service.cancelAccountDeletion(parseApi.sessionTimestamp(), parseApi.sessionToken())
        }
        kc.d_2(request, { _ -> identifyUser(it, false) }, 2)
          .composeWith(disposables)
      }
      ?: Yb.k_2.a(IllegalStateException("No user in the Datastore, cannot cancel account deletion."))
  }

  /**
   * Republishes the question map and the available subjects in the background.
   */
  fun reloadData() {
    // The question map is published before the subjects. Both are computed from the fields at the
    // time this runs in the background, not at the time reloadData is called.
    jc.J_2(2) {
      examQuestionMapRelay.e(getExamQuestionMap())
      subjectsRelay.e(getAvailableSubjects())
    }
      .e(kc.h_2.a)
      .i(ioScheduler)
      .composeWith(disposables)
      .f()
  }

  /**
   * Parses [ExamQuestions] from [json], keeping only questions that are not archived and have a known type.
   */
  fun fetchExamQuestions(json: String): ExamQuestions {
    val examQuestions = parseApi.moshi.a(ExamQuestions::class.java, Xa.e_2.a).b(json) as ExamQuestions?
    if (examQuestions == null) {
      throw RuntimeException("Failed to get JSON adapter for ExamQuestions.")
    } else {
      return ExamQuestions(
        examQuestions.questions.filter {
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
  fun fetchReferralInfo(): Yb.k_2<*> {
    val request = FetchReferralInfoRequest("gAlCkoUVLl")
    val call = parseApi.callWithSession {
      parseApi.service.fetchReferralInfo(parseApi.sessionTimestamp(), parseApi.sessionToken(), request)
    }
    return kc.d_2(call, { info ->
      referralInfo = info
      referralInfoRelay.e(info)
    }, 2)
      .i(ioScheduler)
      .composeWith(disposables)
  }

  /**
   * Gets the questions keyed by id: all of them when the selected exam is available, otherwise the flagged ones.
   */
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
    return selectedExamData.selectedExam?.let {
      // Being enrolled or free is enough. A null isFree counts as not free, and having no selected
      // exam counts as unavailable.
      enrolledKeys.contains(it.compositeKey) || it.isFree == true
    } ?: false
  }

  /**
   * Loads the user's data, unless [deletionPending] is set.
   */
  fun hasAccess(): Yb.k_2<*> {
    // When deletion is pending, this returns an already-finished result at once, so no user,
    // product, referral or subject data is loaded.
    if (deletionPending) {
      return Yb.k_2.b(Unit)
    }
    // The chain starts by requiring a current user, so calling this before identifyUser fails the
    // whole chain before any network request is made.
    val storedUser = jc.J_2(2) { requireNotNull(currentUser) }
    // The steps run one after another: products, then referral info, then enrolled keys, then a
    // reload of subjects. A failure at any step stops the steps after it.
    val products = kc.g_2(storedUser, { _ -> fetchProductInfo() }, 0)
    val referral = kc.g_2(products, { _ -> fetchReferralInfo() }, 0)
    val enrolled = kc.g_2(referral, { _ -> Yb.k_2.b(enrolledKeys) }, 0)
    return kc.b_2(enrolled, { _ -> reloadData() }, 2)
      .i(ioScheduler)
      .composeWith(disposables)
  }

  /**
   * Logs out the current user.
   */
  fun logout() {
    notificationUtil.cancel(NotificationType.QOTD)
    notificationUtil.cancel(NotificationType.STUDY)
    collapsibleCardStateUtil.prefs.edit().clear().apply()
    appPreferences.prefs.edit().clear().apply()
    selectedExamData.setSelectedExam(null)
    selectedExamData.prefs.edit().clear().apply()
    sessionData.preferences.edit().clear().apply()

    analytics.identity.user = null
    val eventClient = h5.c_2.b.b
    if (eventClient != null) {
      fe.z_2.t(eventClient.c, eventClient.d, null, z5.d_2(eventClient, null, null), 2)
      fe.z_2.t(eventClient.c, eventClient.d, null, j5.c_2(eventClient, null), 2)
    }
    Intercom.client().logout()
    val controller = Y7.b_2.a().a.g
    controller.p.d(false)
    controller.q.a
    // The lookup throws if the SDK instance was never built, which aborts logout before local
    // state and files are cleared.
    val customerIo = wb.c_2.i
      ?: throw IllegalStateException("CustomerIO is not initialized. CustomerIOBuilder::build() must be called before obtaining SDK instance.")
    synchronized(customerIo) {
      customerIo.a()
    }

    deviceStorageUtil.context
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
    // The setter publishes only non-null metadata, so subscribers to userExamMetadataStream keep
    // the last value they saw after logout.
    userExamMetadata = null
    savedQuestions = emptyList()
    examQuestionMap = emptyMap()
    // The examQuestionMap field has no publishing setter, so the emptied map has to be sent to its
    // relay by hand.
    examQuestionMapRelay.e(examQuestionMap)
    answeredSubjects = emptyList()
    examQuestions = null
    referralInfo = null
    recentItems = emptyList()
    // No field backs the subjects, so subscribers only see the empty list through this explicit
    // publish.
    subjectsRelay.e(emptyList())
  }

  /**
   * Fetches the app bundle of this application.
   */
  fun fetchProductInfo(): Yb.k_2<*> {
    val bundleRequest = parseApi.service.fetchAppBundles("{\"android.appStoreId\":\"com.cyriro.android.ems\"}")
      .c { bundle -> appBundle = bundle }
    return kc.g_2(bundleRequest, { _ -> reloadData() }, 2)
      .i(ioScheduler)
      .composeWith(disposables)
  }

  /**
   * Sends a login link to the given email.
   */
  fun sendMagicLink(email: String): Yb.k_2<*> {
    val request = SendMagicEmailRequest(email, "gAlCkoUVLl")
    return parseApi.service.sendMagicEmail(parseApi.sessionTimestamp(), parseApi.sessionToken(), request)
      .composeWith(disposables)
  }

  /**
   * Sends [values] for the user's metadata of the selected exam and keeps the result on success.
   */
  fun fetchSession(values: List<String>): Yb.k_2<*> {
    val compositeKey = selectedExamData.selectedExam?.compositeKey
    val userId = userExamMetadata?.objectId
    // With no selected exam or no metadata object, this returns an already-finished result and
    // sends nothing.
    return if (compositeKey != null && userId != null) {
      val call = parseApi.callWithSession {
        parseApi.service.updateUserExamMetadata(parseApi.sessionTimestamp(), parseApi.sessionToken(), userId, values)
      }
      kc.d_2(call, { metadata -> userExamMetadata = metadata }, 2)
        .composeWith(disposables)
    } else {
      kc.h_2.a
    }
  }

  /**
   * Updates the exam date of [userExamMetadata] for the selected exam and updates the local [userExamMetadata] with
   * the new exam date when the update call succeeds.
   */
  fun updateExamDate(examDate: LocalDateTime?): Yb.k_2<*> {
    val selectedExam = selectedExamData.selectedExam
    val userExamMetadata = userExamMetadata

    if (selectedExam == null || userExamMetadata == null) {
      return kc.h_2.a
    }

    val localExamDate = examDate?.let { ParseDate(it) }
    val userExamMetadataObjectId = userExamMetadata.objectId
    val call = parseApi.callWithSession {
      parseApi.service.updateExamDate(parseApi.sessionTimestamp(), parseApi.sessionToken(), userExamMetadataObjectId, localExamDate)
    }
    // The exam date is copied onto the metadata captured before the call. Any metadata change that
    // lands while the request is in flight is overwritten.
    return kc.d_2(call, { _ ->
      this.userExamMetadata = userExamMetadata.copy(examDate = localExamDate)
    }, 2)
      .composeWith(disposables)
  }

  /**
   * Loads the exam described by [examMetadata] and its questions.
   *
   * @param examMetadata an [ExamMetadata] instance whose [CompositeKey] describes the exam to load
   */
  fun selectExam(examMetadata: ExamMetadata): Yb.k_2<*> {
    val compositeKey = examMetadata.compositeKey
    // The exam is stored as selected before its questions are fetched. If the fetch fails, the
    // selection stays while examQuestions still holds the previous exam.
    val select = jc.J_2(2) { selectedExamData.setSelectedExam(examMetadata) }
    val questionsJson = kc.g_2(select, { _ -> parseApi.fetchExamJson(compositeKey, examMetadata) }, 2)
    return kc.d_2(questionsJson, { json ->
      val questions = fetchExamQuestions(json)
      // The field is set before the relay publishes, so subscribers that read back examQuestions
      // see the new questions.
      examQuestions = questions
      examQuestionsRelay.e(questions)
    }, 2)
      .composeWith(disposables)
  }

  /**
   * Updates user info with [email], [firstName], [lastName] using the parse API and updates the local [currentUser]
   * with the new values that are successfully updated.
   */
  fun updateUserInfo(email: String, firstName: String?, lastName: String?): Yb.k_2<*> {
    return currentUser?.let { cachedUser ->
      val request = PutUserInfoRequest(
        cachedUser.username,
        email,
        firstName,
        lastName
      )
      parseApi.callWithSession {
        parseApi.service.putUserInfo(parseApi.sessionTimestamp(), parseApi.sessionToken(), request)
      }
        .c { _ ->
          currentUser = cachedUser.copy(email = email, firstName = firstName, lastName = lastName)
        }
        .composeWith(disposables)
    } ?: Yb.k_2.a(IllegalStateException("No user in the Datastore, cannot update user info."))
  }

  /**
   * Subscribes the user with the receipt of a Google Play [purchase].
   */
  fun subscribeWithPurchase(purchase: Purchase): Yb.k_2<*> {
    val productId = purchase.products.firstOrNull()
    val purchaseToken = purchase.purchaseToken

    // The call uses the first product of the purchase. A purchase with no products makes the
    // non-null assertion throw before any request is sent.
    val subscribeRequest =
      SubscribeWithGoogleReceiptRequest("gAlCkoUVLl", "com.cyriro.android.ems", productId!!, purchaseToken)
    val call = parseApi.callWithSession {
      parseApi.service.subscribeWithGoogleReceipt(parseApi.sessionTimestamp(), parseApi.sessionToken(), subscribeRequest)
    }
      .i(ioScheduler)
    return kc.d_2(call, { _ -> reloadData() }, 2)
      .c { _ -> Unit }
      .composeWith(disposables)
  }
}
