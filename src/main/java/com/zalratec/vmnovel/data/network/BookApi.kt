/*
 * Declares the backend's Retrofit endpoints and builds one shared client for them. getInstance
 * builds the client from getHost on first use and caches it. setHost stores a new host and drops
 * the cached client, so the next getInstance builds against the new host. Through
 * MainThreadCallAdapterFactory, every Observable runs its request on the io scheduler and delivers
 * its results on the Android main thread.
 */
package com.zalratec.vmnovel.data.network

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.data.entity.AdApiResp
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.entity.SdkConfigResp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.lang.reflect.Type

/**
 * The app's backend. Requests run on the io threads and answer on the main thread; the host is
 * the setting "api_host", which the launch page's host failover may replace.
 */
interface BookApi {

    @GET("api/ad/info")
    fun getAdInfo(): Observable<AdInfoResp>

    @GET("api/sdk/config")
    fun apiSdkConfig(): Observable<SdkConfigResp>

    /**
     * When no user id is passed, the stored user_id is read at the moment of the call.
     */
    @FormUrlEncoded
    @POST("api/logout")
    fun logout(@Field("user_id") userId: String = SPUtils.getInstance().getString("user_id")): Observable<BaseBean>

    @GET("ad/api")
    fun getApiAd(@Query("pos_id") posId: Int, @Query("sdk_id") sdkId: Int, @Query("tag_id") tagId: String): Observable<AdApiResp>

    @FormUrlEncoded
    @POST("ad/back")
    fun adApiBack(@Field("is_click") isClick: Int, @Field("tag_id") tagId: String, @Field("x_args") xArgs: String,
                  @Field("count") count: Int): Observable<BaseBean>

    @FormUrlEncoded
    @POST("ad/log")
    fun postAdLog(@Field("type") type: String, @Field("position") position: String, @Field("source") source: String,
                  @Field("ad_type") adType: String, @Field("is_click") isClick: Int, @Field("status") status: Int,
                  @Field("count") count: Int): Observable<BaseBean>

    @GET("book/classify")
    fun getClassifyNew(@Query("type") type: Int, @Query("sex") sex: Int): Observable<ClassifyResp>

    @GET("book/list")
    fun getBookTypeList(@Query("type_id") typeId: Int, @Query("page") page: Int): Observable<BookTypeResp>

    @GET("book/detail")
    fun getBookDetail(@Query("book_id") bookId: String): Observable<Books>

    companion object {
        const val DEFAULT_HOST = "http://localhost:8866/"
        private var api: BookApi? = null

        // An empty stored host, as on a first start, falls back to DEFAULT_HOST.
        fun getHost(): String = SPUtils.getInstance().getString("api_host").ifEmpty { DEFAULT_HOST }

        fun setHost(host: String) {
            SPUtils.getInstance().put("api_host", host)
            api = null
        }

        // Synchronized so two threads can't each build a client at once; the elvis returns the
        // cached client, or builds one and stores it for later calls.
        @Synchronized
        fun getInstance(): BookApi = api ?: Retrofit.Builder().baseUrl(getHost())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(MainThreadCallAdapterFactory())
                .build().create(BookApi::class.java).also { api = it }

        // Both aliases return the one shared client, so they also follow setHost.
        fun getInstanceAd(): BookApi = getInstance()

        fun getInstanceStatic(): BookApi = getInstance()
    }

    /**
     * Wraps the RxJava2 adapter made with the io scheduler, so each call subscribes on io and then
     * moves its emissions to the main thread.
     */
    private class MainThreadCallAdapterFactory : CallAdapter.Factory() {
        private val io = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

        @Suppress("UNCHECKED_CAST")
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returns null for return types the RxJava2 factory refuses, which lets Retrofit try
            // its other factories; every endpoint here returns Observable, so the cast in adapt
            // holds.
            val adapter = io.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = adapter.responseType()
                override fun adapt(call: Call<Any>): Any =
                        (adapter.adapt(call) as Observable<*>).observeOn(AndroidSchedulers.mainThread())
            }
        }
    }
}
