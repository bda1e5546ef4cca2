/*
 * Declares the HTTP API that Retrofit turns into the proxy returned by ApiClient.getService. Every
 * method is a POST to a path relative to that client's base URL and returns an unexecuted Call,
 * whose response body the Jackson converter reads into the declared type. Almost all methods are
 * form-encoded. Explicit @Field values come first, in parameter order, and the entries of each
 * @FieldMap map follow, all in one application/x-www-form-urlencoded body. Most payloads are
 * wrapped in ServiceRootObject or ServiceRootObjectSimple. Calls that need credentials take them
 * as a raw Authorization header string.
 */
package bramevio.com.service;

import java.util.Map;

import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectCommentMain;
import bramevio.com.service.objects.response.ServiceObjectConstants;
import bramevio.com.service.objects.response.ServiceObjectDeleteUserHistory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectLogin;
import bramevio.com.service.objects.response.ServiceObjectMercury;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectPutComment;
import bramevio.com.service.objects.response.ServiceObjectPutUserPref;
import bramevio.com.service.objects.response.ServiceObjectSubscription;
import bramevio.com.service.objects.response.ServiceObjectToken;
import bramevio.com.service.objects.response.ServiceObjectTutorial;
import bramevio.com.service.objects.response.ServiceObjectUserActivity;
import bramevio.com.service.objects.response.ServiceObjectUserInfo;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.ServiceObjectYaziActivity;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.response.common.ServiceObjectHuaweiSubscription;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface WServiceInterface {
    /**
     * lang goes out first, then the entries of params, then those of common_params. Form fields
     * are appended, not merged, so a key present in both maps, or a map key named lang, appears
     * twice in the body.
     */
    @FormUrlEncoded
    @POST("v.2.0/getConstantsAndroid/")
    Call<ServiceRootObject<ServiceObjectConstants>> getConstantsAndroid(@Field("lang") String lang,
                                                                        @FieldMap Map<String, String> params,
                                                                        @FieldMap Map<String, String> common_params
    );

    /**
     * This call has no form encoding and no parameters, so Retrofit sends an empty POST body and
     * no language or common parameters.
     */
    @POST("v.2.0/getLanguages/")
    Call<ServiceRootObject<ServiceObjectLanguage>> getLanguages();

    /**
     * Same layout as getConstantsAndroid. A null lang is simply left out of the body, while a null
     * map makes building the request fail with IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("v.2.0/getTutorial/")
    Call<ServiceRootObject<ServiceObjectTutorial>> getTutorial(@Field("lang") String lang,
                                                               @FieldMap Map<String, String> params,
                                                               @FieldMap Map<String, String> common_params
    );

    /**
     * A null key or null value inside either map also makes building the request fail with
     * IllegalArgumentException, so such entries must be removed before the maps are passed in.
     */
    @FormUrlEncoded
    @POST("v.2.0/getCategories/")
    Call<ServiceRootObject<ServiceObjectCategory>> getCategories(@Field("lang") String lang,
                                                                 @FieldMap Map<String, String> params,
                                                                 @FieldMap Map<String, String> common_params
    );

    /**
     * The Jackson converter reads the body into ServiceRootObject<ServiceObjectGazete>. A body it
     * cannot map reaches the callback as a failure, not as a partial result.
     */
    @FormUrlEncoded
    @POST("v.2.0/getGazeteList/")
    Call<ServiceRootObject<ServiceObjectGazete>> getGazeteList(@Field("lang") String lang,
                                                               @FieldMap Map<String, String> params,
                                                               @FieldMap Map<String, String> common_params
    );

    /**
     * The paging values are strings, so the caller formats the numbers itself. For example, page
     * "2" with yazar_per_page "20" is sent as yazar_per_page=20&page=2, followed by lang and the
     * map entries.
     */
    @FormUrlEncoded
    @POST("v.2.0/getYazarlar/")
    Call<ServiceRootObject<ServiceObjectYazar>> getYazarList(@Field("yazar_per_page") String yazar_per_page,
                                                             @Field("page") String page,
                                                             @Field("lang") String lang,
                                                             @FieldMap Map<String, String> params,
                                                             @FieldMap Map<String, String> common_params
    );

    /**
     * Only the annotation strings YazarIDs and FavYazar reach the server, not the Java parameter
     * names. Each value is one form field, and form encoding percent-escapes any separator
     * characters inside it.
     */
    @FormUrlEncoded
    @POST("v.2.0/getDailyYazi/")
    Call<ServiceRootObject<ServiceObjectYazi>> getDailyYazi(@Field("YazarIDs") String yazarids,
                                                            @Field("FavYazar") String fav,
                                                            @FieldMap Map<String, String> params,
                                                            @FieldMap Map<String, String> common_params
    );

    /**
     * Same field names and the same ServiceRootObject<ServiceObjectYazi> payload as getDailyYazi;
     * only the path differs.
     */
    @FormUrlEncoded
    @POST("v.2.0/getLast5Yazi/")
    Call<ServiceRootObject<ServiceObjectYazi>> getLast5Yazi(@Field("YazarIDs") String yazarids,
                                                            @Field("FavYazar") String fav,
                                                            @FieldMap Map<String, String> params,
                                                            @FieldMap Map<String, String> common_params
    );

    /**
     * The body holds gazeteID, yazarID, catID, lang, page and yazi_per_page, then the params
     * entries, then the yazar_pairs value under the name property_pairs_json, then common_params.
     * Passing null for any of the single fields leaves that key out, so a caller sends only the
     * filters it needs.
     */
    @FormUrlEncoded
    @POST("v.2.0/getThemAll/")
    Call<ServiceRootObject<ServiceObjectYazi>> getThemAll(@Field("gazeteID") String gazeteID,
                                                          @Field("yazarID") String yazarID,
                                                          @Field("catID") String catID,
                                                          @Field("lang") String lang,
                                                          @Field("page") String page,
                                                          @Field("yazi_per_page") String yazi_per_page,
                                                          @FieldMap Map<String, String> params,
                                                          @Field("property_pairs_json") String yazar_pairs,
                                                          @FieldMap Map<String, String> common_params
    );

    /**
     * Fetches one item by ID and, unlike the list calls, decodes into ServiceObjectYaziDetail.
     */
    @FormUrlEncoded
    @POST("v.2.0/getYazi/")
    Call<ServiceRootObject<ServiceObjectYaziDetail>> getYazi(@Field("ID") String ID,
                                                             @Field("lang") String lang,
                                                             @FieldMap Map<String, String> params,
                                                             @FieldMap Map<String, String> common_params
    );

    /**
     * This is the only path without the v.2.0 prefix and the only form call that sends no maps,
     * just payload. Its response is read as a bare ServiceObjectToken, not inside
     * ServiceRootObject.
     */
    @FormUrlEncoded
    @POST("getToken/")
    Call<ServiceObjectToken> getToken(@Field("payload") String payload);

    /**
     * The uid argument is sent under the name UserID; a null uid drops the field instead of
     * sending an empty value.
     */
    @FormUrlEncoded
    @POST("v.2.0/getUserInfo/")
    Call<ServiceRootObject<ServiceObjectUserInfo>> getUserInfo(@Field("UserID") String uid,
                                                               @FieldMap Map<String, String> params,
                                                               @FieldMap Map<String, String> common_params
    );

    /**
     * Decodes into ServiceRootObject<ServiceObjectYazi>, the same response model as getDailyYazi
     * and getThemAll.
     */
    @FormUrlEncoded
    @POST("v.2.0/getUserSaved/")
    Call<ServiceRootObject<ServiceObjectYazi>> getUserSaved(@Field("UserID") String uid,
                                                            @FieldMap Map<String, String> params,
                                                            @FieldMap Map<String, String> common_params
    );

    /**
     * Same fields and payload type as getUserSaved; only the path differs.
     */
    @FormUrlEncoded
    @POST("v.2.0/getUserHistory/")
    Call<ServiceRootObject<ServiceObjectYazi>> getUserHistory(@Field("UserID") String uid,
                                                              @FieldMap Map<String, String> params,
                                                              @FieldMap Map<String, String> common_params
    );

    /**
     * Same UserID-plus-maps body as getUserInfo, read into ServiceObjectUserActivity.
     */
    @FormUrlEncoded
    @POST("v.2.0/getUserActivity/")
    Call<ServiceRootObject<ServiceObjectUserActivity>> getUserActivity(@Field("UserID") String uid,
                                                                       @FieldMap Map<String, String> params,
                                                                       @FieldMap Map<String, String> common_params
    );

    /**
     * The auth string is put into the Authorization header exactly as given, and a null value
     * omits the header. The body carries only the two maps, so with both maps empty it is empty.
     * The account and subscription calls decode into ServiceRootObjectSimple rather than
     * ServiceRootObject.
     */
    @FormUrlEncoded
    @POST("v.2.0/account/login/")
    Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountLogin(@Header("Authorization") String auth,
                                                                   @FieldMap Map<String, String> params,
                                                                   @FieldMap Map<String, String> common_params
    );

    /**
     * adsoyad is the only explicit form field, and the header is handled as in accountLogin.
     */
    @FormUrlEncoded
    @POST("v.2.0/account/register/")
    Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountRegister(@Header("Authorization") String auth,
                                                                      @Field("adsoyad") String adsoyad,
                                                                      @FieldMap Map<String, String> params,
                                                                      @FieldMap Map<String, String> common_params
    );

    /**
     * The one account call without an Authorization header; only email and the map entries are
     * sent.
     */
    @FormUrlEncoded
    @POST("v.2.0/account/forgotPassword/")
    Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountForgotPassword(@Field("email") String email,
                                                                            @FieldMap Map<String, String> params,
                                                                            @FieldMap Map<String, String> common_params
    );

    /**
     * Retrofit adds no scheme prefix to the header, so any prefix the server expects has to be
     * part of bearerToken already.
     */
    @FormUrlEncoded
    @POST("v.2.0/account/addDevice/")
    Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountAddDevice(@Header("Authorization") String bearerToken,
                                                                       @Field("DeviceID") String deviceId,
                                                                       @FieldMap Map<String, String> params,
                                                                       @FieldMap Map<String, String> common_params
    );

    /**
     * new_userpass travels form-encoded in the request body, not in the URL or a header.
     */
    @FormUrlEncoded
    @POST("v.2.0/account/changePassword/")
    Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountChangePassword(@Header("Authorization") String bearerToken,
                                                                            @Field("new_userpass") String userPass,
                                                                            @FieldMap Map<String, String> params,
                                                                            @FieldMap Map<String, String> common_params
    );

    /**
     * Decodes into the same ServiceObjectLogin payload type as the other account calls.
     */
    @FormUrlEncoded
    @POST("v.2.0/account/getDevices/")
    Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountGetDevices(@Header("Authorization") String bearerToken,
                                                                        @FieldMap Map<String, String> params,
                                                                        @FieldMap Map<String, String> common_params
    );

    /**
     * Same header and DeviceID layout as accountAddDevice; only the path differs.
     */
    @FormUrlEncoded
    @POST("v.2.0/account/removeDevice/")
    Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountRemoveDevice(@Header("Authorization") String bearerToken,
                                                                          @Field("DeviceID") String deviceId,
                                                                          @FieldMap Map<String, String> params,
                                                                          @FieldMap Map<String, String> common_params
    );

    /**
     * DeviceID comes first in the body, then params and common_params, with the token in the
     * header.
     */
    @FormUrlEncoded
    @POST("v.2.0/subscription/check/")
    Call<ServiceRootObjectSimple<ServiceObjectSubscription>> subscriptionCheck(@Header("Authorization") String bearerToken,
                                                                               @Field("DeviceID") String DeviceID,
                                                                               @FieldMap Map<String, String> params,
                                                                               @FieldMap Map<String, String> common_params
    );

    /**
     * Same header and field layout as subscriptionCheck; only the path differs.
     */
    @FormUrlEncoded
    @POST("v.2.0/subscription/cancel/")
    Call<ServiceRootObjectSimple<ServiceObjectSubscription>> subscriptionCancel(@Header("Authorization") String bearerToken,
                                                                                @Field("DeviceID") String DeviceID,
                                                                                @FieldMap Map<String, String> params,
                                                                                @FieldMap Map<String, String> common_params
    );

    /**
     * No Authorization header is sent. data and signature are percent-encoded by the form
     * encoding, so they must be passed unescaped, or they would be encoded twice.
     */
    @FormUrlEncoded
    @POST("v.2.0/subscription/verifyHuaweiIAP/")
    Call<ServiceRootObjectSimple<ServiceObjectHuaweiSubscription>> subscriptionCheckHuawei(@Field("data") String data,
                                                                                           @Field("signature") String signature,
                                                                                           @FieldMap Map<String, String> params,
                                                                                           @FieldMap Map<String, String> common_params
    );

    /**
     * duration is written before DeviceID. Both are strings, so a numeric duration is formatted by
     * the caller.
     */
    @FormUrlEncoded
    @POST("v.2.0/subscription/create/")
    Call<ServiceRootObjectSimple<ServiceObjectSubscription>> subscriptionCreate(@Header("Authorization") String bearerToken,
                                                                                @Field("duration") String duration,
                                                                                @Field("DeviceID") String DeviceID,
                                                                                @FieldMap Map<String, String> params,
                                                                                @FieldMap Map<String, String> common_params
    );

    /**
     * The int and boolean fields are written as their string forms: full_content 1, top_news true
     * and top_news_hour 24 become full_content=1&top_news=true&top_news_hour=24. Primitives cannot
     * be null, so these three keys are always sent, while a null min, max, sid, ID or catID is
     * left out.
     */
    @FormUrlEncoded
    @POST("v.2.0/getNews/")
    Call<ServiceRootObject<ServiceObjectNews>> getNews(@Field("min") String min,
                                                       @Field("max") String max,
                                                       @Field("lang") String lang,
                                                       @Field("sid") String sid,
                                                       @Field("ID") String id,
                                                       @Field("catID") String catid,
                                                       @Field("full_content") int fullcontent,
                                                       @Field("top_news") boolean topnews,
                                                       @Field("top_news_hour") int topnewshour,
                                                       @FieldMap Map<String, String> params,
                                                       @FieldMap Map<String, String> common_params
    );

    /**
     * Same lang-plus-maps body as getCategories, read into ServiceObjectNewsSources.
     */
    @FormUrlEncoded
    @POST("v.2.0/getNewsSources/")
    Call<ServiceRootObject<ServiceObjectNewsSources>> getNewsSources(@Field("lang") String lang,
                                                                     @FieldMap Map<String, String> params,
                                                                     @FieldMap Map<String, String> common_params
    );

    /**
     * AppID and YaziID precede the map entries, and the wrapper is declared without a type
     * argument.
     */
    @FormUrlEncoded
    @POST("v.2.0/putUserSaved/")
    Call<ServiceRootObjectSimple> putUserSaved(@Field("AppID") String AppID,
                                               @Field("YaziID") String YaziID,
                                               @FieldMap Map<String, String> params,
                                               @FieldMap Map<String, String> common_params
    );

    @FormUrlEncoded
    @POST("v.2.0/getContentWithMercury/")
    Call<ServiceObjectMercury> getContentWithMercury(@Field("url") String url,
                                                     @Field("v2") int v2,
                                                     @Field("lang") String lang,
                                                     @FieldMap Map<String, String> headers
    );

    /**
     * clear is a primitive and is always sent, while a null YaziID or YaziIDs drops that key. For
     * example, clear 0 with YaziID "15" and YaziIDs null sends clear=0&YaziID=15 after AppID and
     * UserID.
     */
    @FormUrlEncoded
    @POST("v.2.0/deleteUserHistory/")
    Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> deleteUserHistory(@Field("AppID") String AppID,
                                                                              @Field("UserID") String UserID,
                                                                              @Field("clear") int clear,
                                                                              @Field("YaziID") String YaziID,
                                                                              @Field("YaziIDs") String YaziIDs,
                                                                              @FieldMap Map<String, String> params,
                                                                              @FieldMap Map<String, String> common_params
    );

    /**
     * Identical field set to deleteUserHistory, with the same ServiceObjectDeleteUserHistory
     * payload; only the path differs.
     */
    @FormUrlEncoded
    @POST("v.2.0/deleteUserSaved/")
    Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> deleteUserSaved(@Field("AppID") String AppID,
                                                                            @Field("UserID") String UserID,
                                                                            @Field("clear") int clear,
                                                                            @Field("YaziID") String YaziID,
                                                                            @Field("YaziIDs") String YaziIDs,
                                                                            @FieldMap Map<String, String> params,
                                                                            @FieldMap Map<String, String> common_params
    );

    /**
     * Same fields and payload type as deleteUserHistory and deleteUserSaved; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("v.2.0/deleteUserActivity/")
    Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> deleteUserActivity(@Field("AppID") String AppID,
                                                                               @Field("UserID") String UserID,
                                                                               @Field("clear") int clear,
                                                                               @Field("YaziID") String YaziID,
                                                                               @Field("YaziIDs") String YaziIDs,
                                                                               @FieldMap Map<String, String> params,
                                                                               @FieldMap Map<String, String> common_params
    );

    /**
     * emoji is an int and is always present. The comment text is form-encoded as UTF-8, so
     * non-ASCII letters and reserved characters go out as %XX escapes.
     */
    @FormUrlEncoded
    @POST("v.2.0/putComment/")
    Call<ServiceRootObjectSimple<ServiceObjectPutComment>> putComment(@Field("AppID") String AppID,
                                                                      @Field("yid") String yid,
                                                                      @Field("yz") String yz,
                                                                      @Field("gz") String gz,
                                                                      @Field("user") String user,
                                                                      @Field("emoji") int emoji,
                                                                      @Field("comment") String comment,
                                                                      @FieldMap Map<String, String> params,
                                                                      @FieldMap Map<String, String> common_params
    );

    /**
     * Only common_params follows the two explicit fields; there is no params map here. A null
     * afterId omits the key.
     */
    @FormUrlEncoded
    @POST("v.2.0/getComments/")
    Call<ServiceRootObject<ServiceObjectCommentMain>> getComments(@Field("afterId") String afterId,
                                                                  @Field("lang") String lang,
                                                                  @FieldMap Map<String, String> common_params
    );

    /**
     * ts is a boxed Long, so unlike the int fields elsewhere a null timestamp drops the key, and a
     * value of 42 goes out as ts=42.
     */
    @FormUrlEncoded
    @POST("v.2.0/getYaziActivity/")
    Call<ServiceRootObject<ServiceObjectYaziActivity>> getYaziActivity(@Field("YaziID") String YaziID,
                                                                       @Field("ts") Long timestamp,
                                                                       @FieldMap Map<String, String> params,
                                                                       @FieldMap Map<String, String> common_params
    );

    /**
     * id and message follow AppID and UserID, then only common_params; the response is the untyped
     * ServiceRootObject wrapper.
     */
    @FormUrlEncoded
    @POST("v.2.0/deleteComment/")
    Call<ServiceRootObject> deleteComment(@Field("AppID") String AppID,
                                          @Field("UserID") String UserID,
                                          @Field("id") String id,
                                          @Field("message") String message,
                                          @FieldMap Map<String, String> common_params
    );

    /**
     * The path is putUser. property_pairs_json is a single string field, so any structure must
     * already be encoded into it, and the form encoding then escapes its quotes and braces.
     */
    @FormUrlEncoded
    @POST("v.2.0/putUser/")
    Call<ServiceRootObject> putUserPushNotificationToken(@Field("property_pairs_json") String property_pairs_json,
                                                         @FieldMap Map<String, String> params,
                                                         @FieldMap Map<String, String> common_params
    );

    /**
     * email and message are sent before the map entries and decoded into the untyped
     * ServiceRootObject.
     */
    @FormUrlEncoded
    @POST("v.2.0/putContactForm/")
    Call<ServiceRootObject> putContactForm(@Field("email") String email,
                                           @Field("message") String message,
                                           @FieldMap Map<String, String> params,
                                           @FieldMap Map<String, String> common_params
    );

    /**
     * Five explicit fields precede the maps. A null for any of them drops that key, so only the
     * non-null preferences are sent.
     */
    @FormUrlEncoded
    @POST("v.2.0/putUserPref/")
    Call<ServiceRootObjectSimple<ServiceObjectPutUserPref>> putUserPref(@Field("AppID") String AppID,
                                                                        @Field("Language_Chosen") String Language_Chosen,
                                                                        @Field("Country_Chosen") String Country_Chosen,
                                                                        @Field("NotificationSuggestions") String NotificationSuggestions,
                                                                        @Field("NotificationTopics") String NotificationTopics,
                                                                        @FieldMap Map<String, String> params,
                                                                        @FieldMap Map<String, String> common_params
    );

    /**
     * The Object type argument gives the payload no specific model class, while the request
     * follows the usual explicit-fields-then-maps order.
     */
    @FormUrlEncoded
    @POST("v.2.0/putYazarCategory/")
    Call<ServiceRootObjectSimple<Object>> putYazarCategory(@Field("yid") String yid,
                                                           @Field("cid") String cid,
                                                           @Field("lang") String lang,
                                                           @FieldMap Map<String, String> params,
                                                           @FieldMap Map<String, String> common_params
    );

}
