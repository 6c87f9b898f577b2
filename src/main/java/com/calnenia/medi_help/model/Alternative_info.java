/*
 * Holds one alternative medicine as parsed from the alternatives response: brand, category,
 * manufacturer, package and unit figures, two ids and a computed saving. Fields are public and
 * also exposed through plain getters and setters. The parser fills every field, while the adapter
 * reads only brand, manufacturer, package quantity and price, and saving.
 */
package com.calnenia.medi_help.model;

public class Alternative_info {

    public String brandName;
    public String category;
    public String d_class;
    public int generic_id;
    public int id;
    public String manufacturer;
    /**
     * Price and quantity are doubles because the parser reads them with getDouble, so whole values
     * display with a trailing .0.
     */
    public double package_price;
    public double package_qty;
    public String package_type;
    public String unitType;
    public double unit_price;
    public double unit_qty;
    /**
     * Percentage saved against the search price, rounded by the parser to at most two decimals.
     * Positive means cheaper and negative means dearer; a search price of 50 against a price of 40
     * gives 20.0.
     */
    public double saving;

    public double getSaving() {
        return saving;
    }

    public void setSaving(double saving) {
        this.saving = saving;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getD_class() {
        return d_class;
    }

    public void setD_class(String d_class) {
        this.d_class = d_class;
    }

    public int getGeneric_id() {
        return generic_id;
    }

    public void setGeneric_id(int generic_id) {
        this.generic_id = generic_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public double getPackage_price() {
        return package_price;
    }

    public void setPackage_price(double package_price) {
        this.package_price = package_price;
    }

    public double getPackage_qty() {
        return package_qty;
    }

    public void setPackage_qty(double package_qty) {
        this.package_qty = package_qty;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public double getUnit_qty() {
        return unit_qty;
    }

    public void setUnit_qty(double unit_qty) {
        this.unit_qty = unit_qty;
    }

}
