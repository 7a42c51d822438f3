/*
 * Holds the guideline-details reply: identity and naming fields, three code lists, revisions,
 * display components and a favourite flag. It implements Serializable, so an instance can be
 * written with Java serialization. That also requires every list element to be serializable, as
 * Drg_Icd10_Procs_Model and MobileComponent are.
 */
package com.lorlavia.apollo.Model;

import java.io.Serializable;
import java.util.List;

public class GuidelineDetails_Model implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
     * renaming a field changes that value, and copies serialized earlier then fail to deserialize.
     */
    int GuidelineID;
    String Title;
    String ProductName;
    String EditionName;
    String CategoryName;
    String Code;
    int ProductID;
    int ProductGroupID;
    /**
     * The list fields stay null when their keys are absent. The getters return these same lists,
     * so a caller's edits change this object.
     */
    List<Revision> Revisions;
    List<Drg_Icd10_Procs_Model> Drg;
    List<Drg_Icd10_Procs_Model> Icd10;
    List<Drg_Icd10_Procs_Model> Procs;
    /**
     * The JSON key is IsFavouriteAdded. The accessors drop the Is prefix, which does not matter to
     * Gson because it reads fields, not methods.
     */
    boolean IsFavouriteAdded;
    List<MobileComponent> MobileComponents;


    public List<MobileComponent> getMobileComponents() {
        return MobileComponents;
    }

    public void setMobileComponents(List<MobileComponent> mobileComponents) {
        MobileComponents = mobileComponents;
    }

    public List<Drg_Icd10_Procs_Model> getDrg() {
        return Drg;
    }

    public void setDrg(List<Drg_Icd10_Procs_Model> drg) {
        Drg = drg;
    }

    public List<Drg_Icd10_Procs_Model> getIcd10() {
        return Icd10;
    }

    public void setIcd10(List<Drg_Icd10_Procs_Model> icd10) {
        Icd10 = icd10;
    }

    public List<Drg_Icd10_Procs_Model> getProcs() {
        return Procs;
    }

    public void setProcs(List<Drg_Icd10_Procs_Model> procs) {
        Procs = procs;
    }

    public int getGuidelineID() {
        return GuidelineID;
    }

    public void setGuidelineID(int guidelineID) {
        GuidelineID = guidelineID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getEditionName() {
        return EditionName;
    }

    public void setEditionName(String editionName) {
        EditionName = editionName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public int getProductGroupID() {
        return ProductGroupID;
    }

    public void setProductGroupID(int productGroupID) {
        ProductGroupID = productGroupID;
    }

    public List<Revision> getRevisions() {
        return Revisions;
    }

    public void setRevisions(List<Revision> revisions) {
        Revisions = revisions;
    }

    public boolean isFavouriteAdded() {
        return IsFavouriteAdded;
    }

    public void setFavouriteAdded(boolean favouriteAdded) {
        IsFavouriteAdded = favouriteAdded;
    }
}
