package com.lorlavia.apollo.Model;

/**
 * One service category of the getServiceCategories list; the search spinners show its name.
 */
public class ServiceCategories_Model {
    int ServiceCategoryID;
    String ServiceCategoryName;

    public int getServiceCategoryID() {
        return ServiceCategoryID;
    }

    public String getServiceCategoryName() {
        return ServiceCategoryName;
    }
}
