package de.cyverix.app.common.network

import de.cyverix.app.common.data.GeoPositionDataTuple
import de.cyverix.app.common.dom.GlobalConfig
import de.cyverix.app.common.dom.Meeting
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.SplitsRequestBody
import de.cyverix.app.tracking.dom.TrackingPosition
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The results server: meetings, their configs and texts, split results and feeds. */
interface ResultsApi {

    @GET("meetings")
    fun getMeetings(): Call<List<Meeting>>

    @GET("config/global")
    fun getGlobalConfig(): Call<GlobalConfig>

    /**
     * Retrofit URL-encodes idMeeting before putting it into the path.
     */
    @GET("meetings/{idMeeting}/config")
    fun getMeetingConfig(@Path("idMeeting") idMeeting: String): Call<MeetingConfig>

    /**
     * The meeting's texts, keyed by i18n key.
     */
    @GET("meetings/{idMeeting}/i18n")
    fun getI18n(@Path("idMeeting") idMeeting: String): Call<Map<String, String>>

    /** The body is a [de.cyverix.app.common.dom.SplitResultList] as JSON. */
    @POST("meetings/{idMeeting}/splits")
    fun getSplits(@Path("idMeeting") idMeeting: String, @Body body: SplitsRequestBody): Call<ResponseBody>

    /** Participants matching every given filter; the body is a SplitResultList as JSON. */
    @GET("meetings/{idMeeting}/participants")
    fun searchParticipants(
        @Path("idMeeting") idMeeting: String,
        @Query("search") search: String? = null,
        @Query("eventKey") eventKey: String? = null,
        @Query("ageGroup") ageGroup: String? = null
    ): Call<ResponseBody>

    /** The recorded GPS track pieces of a participant. */
    @GET("meetings/{idMeeting}/tracks")
    fun getTracks(@Path("idMeeting") idMeeting: String, @Query("idParticipant") idParticipant: String): Call<List<GeoPositionDataTuple>>

    /** A position of a tracked participant, which the server keeps. */
    @POST("meetings/{idMeeting}/positions")
    fun postPosition(@Path("idMeeting") idMeeting: String, @Body body: TrackingPosition): Call<ResponseBody>

    /**
     * The URL may be absolute or relative to the base URL; the body comes back unparsed for the
     * caller to read.
     */
    @GET
    fun getFeed(@Url url: String): Call<ResponseBody>
}
