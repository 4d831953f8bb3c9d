/*
 * Turns a price paid for a quantity in one of seven units into a price per kilogram, litre or
 * piece, and stores named calculations through MySavedDB. The constructor keys two maps by the
 * localized short unit names, one giving each unit's factor to its base unit and one giving its
 * group key. calculatePricePer and getUnitGroupName look units up by those same strings.
 * saveCalculation reads the saved list, inserts one row positioned at the current row count and
 * reads the list again to decide success; listSavedCalculation holds whichever list was read last.
 */
package pl.solvelor.calcpricekg.my.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.solvelor.calcpricekg.R;
import pl.solvelor.calcpricekg.my.db.MySavedDB;

public class CalculatorPer {
    /**
     * The seven short names in the order getUnits returns them.
     */
    private String[] units = null;
    /**
     * How many base units one of this unit is, e.g. gram 0.001 kg, decagram 0.01 kg, decilitre 0.1
     * l, piece 1.
     */
    private Map<String, Float> unitValue = new HashMap<String, Float>();
    /**
     * Group key for each unit: "per-kg", "per-l" or "per-pcs".
     */
    private Map<String, String> unitGroup = new HashMap<String, String>();
    /**
     * Replaced by saveCalculation, resetSavedList and getListSavedCalculation.
     */
    private ArrayList<Map<String, String>> listSavedCalculation = new ArrayList<Map<String, String>>();
    private Context context = null;

    public String[] getUnits() {
        return this.units;
    }

    public CalculatorPer(Context context) {

        this.context = context;

        // Keys come from string resources, so they follow the current locale; if two short names
        // were equal, the later put would overwrite the earlier one.
        this.units = new String[]{
                context.getString(R.string.unit_gram_short),
                context.getString(R.string.unit_decagram_short),
                context.getString(R.string.unit_kilogram_short),
                context.getString(R.string.unit_milliliter_short),
                context.getString(R.string.unit_decyliter_short),
                context.getString(R.string.unit_liter_short),
                context.getString(R.string.unit_pieces_short),
        };

        this.unitValue.put(context.getString(R.string.unit_gram_short), 0.001f);
        this.unitGroup.put(context.getString(R.string.unit_gram_short), "per-kg");

        this.unitValue.put(context.getString(R.string.unit_decagram_short), 0.01f);
        this.unitGroup.put(context.getString(R.string.unit_decagram_short), "per-kg");

        this.unitValue.put(context.getString(R.string.unit_kilogram_short), 1f);
        this.unitGroup.put(context.getString(R.string.unit_kilogram_short), "per-kg");

        this.unitValue.put(context.getString(R.string.unit_milliliter_short), 0.001f);
        this.unitGroup.put(context.getString(R.string.unit_milliliter_short), "per-l");

        this.unitValue.put(context.getString(R.string.unit_decyliter_short), 0.1f);
        this.unitGroup.put(context.getString(R.string.unit_decyliter_short), "per-l");

        this.unitValue.put(context.getString(R.string.unit_liter_short), 1f);
        this.unitGroup.put(context.getString(R.string.unit_liter_short), "per-l");

        this.unitValue.put(context.getString(R.string.unit_pieces_short), 1f);
        this.unitGroup.put(context.getString(R.string.unit_pieces_short), "per-pcs");

    }

    /**
     * A name not in the map yields null rather than the empty default, because HashMap.get returns
     * null instead of throwing.
     */
    public String getUnitGroup(String unitName) {

        String unitGroupName = "";

        try {

            unitGroupName = this.unitGroup.get(unitName);

        } catch (Exception e) {
            System.out.println(e.toString());

        }

        return unitGroupName;

    }

    /**
     * Turns the group key into a localized label; "per-kg" and any other non-null key not listed
     * give the per-kg label.
     */
    public String getUnitGroupName(String unitName) {

        String unitGroupName = this.getUnitGroup(unitName);
        switch (unitGroupName) {
            case "per-l":
                unitGroupName = context.getString(R.string.field_priceperl);
                break;
            case "per-pcs":
                unitGroupName = context.getString(R.string.field_priceperpiece);
                break;
            case "per-kg":
            default:
                unitGroupName = context.getString(R.string.field_priceperkg);
                break;
        }


        return unitGroupName;
    }

    /**
     * Divides the price by the quantity converted to the base unit: 500 g for 4 gives 4 / (0.001 ×
     * 500) = 8 per kg, and 3 dl for 6 gives 6 / 0.3 = 20 per l. A price or quantity of zero or
     * less returns 0. A null argument, or a unit with no factor, raises a NullPointerException
     * that is caught, so those cases also return 0.
     */
    public Float calculatePricePer(Float quantity, String unit, Float price) {

        Float pricePer = 0f;

        try {
            if (price > 0 && quantity > 0) {
                pricePer = price / (this.unitValue.get(unit) * quantity);
            }

        } catch (Exception e) {
            System.out.println(e.toString());
        }

        return pricePer;

    }

    /**
     * mapValues needs "quantity" and "price" values whose toString parses as a float, and a String
     * "unit"; a parse failure is not caught here. The position stored is the row count before the
     * insert, so the first saved row gets "0". Because addSaved swallows its errors, the row count
     * rising above that position is the only sign that the insert worked.
     */
    public boolean saveCalculation(String stringCalculationName, Map<String, Object> mapValues) {

        Boolean outValue = false;

        MySavedDB mySavedDB = new MySavedDB(this.context);

        this.listSavedCalculation = mySavedDB.getAllSaved();

        Integer positionValue = this.listSavedCalculation.size();
        Float quantityValue = Float.parseFloat(mapValues.get("quantity").toString());
        String unitName = (String) mapValues.get("unit");
        Float priceValue = Float.parseFloat(mapValues.get("price").toString());

        Float calculatePrice = this.calculatePricePer(quantityValue, unitName, priceValue);

        String unitGroupName = getUnitGroupName(unitName);

        // Numbers are stored as Float.toString text, e.g. "500.0", and the group column gets the
        // localized label, not the group key.
        mySavedDB.addSaved(positionValue.toString(), stringCalculationName, quantityValue.toString(), unitName, priceValue.toString(), calculatePrice.toString(), unitGroupName);

        this.listSavedCalculation = mySavedDB.getAllSaved();
        System.out.println("listSavedCalculation.size = " + this.listSavedCalculation.size());
        outValue = this.listSavedCalculation.size() > positionValue;

        return outValue;

    }

    public boolean resetSavedList() {

        Boolean outValue = false;

        try {

            MySavedDB mySavedDB = new MySavedDB(this.context);

            // Errors while deleting are caught and printed inside clearAllSaved, so they do not
            // reach this catch.
            mySavedDB.clearAllSaved();

            this.listSavedCalculation = new ArrayList<Map<String, String>>();

        } catch (Exception e) {
            System.out.println("CalculatorPer > resetSavedList, error = " + e.toString());
        }

        return outValue;
    }

    /**
     * Reads the table again on every call; if getAllSaved fails, its null replaces the cached list
     * and is returned.
     */
    public ArrayList<Map<String, String>> getListSavedCalculation() {
        try {

            MySavedDB mySavedDB = new MySavedDB(this.context);

            this.listSavedCalculation = mySavedDB.getAllSaved();

        } catch (Exception e) {
            System.out.println("CalculatorPer > getListSavedCalculation, error = " + e.toString());
        }

        return this.listSavedCalculation;
    }
}
