/*
 * Persistent record for one list item, holding a title, description, category, sub-category,
 * sub-items flag and premium value. Extending SugarRecord provides save and find, which the
 * importer uses to look records up by title and cat.
 */
package com.fentara.db;

import com.orm.SugarRecord;

public class Entry extends SugarRecord {
    String Title;

    String Desc;

    String Cat;

    String subCat;

    /**
     * Boxed Boolean, so getHasSub returns null until setHasSub is called.
     */
    Boolean hasSub;

    int Premium;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        this.Desc = desc;
    }

    public String getCat() {
        return Cat;
    }

    public void setCat(String cat) {
        this.Cat = cat;
    }

    public int getPremium() {
        return Premium;
    }

    public void setPremium(int premium) {
        this.Premium = premium;
    }

    public Boolean getHasSub() {
        return hasSub;
    }

    public void setHasSub(Boolean hasSub) {
        this.hasSub = hasSub;
    }

    public String getSubCat() {
        return subCat;
    }

    public void setSubCat(String subCat) {
        this.subCat = subCat;
    }
}
