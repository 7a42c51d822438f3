/*
 * Holds one product edition for a search program list: string IDs and names, plus availability,
 * subscription and selection flags. All fields are package-private with plain accessors.
 */
package com.lorlavia.apollo.Model;

public class searchProgram_Model {
    String ProductID;
    String ProductName;
    String EditionID;
    String EditionName;
    /**
     * Primitive booleans, so Available, Subscribed and selected read false until they are set.
     */
    boolean Available;
    boolean Subscribed;
    /**
     * Unlike the capitalised fields, this flag has a lowercase name and is changed only through
     * setSelected.
     */
    boolean selected;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getEditionID() {
        return EditionID;
    }

    public void setEditionID(String editionID) {
        EditionID = editionID;
    }

    public String getEditionName() {
        return EditionName;
    }

    public void setEditionName(String editionName) {
        EditionName = editionName;
    }

    public boolean isAvailable() {
        return Available;
    }

    public void setAvailable(boolean available) {
        Available = available;
    }

    public boolean isSubscribed() {
        return Subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        Subscribed = subscribed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
