package com.lorlavia.apollo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickSearchModel_View {

    /**
     * Boxed types keep a missing or null key as null instead of 0 or false. Callers must check
     * before unboxing.
     */
    @SerializedName("GuidelineID")
    @Expose
    private Integer guidelineID;
    @SerializedName("ProductID")
    @Expose
    private Integer productID;
    @SerializedName("EditionID")
    @Expose
    private Integer editionID;
    @SerializedName("CategoryID")
    @Expose
    private Integer categoryID;
    /**
     * Typed as Object, so Gson stores whatever JSON arrives: a String, a Double for any number, a
     * LinkedTreeMap for an object, or null. Casting it to Integer would fail.
     */
    @SerializedName("Rank")
    @Expose
    private Object rank;
    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("EditionName")
    @Expose
    private String editionName;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    @SerializedName("Sentence")
    @Expose
    private Object sentence;
    /**
     * If the key is absent, this stays null. An if on getSubscribed() would then throw
     * NullPointerException when unboxed.
     */
    @SerializedName("Subscribed")
    @Expose
    private Boolean subscribed;
    /**
     * Sent on each row rather than once per response, so every row carries the same count field.
     */
    @SerializedName("TotalRecords")
    @Expose
    private Integer totalRecords;
    /**
     * The code fields below are Object for the same reason as Rank. Read them with instanceof
     * checks or String.valueOf, not with a direct cast.
     */
    @SerializedName("ICD9Code")
    @Expose
    private Object iCD9Code;
    @SerializedName("ICD10Code")
    @Expose
    private Object iCD10Code;
    @SerializedName("CptCode")
    @Expose
    private Object cptCode;
    @SerializedName("DrgCode")
    @Expose
    private Object drgCode;

    /**
     *
     * @return
     * The guidelineID
     */
    public Integer getGuidelineID() {
        return guidelineID;
    }

    /**
     *
     * @param guidelineID
     * The GuidelineID
     */
    public void setGuidelineID(Integer guidelineID) {
        this.guidelineID = guidelineID;
    }

    /**
     *
     * @return
     * The productID
     */
    public Integer getProductID() {
        return productID;
    }

    /**
     *
     * @param productID
     * The ProductID
     */
    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    /**
     *
     * @return
     * The editionID
     */
    public Integer getEditionID() {
        return editionID;
    }

    /**
     *
     * @param editionID
     * The EditionID
     */
    public void setEditionID(Integer editionID) {
        this.editionID = editionID;
    }

    /**
     *
     * @return
     * The categoryID
     */
    public Integer getCategoryID() {
        return categoryID;
    }

    /**
     *
     * @param categoryID
     * The CategoryID
     */
    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    /**
     *
     * @return
     * The rank
     */
    public Object getRank() {
        return rank;
    }

    /**
     *
     * @param rank
     * The Rank
     */
    public void setRank(Object rank) {
        this.rank = rank;
    }

    /**
     *
     * @return
     * The code
     */
    public String getCode() {
        return code;
    }

    /**
     *
     * @param code
     * The Code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The Title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     *
     * @param productName
     * The ProductName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     *
     * @return
     * The editionName
     */
    public String getEditionName() {
        return editionName;
    }

    /**
     *
     * @param editionName
     * The EditionName
     */
    public void setEditionName(String editionName) {
        this.editionName = editionName;
    }

    /**
     *
     * @return
     * The categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     *
     * @param categoryName
     * The CategoryName
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     *
     * @return
     * The sentence
     */
    public Object getSentence() {
        return sentence;
    }

    /**
     *
     * @param sentence
     * The Sentence
     */
    public void setSentence(Object sentence) {
        this.sentence = sentence;
    }

    /**
     *
     * @return
     * The subscribed
     */
    public Boolean getSubscribed() {
        return subscribed;
    }

    /**
     *
     * @param subscribed
     * The Subscribed
     */
    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     *
     * @return
     * The totalRecords
     */
    public Integer getTotalRecords() {
        return totalRecords;
    }

    /**
     *
     * @param totalRecords
     * The TotalRecords
     */
    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     *
     * @return
     * The iCD9Code
     */
    public Object getICD9Code() {
        return iCD9Code;
    }

    /**
     *
     * @param iCD9Code
     * The ICD9Code
     */
    public void setICD9Code(Object iCD9Code) {
        this.iCD9Code = iCD9Code;
    }

    /**
     *
     * @return
     * The iCD10Code
     */
    public Object getICD10Code() {
        return iCD10Code;
    }

    /**
     *
     * @param iCD10Code
     * The ICD10Code
     */
    public void setICD10Code(Object iCD10Code) {
        this.iCD10Code = iCD10Code;
    }

    /**
     *
     * @return
     * The cptCode
     */
    public Object getCptCode() {
        return cptCode;
    }

    /**
     *
     * @param cptCode
     * The CptCode
     */
    public void setCptCode(Object cptCode) {
        this.cptCode = cptCode;
    }

    /**
     *
     * @return
     * The drgCode
     */
    public Object getDrgCode() {
        return drgCode;
    }

    /**
     *
     * @param drgCode
     * The DrgCode
     */
    public void setDrgCode(Object drgCode) {
        this.drgCode = drgCode;
    }

}
