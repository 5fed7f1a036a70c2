/*
 * Rebuilds objects from parcels and makes typed arrays for thirty kinds of parcelable, picked by
 * the kind number given when the creator is built. Any kind outside 0 to 28 falls to the last
 * branch. Kinds 0 to 11 and 17 read the safe-parcel layout: an object header gives the end
 * position, a loop reads one field header at a time and routes it by field id, unknown ids are
 * skipped, and a final check confirms reading stopped at that end. The other kinds read a fixed
 * sequence of primitives, strings and nested objects, so a writer must have written them in the
 * same order. The two companion helpers write two of the safe-parcel types, using the same field
 * ids their readers route on.
 */
package app.parcel

import android.content.Intent
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver

import androidx.activity.result.ActivityResult

import app.model.ExamKey
import app.model.Platform
import app.model.QuizMode
import app.model.StepMode
import app.model.SyncMode

import receiver.ResultReceiverConstants
import android.support.v4.os.IResultReceiver as ResultReceiverInterface
import receiver.ResultReceiverProxy

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.measurement.internal.zzbf
import com.google.android.gms.measurement.internal.zzbh
import com.google.android.gms.measurement.internal.zzov
import com.google.android.gms.measurement.internal.zzpa
import com.google.android.gms.measurement.internal.zzpc
import com.google.android.gms.measurement.internal.zzpe
import com.google.android.gms.measurement.internal.zzqb
import com.google.android.gms.measurement.internal.zzr
import com.google.android.gms.signin.internal.zaa
import com.google.android.gms.signin.internal.zag
import com.google.android.gms.signin.internal.zai
import com.google.android.gms.signin.internal.zak
import com.google.android.material.badge.BadgeState
import com.google.firebase.messaging.RemoteMessage
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.KnowledgeArea
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.MinorVersionMessaging
import com.cyriro.android.api.common.DraleLor
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.common.prebuiltquiz.PastPrebuiltQuiz

import java.time.LocalDateTime
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale

// Shared creator; kind selects which parcelable type is read and which array type is made
class ParcelableCreator(val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Dispatches once on kind and returns the object built by that branch. Every branch reads from
     * the parcel's current position and moves it forward. A nested object later in the same parcel
     * therefore starts where the branch stopped.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (kind) {
            0 -> { // com.google.android.gms.measurement.internal.zzbf
                // validateObjectHeader reads the object header and returns the absolute position
                // where this object's data ends. The loop below runs until dataPosition reaches
                // it.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var bundle: android.os.Bundle? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    // The field id from each header picks the local to fill. An id that never
                    // appears leaves the local at its initial value. An id that appears twice
                    // overwrites the first value, so the last one wins.
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        2 -> bundle = SafeParcelReader.createBundle(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                // Fails if the position is not exactly at the end computed from the header, so a
                // field that read too few or too many bytes is caught here.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Built even when field 2 never appeared, in which case the bundle passed is null.
                return zzbf(bundle)
            }
            1 -> { // com.google.android.gms.measurement.internal.zzbh
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var name: String? = null
                var params: zzbf? = null
                var origin: String? = null
                var timestamp = 0L
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        2 -> name = SafeParcelReader.createString(parcel, readHeader)
                        // The nested zzbf is read through zzbf.CREATOR, confined to the bounds
                        // given by this field's header.
                        3 -> params = SafeParcelReader.createParcelable(parcel, readHeader, zzbf.CREATOR)
                        4 -> origin = SafeParcelReader.createString(parcel, readHeader)
                        5 -> timestamp = SafeParcelReader.readLong(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Any of the four fields may be missing. Strings and params then stay null and
                // timestamp stays 0.
                return zzbh(name, params, origin, timestamp)
            }
            2 -> { // com.google.android.gms.measurement.internal.zzov
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var intValue = 0
                var name: String? = null
                var longValue = 0L
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> name = SafeParcelReader.createString(parcel, readHeader)
                        2 -> longValue = SafeParcelReader.readLong(parcel, readHeader)
                        3 -> intValue = SafeParcelReader.readInt(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // The constructor order differs from the field id order: field 3 comes first and
                // field 1 last. For example, fields 1 = "a", 2 = 5 and 3 = 7 give zzov(7, 5, "a").
                return zzov(intValue, longValue, name)
            }
            3 -> { // com.google.android.gms.measurement.internal.zzpa
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var bytes: ByteArray? = null
                var id = 0L
                var name: String? = null
                var extras: android.os.Bundle? = null
                var label: String? = null
                var type = 0
                var timestamp = 0L
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> id = SafeParcelReader.readLong(parcel, readHeader)
                        2 -> bytes = SafeParcelReader.createByteArray(parcel, readHeader)
                        3 -> name = SafeParcelReader.createString(parcel, readHeader)
                        4 -> extras = SafeParcelReader.createBundle(parcel, readHeader)
                        5 -> type = SafeParcelReader.readInt(parcel, readHeader)
                        6 -> timestamp = SafeParcelReader.readLong(parcel, readHeader)
                        7 -> label = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Arguments follow field ids 1 to 7 in ascending order. An absent field leaves 0
                // for numbers and null for the bytes, strings and bundle.
                return zzpa(id, bytes, name, extras, type, timestamp, label)
            }
            4 -> { // com.google.android.gms.measurement.internal.zzpc
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var integers: java.util.ArrayList<Int>? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // The list stays null if field 1 is absent, rather than becoming empty.
                        1 -> integers = SafeParcelReader.createIntegerList(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return zzpc(integers)
            }
            5 -> { // com.google.android.gms.measurement.internal.zzpe
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var items: java.util.ArrayList<zzpa>? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Each element is built by zzpa.CREATOR. Field 1 missing leaves the list
                        // null.
                        1 -> items = SafeParcelReader.createTypedList(parcel, readHeader, zzpa.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return zzpe(items)
            }
            6 -> { // com.google.android.gms.measurement.internal.zzqb
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var version = 0
                var name: String? = null
                var timestamp = 0L
                var longValue: Long? = null
                var floatValue: Float? = null
                var stringValue: String? = null
                var origin: String? = null
                var doubleValue: Double? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> version = SafeParcelReader.readInt(parcel, readHeader)
                        2 -> name = SafeParcelReader.createString(parcel, readHeader)
                        3 -> timestamp = SafeParcelReader.readLong(parcel, readHeader)
                        // The object readers for fields 4, 5 and 8 leave null when a field is
                        // absent. A missing value is therefore kept distinct from a stored 0.
                        4 -> longValue = SafeParcelReader.readLongObject(parcel, readHeader)
                        5 -> floatValue = SafeParcelReader.readFloatObject(parcel, readHeader)
                        6 -> stringValue = SafeParcelReader.createString(parcel, readHeader)
                        7 -> origin = SafeParcelReader.createString(parcel, readHeader)
                        8 -> doubleValue = SafeParcelReader.readDoubleObject(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Arguments are passed in ascending field-id order, 1 through 8.
                return zzqb(version, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue)
            }
            7 -> { // com.google.android.gms.measurement.internal.zzr
                // Locals are named after the safe-parcel field id they are read from
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                // These long fields fall back to 0 when their id is absent from the parcel.
                var longField6 = 0L
                var longField7 = 0L
                var longField14 = 0L
                var longField22 = 0L
                var longField29 = 0L
                var longField34 = 0L
                var longField37 = 0L
                // Fields 25, 26, 31 and 36 default to an empty string, unlike the other string
                // fields, which default to null. A writer that omits them yields "" here.
                var stringField25: String? = ""
                var stringField26: String? = ""
                var stringField31: String? = ""
                var stringField36: String? = ""
                // Kept as the value of field 30 when that id is not in the parcel.
                var intField30 = 100
                // Kept as the value of field 11 when that id is not in the parcel.
                var longField11 = -2147483648L
                var stringField2: String? = null
                var stringField3: String? = null
                var stringField4: String? = null
                var stringField5: String? = null
                var stringField8: String? = null
                // Fields 9 and 16 default to true. Fields 10, 18 and 28 default to false.
                var flagField9 = true
                var flagField10 = false
                var stringField12: String? = null
                var intField15 = 0
                var flagField16 = true
                var flagField18 = false
                var stringField19: String? = null
                // Read as a Boolean object, so an absent field 21 stays null rather than false.
                var flagField21: Boolean? = null
                var stringListField23: java.util.ArrayList<String>? = null
                var stringField24: String? = null
                var stringField27: String? = null
                var flagField28 = false
                var intField32 = 0
                var stringField35: String? = null
                var intField38 = 0
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    // Ids 13, 17, 20 and 33 have no branch and, like any other unlisted id, go to
                    // skipUnknownField.
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        2 -> stringField2 = SafeParcelReader.createString(parcel, readHeader)
                        3 -> stringField3 = SafeParcelReader.createString(parcel, readHeader)
                        4 -> stringField4 = SafeParcelReader.createString(parcel, readHeader)
                        5 -> stringField5 = SafeParcelReader.createString(parcel, readHeader)
                        6 -> longField6 = SafeParcelReader.readLong(parcel, readHeader)
                        7 -> longField7 = SafeParcelReader.readLong(parcel, readHeader)
                        8 -> stringField8 = SafeParcelReader.createString(parcel, readHeader)
                        9 -> flagField9 = SafeParcelReader.readBoolean(parcel, readHeader)
                        10 -> flagField10 = SafeParcelReader.readBoolean(parcel, readHeader)
                        11 -> longField11 = SafeParcelReader.readLong(parcel, readHeader)
                        12 -> stringField12 = SafeParcelReader.createString(parcel, readHeader)
                        14 -> longField14 = SafeParcelReader.readLong(parcel, readHeader)
                        15 -> intField15 = SafeParcelReader.readInt(parcel, readHeader)
                        16 -> flagField16 = SafeParcelReader.readBoolean(parcel, readHeader)
                        18 -> flagField18 = SafeParcelReader.readBoolean(parcel, readHeader)
                        19 -> stringField19 = SafeParcelReader.createString(parcel, readHeader)
                        21 -> flagField21 = SafeParcelReader.readBooleanObject(parcel, readHeader)
                        22 -> longField22 = SafeParcelReader.readLong(parcel, readHeader)
                        23 -> stringListField23 = SafeParcelReader.createStringList(parcel, readHeader)
                        24 -> stringField24 = SafeParcelReader.createString(parcel, readHeader)
                        25 -> stringField25 = SafeParcelReader.createString(parcel, readHeader)
                        26 -> stringField26 = SafeParcelReader.createString(parcel, readHeader)
                        27 -> stringField27 = SafeParcelReader.createString(parcel, readHeader)
                        28 -> flagField28 = SafeParcelReader.readBoolean(parcel, readHeader)
                        29 -> longField29 = SafeParcelReader.readLong(parcel, readHeader)
                        30 -> intField30 = SafeParcelReader.readInt(parcel, readHeader)
                        31 -> stringField31 = SafeParcelReader.createString(parcel, readHeader)
                        32 -> intField32 = SafeParcelReader.readInt(parcel, readHeader)
                        34 -> longField34 = SafeParcelReader.readLong(parcel, readHeader)
                        35 -> stringField35 = SafeParcelReader.createString(parcel, readHeader)
                        36 -> stringField36 = SafeParcelReader.createString(parcel, readHeader)
                        37 -> longField37 = SafeParcelReader.readLong(parcel, readHeader)
                        38 -> intField38 = SafeParcelReader.readInt(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Values are passed in ascending field-id order, so a new field must be inserted
                // into this call at the position of its id.
                return zzr(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8, flagField9, flagField10, longField11, stringField12, longField14, intField15, flagField16, flagField18, stringField19, flagField21, longField22, stringListField23, stringField24, stringField25, stringField26, stringField27, flagField28, longField29, intField30, stringField31, intField32, longField34, stringField35, stringField36, longField37, intField38)
            }
            8 -> { // com.google.android.gms.signin.internal.zaa
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var versionCode = 0
                var resultCode = 0
                var intent: Intent? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> versionCode = SafeParcelReader.readInt(parcel, readHeader)
                        2 -> resultCode = SafeParcelReader.readInt(parcel, readHeader)
                        // Field 3 holds an Intent read through Intent.CREATOR. It stays null if
                        // absent.
                        3 -> intent = SafeParcelReader.createParcelable(parcel, readHeader, Intent.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return zaa(versionCode, resultCode, intent)
            }
            9 -> { // com.google.android.gms.signin.internal.zag
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var text: String? = null
                var strings: java.util.ArrayList<String>? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Field 1 is the string list and field 2 the text, but the constructor
                        // takes the text first.
                        1 -> strings = SafeParcelReader.createStringList(parcel, readHeader)
                        2 -> text = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return zag(text, strings)
            }
            10 -> { // com.google.android.gms.signin.internal.zai
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var versionCode = 0
                var request: zat? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> versionCode = SafeParcelReader.readInt(parcel, readHeader)
                        // The nested zat is read through zat.CREATOR within field 2's bounds.
                        2 -> request = SafeParcelReader.createParcelable(parcel, readHeader, zat.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return zai(versionCode, request)
            }
            11 -> { // com.google.android.gms.signin.internal.zak
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var versionCode = 0
                var response: zav? = null
                var connectionResult: ConnectionResult? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> versionCode = SafeParcelReader.readInt(parcel, readHeader)
                        // Field 2 is the connection result and field 3 the response. The
                        // constructor takes them in that same order, after the version code.
                        2 -> connectionResult = SafeParcelReader.createParcelable(parcel, readHeader, ConnectionResult.CREATOR)
                        3 -> response = SafeParcelReader.createParcelable(parcel, readHeader, zav.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return zak(versionCode, connectionResult, response)
            }
            12 -> { // MediaItem CREATOR
                // The MediaItem constructor reads its own fields directly from the parcel.
                return MediaItem(parcel)
            }
            13 -> { // MediaDescriptionCompat CREATOR
                // A framework MediaDescription is read first. A null result makes this branch
                // return null instead of a compat object.
                val created = MediaDescription.CREATOR.createFromParcel(parcel)
                val result = if (created != null) {
                    val mediaDesc = created as MediaDescription
                    val mediaId = android.support.v4.media.a_2.g(mediaDesc)
                    val title = android.support.v4.media.a_2.i(mediaDesc)
                    val subtitle = android.support.v4.media.a_2.h(mediaDesc)
                    val description = android.support.v4.media.a_2.c(mediaDesc)
                    val iconBitmap = android.support.v4.media.a_2.e(mediaDesc)
                    val iconUri = android.support.v4.media.a_2.f(mediaDesc)
                    // The bundle from a_2.d, when non-null, is replaced by the result of b_2.V
                    // before the MEDIA_URI key is looked up in it.
                    var unwrapBundle = android.support.v4.media.a_2.d(mediaDesc)
                    if (unwrapBundle != null) {
                        unwrapBundle = android.support.v4.media.session.b_2.V(unwrapBundle)
                    }
                    // The media URI is taken from the bundle under the MEDIA_URI key. With no
                    // bundle it starts as null.
                    var mediaUri = if (unwrapBundle != null) unwrapBundle!!.getParcelable<Uri?>("android.support.v4.media.description.MEDIA_URI") else null
                    if (mediaUri != null) {
                        // When a URI was found, a bundle holding exactly the URI and
                        // NULL_BUNDLE_FLAG carried nothing else, so extras become null. Otherwise
                        // both marker keys are removed and the other entries remain. For example,
                        // {MEDIA_URI, NULL_BUNDLE_FLAG} becomes null, and {MEDIA_URI, "k"} becomes
                        // {"k"}.
                        if (unwrapBundle!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && unwrapBundle.size() == 2) {
                            unwrapBundle = null
                        } else {
                            unwrapBundle.remove("android.support.v4.media.description.MEDIA_URI")
                            unwrapBundle.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }
                    if (mediaUri == null) {
                        // Falls back to b_2.a only when the bundle yielded no URI.
                        mediaUri = android.support.v4.media.b_2.a(mediaDesc)
                    }
                    val mediaDescriptionCompat = MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, unwrapBundle, mediaUri)

                    // Keeps the framework description on the compat object next to the values
                    // copied out of it.
                    mediaDescriptionCompat.mDescriptionFwk = mediaDesc
                    mediaDescriptionCompat
                } else {
                    null
                }
                return result
            }
            14 -> { // MediaMetadataCompat CREATOR
                // The MediaMetadataCompat constructor reads its own contents from the parcel.
                return MediaMetadataCompat(parcel)
            }
            15 -> { // RatingCompat CREATOR
                // The style int is read before the rating float, which is the order the writer
                // must use. The constructor then takes the rating first.
                val ratingStyle = parcel.readInt()
                val rating = parcel.readFloat()

                return RatingCompat(rating, ratingStyle)
            }
            16 -> { // ResultReceiver CREATOR
                val resultReceiver = ResultReceiver()
                // A null binder leaves the receiver's mReceiver null.
                var strongBinder = parcel.readStrongBinder()
                val transactionCode = ResultReceiverConstants.TRANSACTION_CODE
                var receiverInterface = if (strongBinder == null) null else {
                    // queryLocalInterface returns an object only when the binder is local and
                    // registered for this descriptor. In that case it is used directly. Otherwise
                    // a ResultReceiverProxy wraps the remote binder.
                    val queryLocalInterface = strongBinder!!.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR)
                    if (queryLocalInterface != null && queryLocalInterface is ResultReceiverInterface) {
                        queryLocalInterface
                    } else {
                        val proxy = ResultReceiverProxy()
                        proxy.remote = strongBinder
                        proxy
                    }
                }
                // The receiver is created empty and then given the interface, so its result path
                // goes through whatever was chosen above.
                resultReceiver.mReceiver = receiverInterface
                return resultReceiver
            }
            17 -> { // RemoteMessage CREATOR
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var bundle: Bundle? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Only field 2, a bundle, is kept. Other ids are skipped, and an absent
                        // field 2 yields a RemoteMessage built from null.
                        2 -> bundle = SafeParcelReader.createBundle(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return RemoteMessage(bundle)
            }
            18 -> { // BadgeState.State CREATOR
                // Each of these five values is assigned again from the parcel below, so the
                // returned state carries the parcel's values for them.
                val state = BadgeState.State(0)
                state.J = 255
                state.L = -2
                state.M = -2
                state.N = -2
                state.U = true
                // The fields are read in one fixed order that a writer must match exactly: an int,
                // seven serializable values, an int, a string, three ints, two strings, an int,
                // and then the serializable values.
                state.B = parcel.readInt()
                // Each `as Int?` cast turns a serialized null into null, but a non-null value of
                // another type throws ClassCastException.
                state.C = parcel.readSerializable() as Int?
                state.D = parcel.readSerializable() as Int?
                state.E = parcel.readSerializable() as Int?
                state.F = parcel.readSerializable() as Int?
                state.G = parcel.readSerializable() as Int?
                state.H = parcel.readSerializable() as Int?
                state.I = parcel.readSerializable() as Int?
                state.J = parcel.readInt()
                // Read as a plain string, so null is preserved.
                state.K = parcel.readString()
                state.L = parcel.readInt()
                state.M = parcel.readInt()
                state.N = parcel.readInt()
                // Two strings read back to back. Swapping their order in the writer would swap P
                // and Q here.
                state.P = parcel.readString()
                state.Q = parcel.readString()
                state.R = parcel.readInt()
                // From here on d0 is read before b0 and c0. The writer must follow this same
                // order, not the alphabetical one.
                state.T = parcel.readSerializable() as Int?
                state.V = parcel.readSerializable() as Int?
                state.W = parcel.readSerializable() as Int?
                state.X = parcel.readSerializable() as Int?
                state.Y = parcel.readSerializable() as Int?
                state.Z = parcel.readSerializable() as Int?
                state.a0 = parcel.readSerializable() as Int?
                state.d0 = parcel.readSerializable() as Int?
                state.b0 = parcel.readSerializable() as Int?
                state.c0 = parcel.readSerializable() as Int?
                state.U = parcel.readSerializable() as Boolean?
                state.O = parcel.readSerializable() as Locale?
                state.e0 = parcel.readSerializable() as Boolean?
                return state
            }
            19 -> { // Answer CREATOR
                // Any nonzero int counts as true, for example 2 gives true.
                val isCorrect = parcel.readInt() != 0
                // Reads a count followed by that many strings into a set
                val readInt = parcel.readInt()
                // The count sizes the set. A negative count makes the LinkedHashSet constructor
                // throw before any string is read.
                val linkedHashSet = LinkedHashSet<String?>(readInt)
                for (i in 0 until readInt) {
                    // Duplicate strings collapse in the set. For example, count 2 with "a", "a"
                    // reads both strings, keeping the parcel position right, but leaves a set of
                    // size 1.
                    linkedHashSet.add(parcel.readString())
                }
                val readString = parcel.readString()
                return Answer(isCorrect, linkedHashSet, readString)
            }
            20 -> { // CompositeKey CREATOR
                val readString = parcel.readString()
                // The ExamVersion follows the string directly with no presence flag before it, so
                // the writer must always write one.
                val versionCreatorInstance = ExamVersion.CREATOR.createFromParcel(parcel)
                return CompositeKey(readString, versionCreatorInstance)
            }
            21 -> { // ExamVersion CREATOR
                // Three ints read in order and passed to the constructor in the same order.
                val readInt = parcel.readInt()
                val readInt2 = parcel.readInt()
                val readInt3 = parcel.readInt()
                return ExamVersion(readInt, readInt2, readInt3)
            }
            22 -> { // KnowledgeArea CREATOR
                val readString = parcel.readString()
                val readInt = parcel.readInt()
                // Each optional count is a presence int followed, only when nonzero, by the value.
                // For example, ints 0, 1, 9 give null for the first count and 9 for the second.
                val numberOfContextualTrainingTaskQuestions = if (parcel.readInt() == 0) null else parcel.readInt()
                val numberOfClassicQuizQuestions = if (parcel.readInt() == 0) null else parcel.readInt()
                return KnowledgeArea(readString, readInt, numberOfContextualTrainingTaskQuestions, numberOfClassicQuizQuestions)
            }
            23 -> { // LevelUpProgress CREATOR
                // Read order is int, string, string, int, int, matching the constructor's argument
                // order.
                val readInt = parcel.readInt()
                val readString = parcel.readString()
                val collectionName = parcel.readString()
                val readInt2 = parcel.readInt()
                val readInt3 = parcel.readInt()
                return LevelUpProgress(readInt, readString, collectionName, readInt2, readInt3)
            }
            24 -> { // MinorVersionMessaging CREATOR
                // The string must be non-null and name an ExamKey constant. Otherwise the !! or
                // valueOf throws.
                return MinorVersionMessaging(ExamKey.valueOf(parcel.readString()!!), parcel.readInt())
            }
            25 -> { // DraleLor CREATOR
                val readString = parcel.readString()
                val readString2 = parcel.readString()
                val readString3 = parcel.readString()
                val readLong = parcel.readLong()
                // The flag is stored as an int, and any nonzero value is true.
                val flag = parcel.readInt() != 0
                // createStringArrayList returns null when the writer stored a null list.
                val createStringArrayList = parcel.createStringArrayList()
                return DraleLor(readString, readString2, readString3, readLong, flag, createStringArrayList)
            }
            26 -> { // ParsePointer CREATOR
                // Kotlin evaluates arguments left to right, so the three strings are consumed in
                // argument order.
                return ParsePointer(parcel.readString(), parcel.readString(), parcel.readString())
            }
            27 -> { // Quiz CREATOR
                // Arguments are evaluated left to right, so the parcel is consumed in the order
                // written here. Every nullable nested value or enum is preceded by an int flag,
                // where 0 means null and nothing more is read for it. Enums are stored by constant
                // name and throw if the name is unknown.
                return Quiz(
                    parcel.readString(),
                    parcel.readParcelable<ParseDate?>(Quiz::class.java.classLoader),
                    if (parcel.readInt() == 0) null else Platform.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    QuizMode.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt().let { count ->
                        val answers = ArrayList<Answer>(count)
                        // The answer count is read first, then each Answer is read in turn through
                        // Answer.CREATOR.
                        for (i in 0 until count) {
                            answers.add(Answer.CREATOR.createFromParcel(parcel))
                        }
                        answers
                    },
                    if (parcel.readInt() == 0) null else ParsePointer.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as LocalDateTime?,
                    if (parcel.readInt() == 0) null else PastPrebuiltQuiz.CREATOR.createFromParcel(parcel),
                    parcel.createStringArrayList(),
                    parcel.readInt(),
                    StepMode.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else SyncMode.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.createStringArrayList(),
                    parcel.readInt().let { count ->
                        val map = LinkedHashMap<String?, Set<String?>>(count)
                        // Each map entry is stored as its key, a value count, and that many
                        // strings. A repeated key keeps only its last set, although all its
                        // strings are still consumed.
                        for (i in 0 until count) {
                            val key = parcel.readString()
                            val valueCount = parcel.readInt()
                            val values = LinkedHashSet<String?>(valueCount)
                            for (j in 0 until valueCount) {
                                values.add(parcel.readString())
                            }
                            map[key] = values
                        }
                        map
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else ExamVersion.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else LevelUpProgress.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }
            28 -> { // Subject CREATOR
                // Two strings followed by an int flag, where nonzero is true.
                return Subject(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }
            else -> { // androidx.activity.result.ActivityResult CREATOR
                // Reached for every kind outside 0 to 28. The format is a result code, then a
                // presence int, then the Intent only if that int is nonzero.
                val readInt = parcel.readInt()
                val intent = if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
                return ActivityResult(readInt, intent)
            }
        }
    }

    /**
     * Returns a null-filled array of the type that createFromParcel builds for the same kind.
     * Kinds outside 0 to 28 get ActivityResult arrays.
     */
    override fun newArray(size: Int): Array<out Any?> {
        when (kind) {
            0 -> return arrayOfNulls<zzbf>(size)
            1 -> return arrayOfNulls<zzbh>(size)
            2 -> return arrayOfNulls<zzov>(size)
            3 -> return arrayOfNulls<zzpa>(size)
            4 -> return arrayOfNulls<zzpc>(size)
            5 -> return arrayOfNulls<zzpe>(size)
            6 -> return arrayOfNulls<zzqb>(size)
            7 -> return arrayOfNulls<zzr>(size)
            8 -> return arrayOfNulls<zaa>(size)
            9 -> return arrayOfNulls<zag>(size)
            10 -> return arrayOfNulls<zai>(size)
            11 -> return arrayOfNulls<zak>(size)
            12 -> return arrayOfNulls<MediaItem>(size)
            13 -> return arrayOfNulls<MediaDescriptionCompat>(size)
            14 -> return arrayOfNulls<MediaMetadataCompat>(size)
            15 -> return arrayOfNulls<RatingCompat>(size)
            16 -> return arrayOfNulls<ResultReceiver>(size)
            17 -> return arrayOfNulls<RemoteMessage>(size)
            18 -> return arrayOfNulls<BadgeState.State>(size)
            19 -> return arrayOfNulls<Answer>(size)
            20 -> return arrayOfNulls<CompositeKey>(size)
            21 -> return arrayOfNulls<ExamVersion>(size)
            22 -> return arrayOfNulls<KnowledgeArea>(size)
            23 -> return arrayOfNulls<LevelUpProgress>(size)
            24 -> return arrayOfNulls<MinorVersionMessaging>(size)
            25 -> return arrayOfNulls<DraleLor>(size)
            26 -> return arrayOfNulls<ParsePointer>(size)
            27 -> return arrayOfNulls<Quiz>(size)
            28 -> return arrayOfNulls<Subject>(size)
            else -> return arrayOfNulls<ActivityResult>(size)
        }
    }

    companion object {
        @JvmStatic
        fun writeEventRecord(event: zzbh, parcel: Parcel, flags: Int) {
            // beginObjectHeader reserves the header and returns its position. finishObjectHeader
            // then fills in the length, which validateObjectHeader in kind 1 reads back to find
            // the end.
            val header = SafeParcelWriter.beginObjectHeader(parcel)
            // Field ids 2 to 5 match the ones the kind 1 reader routes on. With false as the last
            // argument, a null value is left out, so the reader keeps its null default.
            SafeParcelWriter.writeString(parcel, 2, event.B, false)
            // The caller's flags are passed on to the nested parcelable's own write.
            SafeParcelWriter.writeParcelable(parcel, 3, event.C, flags, false)
            SafeParcelWriter.writeString(parcel, 4, event.D, false)
            // A primitive long is always written, so field 5 is never absent on read.
            SafeParcelWriter.writeLong(parcel, 5, event.E)
            SafeParcelWriter.finishObjectHeader(parcel, header)
        }

        // Field 5 is always written as a null float
        @JvmStatic
        fun writeUserAttribute(attribute: zzqb, parcel: Parcel) {
            val header = SafeParcelWriter.beginObjectHeader(parcel)
            // Ids 1 to 8 match the kind 6 reader. The int and long fields are always present.
            SafeParcelWriter.writeInt(parcel, 1, attribute.B)
            SafeParcelWriter.writeString(parcel, 2, attribute.C, false)
            SafeParcelWriter.writeLong(parcel, 3, attribute.D)
            // A null long with false is not written, so the reader leaves field 4 null.
            SafeParcelWriter.writeLongObject(parcel, 4, attribute.E, false)
            SafeParcelWriter.writeFloatObject(parcel, 5, null, false)
            SafeParcelWriter.writeString(parcel, 6, attribute.F, false)
            SafeParcelWriter.writeString(parcel, 7, attribute.G, false)
            // A null double is likewise omitted and reads back as null.
            SafeParcelWriter.writeDoubleObject(parcel, 8, attribute.H, false)
            SafeParcelWriter.finishObjectHeader(parcel, header)
        }
    }
}
