/*
 * Holds the getMobileDashboardData_List reply: four guideline lists for recently added, modified
 * and viewed items and favourites, their counts, and in-patient and out-patient product totals.
 * Each field names its JSON key through @SerializedName, so a field can be renamed freely but its
 * key string cannot. Nothing here computes or checks any value; each is stored as the server sent
 * it.
 */
package com.lorlavia.apollo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuidelineVIewFrom_Dashboard_Model {

    @SerializedName("recentAdd")
    @Expose
    private List<Guideline_DashBoard_Chilled_Model> recentAdd = null;
    @SerializedName("recentMod")
    @Expose
    private List<Guideline_DashBoard_Chilled_Model> recentMod = null;
    @SerializedName("recentView")
    @Expose
    private List<Guideline_DashBoard_Chilled_Model> recentView = null;
    @SerializedName("favourites")
    @Expose
    private List<Guideline_DashBoard_Chilled_Model> favourites = null;
    /**
     * The counts are boxed Integer, so a missing key leaves null, and unboxing that into an int
     * throws NullPointerException; check for null first.
     */
    @SerializedName("ModifiedCount")
    @Expose
    private Integer modifiedCount;
    @SerializedName("AddedCount")
    @Expose
    private Integer addedCount;
    @SerializedName("ViewedCount")
    @Expose
    private Integer viewedCount;
    @SerializedName("FavouritesCount")
    @Expose
    private Integer favouritesCount;

    /**
     * The in-patient and out-patient totals are separate keys; nothing here adds them together or
     * compares them with the lists.
     */
    @SerializedName("InPatientProductCount")
    @Expose
    private Integer inPatientProductCount;

    @SerializedName("OutpatinentProductCount")
    @Expose
    private Integer outpatinentProductCount;

    /**
     * The getters return the stored lists directly and may return null. Nothing here ties a count
     * to the size of its list.
     */
    public List<Guideline_DashBoard_Chilled_Model> getFavourites() {
        return favourites;
    }

    public void setFavourites(List<Guideline_DashBoard_Chilled_Model> favourites) {
        this.favourites = favourites;
    }

    public List<Guideline_DashBoard_Chilled_Model> getRecentAdd() {
        return recentAdd;
    }

    public void setRecentAdd(List<Guideline_DashBoard_Chilled_Model> recentAdd) {
        this.recentAdd = recentAdd;
    }

    public List<Guideline_DashBoard_Chilled_Model> getRecentMod() {
        return recentMod;
    }

    public void setRecentMod(List<Guideline_DashBoard_Chilled_Model> recentMod) {
        this.recentMod = recentMod;
    }

    public List<Guideline_DashBoard_Chilled_Model> getRecentView() {
        return recentView;
    }

    public void setRecentView(List<Guideline_DashBoard_Chilled_Model> recentView) {
        this.recentView = recentView;
    }

    public Integer getModifiedCount() {
        return modifiedCount;
    }

    public void setModifiedCount(Integer modifiedCount) {
        this.modifiedCount = modifiedCount;
    }

    public Integer getAddedCount() {
        return addedCount;
    }

    public void setAddedCount(Integer addedCount) {
        this.addedCount = addedCount;
    }

    public Integer getViewedCount() {
        return viewedCount;
    }

    public void setViewedCount(Integer viewedCount) {
        this.viewedCount = viewedCount;
    }

    public Integer getFavouritesCount() {
        return favouritesCount;
    }

    public void setFavouritesCount(Integer favouritesCount) {
        this.favouritesCount = favouritesCount;
    }

    public Integer getInPatientProductCount() {
        return inPatientProductCount;
    }

    public void setInPatientProductCount(Integer inPatientProductCount) {
        this.inPatientProductCount = inPatientProductCount;
    }

    public Integer getOutpatinentProductCount() {
        return outpatinentProductCount;
    }

    public void setOutpatinentProductCount(Integer outpatinentProductCount) {
        this.outpatinentProductCount = outpatinentProductCount;
    }
}
