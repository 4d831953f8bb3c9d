package pl.solvelor.calcpricekg.model;

/**
 * Plain holder for one saved calculation. Every field, numbers included, is kept as text, matching
 * the TEXT columns of the saved table.
 */
public class Calculation {
    public String position;
    public String name;
    public String quantity;
    public String unit;
    public String price;
    public String pricePer;
    /**
     * Holds the localized price-per label, which is stored in the groupName column.
     */
    public String group;

    /**
     * POJO model of single calculation
     * @param position (String) - position on list of calculation
     * @param name (String) - name of product
     * @param quantity (String) - quantity of product - in common unit
     * @param unit (String) - short name of unit - gram/kg/piece etc.
     * @param price (String) - price of product
     * @param pricePer (String) - price for one common unit (like 1 kg, 1 liter, 1 piece etc)
     * @param group (String) - group of unit
     */
    public Calculation(String position, String name, String quantity, String unit, String price, String pricePer, String group) {
        this.position = position;
        this.name = name;
        this.quantity = quantity;
        this.unit = unit;
        this.price = price;
        this.pricePer = pricePer;
        this.group = group;
    }
}
