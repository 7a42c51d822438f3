/*
 * Declares the Retrofit endpoints the app calls on its server, one method per request. Retrofit
 * turns the interface into a proxy, and each method returns a Call that can run only once, by
 * execute or enqueue. Most calls are POSTs with a fixed JSON Content-Type header. Each takes the
 * session token as an authorization header argument and a HashMap body that is serialized as a
 * JSON object. Replies arrive as Model classes, as an untyped JsonElement, or as a raw
 * ResponseBody that the caller must read and close.
 */
package com.lorlavia.apollo.Interfaces;

import com.lorlavia.apollo.Model.CategoryWise_GuidelineList_Model;
import com.lorlavia.apollo.Model.DRG_ICD10_CPT_AdvanceSearch_DataModel;
import com.lorlavia.apollo.Model.DashBoard_AllProductsList_Model;
import com.lorlavia.apollo.Model.GuidelineDetails_Model;
import com.lorlavia.apollo.Model.GuidelineVIewFrom_Dashboard_Model;
import com.lorlavia.apollo.Model.ProductWiseCategoriesList_Model;
import com.lorlavia.apollo.Model.QuickSearchModel;
import com.lorlavia.apollo.Model.RecentQuickSearch_Model;
import com.lorlavia.apollo.Model.ServiceCategories_Model;
import com.lorlavia.apollo.Model.searchProgram_Model;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ApiInterface {
    //Set Up Your PassWord
    @Headers("Content-Type: application/json")
    @POST("api/users/ResetPassword")
    Call<ResponseBody> setPassword(@Body HashMap<String, String> body);


    //Check The Security Answer On Server
    @Headers("Content-Type: application/json")
    @POST("api/users/CheckSecurity")
    Call<ResponseBody> getAnswer(@Body HashMap<String, String> body);


    //Get The Security Question From Server
    @Headers("Content-Type: application/json")
    @POST("api/users/getSecurityQuestion")
    Call<ResponseBody> getQuestion(@Body HashMap<String, String> body);


    //Get Your Preface Data
    @Headers("Content-Type: application/json")
    @POST("api/users/PrefaceConent")
    Call<JsonElement> getPrefaceConent(@Header("authorization") String authorization);


    //Get License Agreement Data
    @Headers("Content-Type: application/json")
    @POST("api/users/LicenseConent")
    Call<JsonElement> getLicenseAgreement(@Header("authorization") String authorization);


    //Get The Programs List For Search
    @Headers("Content-Type: application/json")
    @POST("api/search/Products")
    Call<List<searchProgram_Model>> getSearchPrograms(@Header("authorization") String authorization);


    /**
     * This call has no body, only the token header; the reply's JSON array is converted into a
     * list of ServiceCategories_Model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/users/getUserCategorys")
    Call<List<ServiceCategories_Model>> getServiceCategories(@Header("authorization") String authorization);

    /**
     * The token header and a JSON body built from the map are sent together. If authorization is
     * null, Retrofit leaves the header out rather than sending an empty one.
     */
    @Headers("Content-Type: application/json")
    @POST("api/users/MobileDashboardData")
    Call<JsonElement> getDashBoardData(@Header("authorization") String authorization, @Body HashMap<String, String> body);


    //Getting All Logged in User Products List
    @Headers("Content-Type: application/json")
    @POST("api/users/AllMobileProducts")
    Call<List<DashBoard_AllProductsList_Model>> AllMobileProducts(@Header("authorization") String authorization, @Body HashMap<String, String> body);


    /**
     * The map's keys become the JSON body's keys unchanged, so they must match what the server
     * reads. Each element of the reply array becomes one ProductWiseCategoriesList_Model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/users/AllMobileCategories")
    Call<List<ProductWiseCategoriesList_Model>> ProductsWiseCategory(@Header("authorization") String authorization, @Body HashMap<String, String> body);


    /**
     * Each CategoryWise_GuidelineList_Model in the reply carries its own page, pageSize and
     * TotalRecords values.
     */
    @Headers("Content-Type: application/json")
    @POST("api/users/AllMobileGuidelines")
    Call<List<CategoryWise_GuidelineList_Model>> CategoryWiseGuidelines(@Header("authorization") String authorization, @Body HashMap<String, String> body);


    /**
     * Unlike the list calls, this one returns a single object that holds the code rows, their
     * column list and the paging totals.
     */
    @Headers("Content-Type: application/json")
    @POST("api/users/getCodes")
    Call<DRG_ICD10_CPT_AdvanceSearch_DataModel> getDRG_ICD10_CPT_Data(@Header("authorization") String authorization, @Body HashMap<String, String> body);




    /*-------------------------------------Search Start---------------------------------*/
    @Headers("Content-Type: application/json")
    @POST("api/search/getQuickSearch?")
    Call<QuickSearchModel> quickSearch(@Query("seachCategory") String viewSearch, @Header("authorization") String authorization, @Body HashMap<String, String> body);


    /**
     * Normal search and advance search share QuickSearchModel as their reply type and differ only
     * in path and body. quickSearch also sends a seachCategory query parameter, which Retrofit
     * omits when it is null.
     */
    @Headers("Content-Type: application/json")
    @POST("api/search/getNormalSearch")
    Call<QuickSearchModel> guidelineNormalSearch(@Header("authorization") String authorization, @Body HashMap<String, String> body);


    @Headers("Content-Type: application/json")
    @POST("api/search/getAdvanceSearch")
    Call<QuickSearchModel> guidelineAdvanceSearch(@Header("authorization") String authorization, @Body HashMap<String, String> body);
    /*-------------------------------------Search End---------------------------------*/




    @Headers("Content-Type: application/json")
    @POST("api/users/getRecentSearchMobiles")
    Call<List<RecentQuickSearch_Model>> getRecentSearchMobiles(@Header("authorization") String authorization);


    /**
     * This call is form-encoded, not JSON: the passwords go as the oldPassword, newPassword and
     * CPassword fields, and any null field is left out.
     */
    @FormUrlEncoded
    @POST("api/users/changePassword")
    Call<JsonElement> changePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword, @Field("CPassword") String cpassword, @Header("authorization") String authorization);


    /**
     * The body is empty but the JSON Content-Type header is still sent; the profile comes back as
     * an untyped JsonElement.
     */
    @Headers("Content-Type: application/json")
    @POST("api/users/getProfile")
    Call<JsonElement> getProfile(@Header("authorization") String authorization);


    /**
     * The reply is the full GuidelineDetails_Model: code lists, revisions, components and the
     * favourite flag.
     */
    @Headers("Content-Type: application/json")
    @POST("api/Guidelines/Guideline")
    Call<GuidelineDetails_Model> getGuidelineDetails(@Header("authorization") String authorization, @Body HashMap<String, String> body);


    @Headers("Content-Type: application/json")
    @POST(" api/users/logOut")
    Call<JsonElement> logOut(@Header("authorization") String authorization);


    @Headers("Content-Type: application/json")
    @POST("api/guidelines/MakeFavourite")
    Call<JsonElement> MakeFavourite(@Header("authorization") String authorization, @Body HashMap<String, String> body);


    /**
     * This is the only map typed with Object values, so numbers, lists or nested maps are
     * serialized by their runtime type rather than as strings.
     */
    @Headers("Content-Type: application/json")
    @POST("api/guidelines/contactUS")
    Call<JsonElement> productSubscription(@Header("authorization") String authorization, @Body HashMap<String, Object> body);



    /**
     * The reply is left unconverted, so the caller must read and close it.
     */
    @Headers("Content-Type: application/json")
    @POST("api/guidelines/submitQuestion")
    Call<ResponseBody> submitQuestion(@Header("authorization") String authorization, @Body HashMap<String, String> body);


    @Headers("Content-Type: application/json")
    @POST("api/users/saveProfile")
    Call<JsonElement> saveProfile(@Header("authorization") String authorization, @Body HashMap<String, String> body);


    //Getting DashBoard Data List
    @Headers("Content-Type: application/json")
    @POST("api/users/MobileDashboardData_List")
    Call<GuidelineVIewFrom_Dashboard_Model> getMobileDashboardData_List(@Header("authorization") String authorization);



    //Download Guideline Details
    @Headers("Content-Type: application/json")
    @Streaming
    @POST("api/guidelines/MobileDownloadGuideline")
    Call<ResponseBody> downloadGuideline(@Header("authorization") String authorization, @Body HashMap<String, String> body);


    //Download Guideline Image
    @Headers("Content-Type: application/json")
    @Streaming
    @POST("api/guidelines/DownloadMobileguidelineImage")
    Call<ResponseBody> DownloadMobileGuideLineImage(@Header("authorization") String authorization, @Body HashMap<String, String> body) ;






    //Start Token
    @FormUrlEncoded
    @POST("token")
    Call<JsonElement> attemptLogin(@Field("grant_type") String grant_type, @Field("password") String password, @Field("username") String username, @Field("zone") String zone);
    //End Token

    //Calling AutoSuggestion
    @GET("api/users/getMobileAutofillData")
    @Headers("Content-Type: application/json")
    Call<JsonElement> getSearchSuggestions();


}
