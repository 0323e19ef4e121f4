/*
 * Declares the app's whole HTTP surface as a Retrofit service interface. Each method maps to one
 * endpoint, with its path, query parameters, headers and body, and returns an unexecuted Call
 * whose JSON is converted into a model class. Most hotel and guest endpoints return their payload
 * inside the generic Resp wrapper, while some command and lookup endpoints return BaseModel or a
 * bare model instead. Authenticated calls take the session token as the Authorization-Token
 * header. Many endpoints also have a guest overload without that header, and overloads that add a
 * city parameter. A few methods take a full URL at call time instead of a fixed path.
 */
package com.module.api;

import com.google.gson.JsonObject;
import com.module.model.About;
import com.module.model.BaseModel;
import com.module.model.BillType;
import com.module.model.BookItems;
import com.module.model.BookingAndOrderDetail;
import com.module.model.BookingAndOrderDetailList;
import com.module.model.BookingAndOrderList;
import com.module.model.BookingAndOrderListHotel;
import com.module.model.CheckUserArea;
import com.module.model.DealRedeem;
import com.module.model.DealsList;
import com.module.model.DealsListContent;
import com.module.model.DealsMap;
import com.module.model.DealsMapBySpherical;
import com.module.model.EmergencyDetail;
import com.module.model.EmergencyListByType;
import com.module.model.EmergencyType;
import com.module.model.GoodByeMessage;
import com.module.model.HotelActivities;
import com.module.model.HotelAdminUser;
import com.module.model.HotelConciergeSetting;
import com.module.model.HotelConfiguration;
import com.module.model.HotelCurrency;
import com.module.model.HotelDining;
import com.module.model.HotelDiningInMenu;
import com.module.model.HotelInformationV2;
import com.module.model.HotelLanguageList;
import com.module.model.HotelRequestItem;
import com.module.model.HotelRestaurant;
import com.module.model.HotelRestaurantMenuDetail;
import com.module.model.HotelService;
import com.module.model.HotelSetting;
import com.module.model.HotelSouvenir;
import com.module.model.HotelSpa;
import com.module.model.HotelSyncBadges;
import com.module.model.LastVersion;
import com.module.model.LocalMain;
import com.module.model.LocalWhatson;
import com.module.model.LocalWhatsonContent;
import com.module.model.LoginResultModel;
import com.module.model.NotificationDetail;
import com.module.model.Notifications;
import com.module.model.PeopleActivity;
import com.module.model.PhotoLogin;
import com.module.model.ProvinceModel;
import com.module.model.PushNotification;
import com.module.model.RegisterApp;
import com.module.model.RegisterFCM;
import com.module.model.Resp;
import com.module.model.ResponeBookItems;
import com.module.model.Tours;
import com.module.model.ToursContent;
import com.module.model.TranslateSend;
import com.module.model.TranslateText;
import com.module.model.TranslatedLanguage;
import com.module.model.UtilityDetail;
import com.module.model.UtilityListByType;
import com.module.model.UtilityType;
import com.module.model.WhatsOnCity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation through Retrofit.create. Every fixed path here begins with
 * a slash, so it resolves against the host of the configured base URL and drops any path segment
 * the base URL carries. A returned Call does nothing until execute or enqueue is called, and each
 * Call instance runs only once, so a retry needs clone().
 */
public interface ApiEndpointInterface {

    /**
     * Language
     */
    @GET("/api/v1/HotelApp/GetHotelLanguage")
    Call<Resp<HotelLanguageList>> getHotelLanguage();

    /**
     * Same endpoint as the no-argument overload, with the session token added. Retrofit leaves out
     * a header whose value is null, so passing a null token sends the same request as the guest
     * version.
     */
    @GET("/api/v1/HotelApp/GetHotelLanguage")
    Call<Resp<HotelLanguageList>> getHotelLanguage(@Header("Authorization-Token") String token);

    /**
     * Message
     */
    @GET("/api/v1/GuestApp/GetGoodbyeMessage")
    Call<Resp<GoodByeMessage>> getGoodByeMessage(@Query("room_id") int roomId, @Query("country_id") int countryId);

    /**
     * Notification
     */

    @GET("/api/v1/NotificationApp/GetNotification")
    Call<Resp<Notifications>> getNotificationsGuest();

    /**
     * Paged guest variant. The no-argument overload above sends neither page nor limit in its
     * query.
     */
    @GET("/api/v1/NotificationApp/GetNotification")
    Call<Resp<Notifications>> getNotificationsGuest(@Query("page") int page,
                                                    @Query("limit") int limit);

    /**
     * Authenticated variant. Every id and paging value is a primitive int, so all five query
     * values are always sent, zeros included. A caller cannot omit one to mean "not set".
     */
    @GET("/api/v1/NotificationApp/GetNotification")
    Call<Resp<Notifications>> getNotifications(@Header("Authorization-Token") String token,
                                               @Query("country_id") int countryId,
                                               @Query("hotel_id") int hotelId,
                                               @Query("room_id") int roomId,
                                               @Query("page") int page,
                                               @Query("limit") int limit);

    /**
     * Detail lookup on the v2 path. The iDetail argument goes out under the query name noti_id.
     */
    @GET("/api/v2/NotificationApp/GetNotificationDetail")
    Call<Resp<NotificationDetail>> getNotificationsDetail(@Header("Authorization-Token") String token,
                                                          @Query("noti_id") int iDetail,
                                                          @Query("country_id") int countryId);

    /**
     * Takes a caller-built JSON object as the body and, unlike most hotel calls, carries no
     * Authorization-Token header. This interface does not fix the body's field names, so the
     * caller must build them to match the server.
     */
    @POST("/api/v2/HotelApp/HotelLogin")
    Call<Resp<HotelAdminUser>> loginHotel(@Body JsonObject body);

    /**
     * Hotel
     */

    @GET("/api/v2/HotelApp/GetHotel")
    Call<Resp<HotelConfiguration>> getHotelConfiguration(@Header("Authorization-Token") String token,
                                                         @Query("lat") float lat,
                                                         @Query("lng") float lng,
                                                         @Query("hotel_id") int hotel_id,
                                                         @Query("country_id") int countryId,
                                                         @Query("room_id") int room_id);

    /**
     * The token is the only input; no hotel or country id goes into the request.
     */
    @GET("/api/v1/HotelApp/GetHotelCurrency")
    Call<Resp<HotelCurrency>> getHotelCurrency(@Header("Authorization-Token") String token);

    /**
     * Like the currency call, this takes the token as its only input.
     */
    @GET("/api/v1/HotelApp/GetHotelSetting")
    Call<Resp<HotelSetting>> getHotelSetting(@Header("Authorization-Token") String token);

    /**
     * The v2 info lookup is keyed by hotel_info_id and country_id. Both are primitives, so both
     * are always sent.
     */
    @GET("/api/v2/HotelApp/GetHotelInfo")
    Call<Resp<HotelInformationV2>> getHotelInfoV2(@Header("Authorization-Token") String token, @Query("hotel_info_id") int infoId,
                                                  @Query("country_id") int country_id);

    /**
     * Guest banners by coordinates. Retrofit writes floats into the query through their string
     * form, so lat 10.5f is sent as lat=10.5.
     */
    @GET("/api/v1/HotelApp/GetBanners")
    Call<Resp<LocalMain>> getLocalMainGuest(@Query("lat") float lat,
                                            @Query("lng") float lng,
                                            @Query("country_id") int countryId
    );

    /**
     * Adds a city name. Retrofit skips a query parameter whose value is null, so a null city makes
     * this request identical to the overload above.
     */
    @GET("/api/v1/HotelApp/GetBanners")
    Call<Resp<LocalMain>> getLocalMainGuest(@Query("city") String city,
                                            @Query("lat") float lat,
                                            @Query("lng") float lng,
                                            @Query("country_id") int countryId
    );

    /**
     * Authenticated banners, adding the token header and hotel_id to the guest form.
     */
    @GET("/api/v1/HotelApp/GetBanners")
    Call<Resp<LocalMain>> getLocalMain(@Header("Authorization-Token") String token,
                                       @Query("lat") float lat,
                                       @Query("lng") float lng,
                                       @Query("hotel_id") int hotel_id,
                                       @Query("country_id") int countryId
    );

    /**
     * Authenticated form with city. As with the guest pair, a null city and a null token each drop
     * out of the request.
     */
    @GET("/api/v1/HotelApp/GetBanners")
    Call<Resp<LocalMain>> getLocalMain(@Header("Authorization-Token") String token,
                                       @Query("city") String city,
                                       @Query("lat") float lat,
                                       @Query("lng") float lng,
                                       @Query("hotel_id") int hotel_id,
                                       @Query("country_id") int countryId
    );

    /**
     * Sends the device position with the token, and the outcome comes back in CheckUserArea.
     * Nothing here compares positions locally.
     */
    @GET("/api/v1/HotelApp/CheckIfUserInHotelArea")
    Call<Resp<CheckUserArea>> getCheckUserArea(@Header("Authorization-Token") String token,
                                               @Query("lat") float lat,
                                               @Query("lng") float lng
    );

    /**
     * Concierge
     */

    @GET("/api/v1/ConciergeSettings/GetConciergeSettings")
    Call<Resp<HotelConciergeSetting>> getSettingConcierge(@Header("Authorization-Token") String token);

    /**
     * This POST carries its only value, delayTime, in the query string rather than in a body, so
     * Retrofit sends an empty body. The response is a bare BaseModel, not wrapped in Resp.
     */
    @POST("/api/v1/ConciergeSettings/SetConciergeDelayTimeNotification")
    Call<BaseModel> setDelayTimeNotification(@Header("Authorization-Token") String token, @Query("delayTime") int delayTime);

    /**
     * Takes no argument besides the token, so every call sends the identical request. The
     * resulting state is known only from the server's reply.
     */
    @POST("/api/v1/ConciergeSettings/ToggleNotiIncomplete")
    Call<BaseModel> setToggleNotiIncomplete(@Header("Authorization-Token") String token);

    /**
     * First of the v2 detail fetches. Each one takes the token, one section id under its own query
     * name, and country_id, and returns that section's model inside Resp.
     */
    @GET("/api/v2/HotelApp/GetRequestItem")
    Call<Resp<HotelRequestItem>> getHotelItem(@Header("Authorization-Token") String token,
                                              @Query("request_item_id") int item_id,
                                              @Query("country_id") int countryId);

    /**
     * Room service section, keyed by room_service_id.
     */
    @GET("/api/v2/HotelApp/GetRoomService")
    Call<Resp<HotelService>> getHotelService(@Header("Authorization-Token") String token, @Query("room_service_id") int service_id,
                                             @Query("country_id") int countryId);

    /**
     * Restaurant section, keyed by restaurant_id. The detail of a single menu item comes from the
     * next method.
     */
    @GET("/api/v2/HotelApp/GetRestaurant")
    Call<Resp<HotelRestaurant>> getHotelRestaurant(@Header("Authorization-Token") String token, @Query("restaurant_id") int restaurantId,
                                                   @Query("country_id") int countryId);
    /**
     * Item detail uses the generic query name id, unlike the named ids of the section fetches.
     */
    @GET("/api/v2/HotelApp/GetRestaurantItem")
    Call<Resp<HotelRestaurantMenuDetail>> getHotelRestaurantItemDetail(@Header("Authorization-Token") String token, @Query("id") int item_id,
                                                                       @Query("country_id") int countryId);

    /**
     * In-room dining is paged, and page and limit are always sent because they are ints.
     */
    @GET("/api/v2/HotelApp/GetInRoomDine")
    Call<Resp<HotelDining>> getHotelDining(@Header("Authorization-Token") String token, @Query("in_room_dine_id") int inRoomDineId,
                                           @Query("country_id") int countryId, @Query("page") int page,@Query("limit") int limit);

    /**
     * Menu of one in-room dining entry. Its id goes out as in_room_dine_id_content, not
     * in_room_dine_id, so the two ids must not be swapped.
     */
    @GET("/api/v2/HotelApp/GetInRoomDineMenu")
    Call<Resp<HotelDiningInMenu>> getHotelDiningInMenu(@Header("Authorization-Token") String token, @Query("in_room_dine_id_content") int inRoomDineId,
                                                       @Query("country_id") int countryId, @Query("page") int page,@Query("limit") int limit);

    /**
     * Activity section, keyed by activity_id.
     */
    @GET("/api/v2/HotelApp/GetActivity")
    Call<Resp<HotelActivities>> getHotelActivities(@Header("Authorization-Token") String token, @Query("activity_id") int activity_id,
                                                   @Query("country_id") int countryId);
    /**
     * Spa section, keyed by spa_id.
     */
    @GET("/api/v2/HotelApp/GetSpa")
    Call<Resp<HotelSpa>> getHotelSpa(@Header("Authorization-Token") String token, @Query("spa_id") int spa_id,
                                     @Query("country_id") int countryId);

    /**
     * Souvenir section, keyed by souvenir_id.
     */
    @GET("/api/v2/HotelApp/GetSouvenir")
    Call<Resp<HotelSouvenir>> getHotelSouvenir(@Header("Authorization-Token") String token, @Query("souvenir_id") int souvenir_id,
                                               @Query("country_id") int countryId);

    /**
     * A POST with all inputs in the query and no body. activity_id and item_id select the item,
     * and strDate is sent unchanged as dateselet, so its format is whatever the caller builds.
     * Unlike the sections above, it sends no country_id.
     */
    @POST("/api/v1/HotelFacilitiesApp/GetPeopleActivity")
    Call<Resp<PeopleActivity>> getHotelActivitiesPeople(@Header("Authorization-Token") String token, @Query("activity_id") int activity_id
            , @Query("item_id") int item_id, @Query("dateselet") String strDate);

    /**
     * What's-on categories come in four overloads on the same path: with or without the token and
     * hotel_id, and with or without city. This one is the authenticated form without city.
     */
    @GET("/api/v1/LocalApp/GetWhatsOnCategories")
    Call<Resp<LocalWhatson>> getLocalWhatson(@Header("Authorization-Token") String token,
                                             @Query("hotel_id") int hotel_id,
                                             @Query("lat") float lat,
                                             @Query("lng") float lng,
                                             @Query("country_id") int countryId);

    /**
     * Authenticated form with city; a null cityName is dropped from the query.
     */
    @GET("/api/v1/LocalApp/GetWhatsOnCategories")
    Call<Resp<LocalWhatson>> getLocalWhatson(@Header("Authorization-Token") String token,
                                             @Query("city") String cityName,
                                             @Query("hotel_id") int hotel_id,
                                             @Query("lat") float lat,
                                             @Query("lng") float lng,
                                             @Query("country_id") int countryId);

    /**
     * Guest form, with no token header and no hotel_id.
     */
    @GET("/api/v1/LocalApp/GetWhatsOnCategories")
    Call<Resp<LocalWhatson>> getLocalWhatsonGuest(@Query("lat") float lat,
                                                  @Query("lng") float lng,
                                                  @Query("country_id") int countryId);

    /**
     * Guest form with city; a null cityName leaves it equal to the overload above.
     */
    @GET("/api/v1/LocalApp/GetWhatsOnCategories")
    Call<Resp<LocalWhatson>> getLocalWhatsonGuest(@Query("city") String cityName,
                                                  @Query("lat") float lat,
                                                  @Query("lng") float lng,
                                                  @Query("country_id") int countryId);

    /**
     * What's-on entries for one category on the v3 path, paged and located by lat and lng.
     */
    @GET("/api/v3/LocalApp/GetWhatsOn")
    Call<Resp<LocalWhatsonContent>> getLocalWhatsonContent(@Header("Authorization-Token") String token, @Query("categories_id") int whats_id,
                                                           @Query("page") int page, @Query("limit") int limit,
                                                           @Query("lat") float lat,
                                                           @Query("lng") float lng,
                                                           @Query("country_id") int countryId);

    /**
     * Same request as above with city added. Retrofit appends query values in parameter order, so
     * city lands between categories_id and page.
     */
    @GET("/api/v3/LocalApp/GetWhatsOn")
    Call<Resp<LocalWhatsonContent>> getLocalWhatsonContent(@Header("Authorization-Token") String token, @Query("categories_id") int whats_id,
                                                           @Query("city") String cityName,
                                                           @Query("page") int page, @Query("limit") int limit,
                                                           @Query("lat") float lat,
                                                           @Query("lng") float lng,
                                                           @Query("country_id") int countryId);

    /**
     * Tour categories for one hotel and country.
     */
    @GET("/api/v1/TourApp/GetTourCategorise")
    Call<Resp<Tours>> getTours(@Header("Authorization-Token") String token, @Query("hotel_id") int hotel_id,
                               @Query("country_id") int countryId);
    /**
     * Tours of one category, selected by tours_id and paged with page and limit.
     */
    @GET("/api/v1/TourApp/GetTourByCategory")
    Call<Resp<ToursContent>> getToursContent(@Header("Authorization-Token") String token, @Query("tours_id") int tours_id,
                                             @Query("page") int page, @Query("limit") int limit, @Query("country_id") int country_id);
    /**
     * The API get list of dealsMap
     *
     */
    @GET("/api/v1/DealApp/GetAll")
    Call<Resp<DealsMap>> getDealsMap(@Header("Authorization-Token") String token, @Query("hotel_id") int id_hotel,
                                     @Query("country_id") int countryId);

    /**
     * The API get list of DealsMapBySpherical
     *
     */
    @GET("/api/v1/DealApp/GetDealsBySpherical")
    Call<Resp<DealsMapBySpherical>> getDealsMapBySpherical(@Header("Authorization-Token") String token, @Query("hotel_id") int id_hotel,
                                                           @Query("latitude") double latitude, @Query("longitude") double longitude,
                                                           @Query("radius") int radius, @Query("country_id") int countryId);

    /**
     * The API get list of deal categories
     *
     */
    @GET("/api/v1/DealApp/GetDealCategories")
    Call<Resp<DealsList>> getDealsList(@Header("Authorization-Token") String token, @Query("hotel_id") int id_hotel,
                                       @Query("country_id") int countryId);

    /**
     * The API get list of deals with categories
     *
     */
    @GET("/api/v1/DealApp/GetDealByCategories")
    Call<Resp<DealsListContent>> getDealsListContent(@Header("Authorization-Token") String token, @Query("deals_id") int deals_id,
                                                     @Query("page") int page, @Query("limit") int limit, @Query("country_id") int countryId);

    /**
     * Unlike the other deal calls, this one sends no token, takes deal_id as a String, and returns
     * DealRedeem directly rather than inside Resp. Its path lies outside the /api tree.
     */
    @GET("/v2/595e1275100000aa017c18ac")
    Call<DealRedeem> getDealsRedeem(@Query("deal_id") String deals_id);

    /**
     * Push notification
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v1/Common/PushNotification")
    Call<BaseModel> pushNotification(@Header("Authorization-Token") String Authorization_Token, @Body PushNotification pushNoti);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("")
    Call<ResponseBody> getPhotoBitmap(@Url String url);

    /**
     * Book items
     */

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v1/BookApp/BookItems")
    Call<Resp<ResponeBookItems>> setBookingItems(@Header("Authorization-Token") String Authorization_Token, @Body BookItems bookItems);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v1/BroadcastApp/DeleteBroadcastRoom")
    Call<BaseModel> setDelBroadcastNotification(@Header("Authorization-Token") String Authorization_Token, @Body JsonObject body);

    /**
     * The only input is the token, and About comes back inside Resp.
     */
    @GET("/api/v1/AboutHandigo/GetAbout")
    Call<Resp<About>> getAbout(@Header("Authorization-Token") String Authorization_Token);

    /**
     * FCM
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v1/GuestApp/RegisterFCM")
    Call<RegisterFCM> RegisterTokenFCM(@Header("Authorization-Token") String Authorization_Token, @Body JsonObject body);

    /**
     * Mirror of RegisterTokenFCM at the UnRegisterFCM path, with the same header and body types
     * and the same bare RegisterFCM result.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v1/GuestApp/UnRegisterFCM")
    Call<RegisterFCM> unRegisterTokenFCM(@Header("Authorization-Token") String Authorization_Token, @Body JsonObject body);


    /**
     * Paged list of bookings and orders, filtered by the content_type string. A null content_type
     * drops that filter from the query.
     */
    @GET("/api/v1/BookApp/GetAllBookAndOrders")
    Call<Resp<BookingAndOrderListHotel>> getAllBookingAndOrders(@Header("Authorization-Token") String Authorization_Token, @Query("content_type") String content_type,
                                                                @Query("page") int page, @Query("limit") int limit, @Query("country_id") int country_id);

    /**
     * Takes only the token and country_id, and returns BookingAndOrderList, a different model from
     * the paged BookingAndOrderListHotel above.
     */
    @GET("/api/v1/BookApp/GetBookAndOrders")
    Call<Resp<BookingAndOrderList>> getBookingAndOrder(@Header("Authorization-Token") String Authorization_Token, @Query("country_id") int country_id);

    /**
     * Bill types need only the token.
     */
    @GET("/api/v1/BookApp/GetBillType")
    Call<Resp<BillType>> getBillType(@Header("Authorization-Token") String Authorization_Token);

    /**
     * Both bill commands take a caller-built JSON body and return a bare BaseModel. This interface
     * does not fix the body's fields.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v1/BookApp/SetBillStatus")
    Call<BaseModel> setBillStatus(@Header("Authorization-Token") String Authorization_Token, @Body JsonObject body);

    /**
     * Same request shape as setBillStatus, at the SetCompletedBill path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/v1/BookApp/SetCompletedBill")
    Call<BaseModel> setCompletedBill(@Header("Authorization-Token") String Authorization_Token, @Body JsonObject body);

    /**
     * Hotel Translate
     */

    // get code lang
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/GetCodeLanguage")
    Call<Resp<TranslatedLanguage>> getCodeLanguage(@Body JsonObject body);

    /**
     * Parses the detail as a single BookingAndOrderDetail. The overload below requests the
     * identical URL, so the choice between them depends on the JSON shape the caller expects.
     */
    @GET("/api/v2/BookApp/GetBookAndOrderDetail")
    Call<Resp<BookingAndOrderDetail>> getBookingAndOrderDetail(@Header("Authorization-Token") String Authorization_Token,
                                                               @Query("bill_id") int id, @Query("country_id") int country_id);

    // same endpoint as getBookingAndOrderDetail, parsed as a list model
    @GET("/api/v2/BookApp/GetBookAndOrderDetail")
    Call<Resp<BookingAndOrderDetailList>> getBookingAndOrderDetailList(@Header("Authorization-Token") String Authorization_Token,
                                                                       @Query("bill_id") int id, @Query("country_id") int country_id);

    /**
     * Sends a TranslateSend object through the converter as the JSON body, with no token header.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/Translate")
    Call<Resp<TranslateText>> translate(@Body TranslateSend json);

    /**
     * Same parameters and response model as getAllBookingAndOrders, but at the
     * GetAllNonExpiredBookAndOrders path.
     */
    @GET("/api/v1/OrderSummaryApp/GetAllNonExpiredBookAndOrders")
    Call<Resp<BookingAndOrderListHotel>> getAllNonExpiredBookingAndOrders(@Header("Authorization-Token") String Authorization_Token, @Query("content_type") String content_type,
                                                                          @Query("page") int page, @Query("limit") int limit, @Query("country_id") int country_id);

    /**
     * Login scan
     */
    @GET("/api/v1/Common/GetPhotoScanQR")
    Call<Resp<PhotoLogin>> getPhotoScanQR(@Query("service_type") int service_type);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("")
    Call<LoginResultModel> getPhotoReference(@Url String url);

    /**
     * Latest-version check by app_type and device_type, sent without a token.
     */
    @GET("/api/v1/AppVersion/GetLatestVersion")
    Call<Resp<LastVersion>> getLastVersion(@Query("app_type") int app_type, @Query("device_type") int device_type);

    /**
     * Adds service_type. All three values are ints, so the two overloads differ only in whether
     * service_type appears in the query.
     */
    @GET("/api/v1/AppVersion/GetLatestVersion")
    Call<Resp<LastVersion>> getLastVersion(@Query("app_type") int app_type, @Query("device_type") int device_type, @Query("service_type") int service_type);

    /**
     * Register is a POST with its inputs in the query and no token. A null ref_code is left out of
     * the request.
     */
    @POST("/api/v1/GuestApp/Register")
    Call<Resp<RegisterApp>> getRegisterApp(@Query("ref_code") String ref_code, @Query("lat") float lat, @Query("lng") float lng);

    /**
     * Logout sends only the token header and an empty POST body.
     */
    @POST("/api/v1/GuestApp/LogoutApp")
    Call<BaseModel> getLogoutApp(@Header("Authorization-Token") String Authorization_Token);

    /**
     * Province data from a caller-supplied URL, converted straight into ProvinceModel without the
     * Resp wrapper.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("")
    Call<ProvinceModel> getProvince(@Url String url);

    /**
     * This lookup and the emergency and utility lookups below all run without a token. This one
     * lists the emergency support types.
     */
    @GET("/api/v1/LocalApp/GetEmergencySupportTypes")
    Call<Resp<EmergencyType>> getEmergencyType();

    /**
     * Contacts of one type near lat and lng, paged. type is a String, so a null type is omitted
     * from the query.
     */
    @GET("/api/v1/LocalApp/GetEmergencyContacts")
    Call<Resp<EmergencyListByType>> getEmergencyListByType(@Query("lat") float lat,
                                                           @Query("lng") float lng, @Query("type") String type,@Query("page") int page,@Query("limit") int limit);

    /**
     * Detail keyed by a String place_id.
     */
    @GET("/api/v1/LocalApp/GetEmergencyContactDetail")
    Call<Resp<EmergencyDetail>> getEmergencyDetail(@Query("place_id") String place_id);


    /**
     * Utility types, with the same shape as the emergency type list.
     */
    @GET("/api/v1/LocalApp/GetUtilitySupportTypes")
    Call<Resp<UtilityType>> getUtilityType();

    /**
     * Same parameters as getEmergencyListByType, at the utility contacts path.
     */
    @GET("/api/v1/LocalApp/GetUtilityContacts")
    Call<Resp<UtilityListByType>> getUtilityListByType(@Query("lat") float lat,
                                                       @Query("lng") float lng,
                                                       @Query("type") String type,
                                                       @Query("page") int page,
                                                       @Query("limit") int limit);

    /**
     * Utility detail keyed by place_id, as for emergency contacts.
     */
    @GET("/api/v1/LocalApp/GetUtilityContactDetail")
    Call<Resp<UtilityDetail>> getUtilityDetail(@Query("place_id") String place_id);

    /**
     * City list for what's-on, with no parameters and no token.
     */
    @GET("/api/v1/LocalApp/GetWhatsOnCities")
    Call<Resp<WhatsOnCity>> getWhatsOnCity();

    /**
     * The boolean goes into the query as is_update_firebase=true or is_update_firebase=false.
     */
    @GET("/api/v1/BroadcastBadgeApp/SyncBadges")
    Call<Resp<HotelSyncBadges>> getHotelSyncBadges(@Header("Authorization-Token") String token
                                                    ,@Query("is_update_firebase") boolean isUpdateFirebase);

}
