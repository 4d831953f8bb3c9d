/*
 * Adapter that shows each Calculation as a row from the item_calculation layout. Each Calculation
 * holds its numbers as strings, and getView parses them with Float.parseFloat before formatting. A
 * value that is not a number throws inside getView. Locale.US keeps a dot as the decimal separator
 * whatever the device locale is.
 */
package pl.solvelor.calcpricekg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import pl.solvelor.calcpricekg.R;
import pl.solvelor.calcpricekg.model.Calculation;

public class CalculationAdapter
    extends ArrayAdapter<Calculation> {

    /**
     * The layout resource is 0 because getView inflates item_calculation itself rather than
     * relying on ArrayAdapter's default row.
     */
    public CalculationAdapter(Context context, ArrayList<Calculation> calculationArrayList) {
        super(context, 0, calculationArrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Calculation calculation = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // A recycled convertView already has the item_calculation layout, so only a null one
            // needs inflating.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_calculation, parent, false);
        }
        // Lookup view for data population
        TextView textViewItemPrice = (TextView) convertView.findViewById(R.id.textViewItemPrice);
        TextView textViewItemQuantityAndUnit = (TextView) convertView.findViewById(R.id.textViewItemQuantityAndUnit);
        TextView textViewItemName = (TextView) convertView.findViewById(R.id.textViewItemName);
        TextView textViewItemPricePerLabel =(TextView) convertView.findViewById(R.id.textViewItemPricePerLabel);
        TextView textViewItemPricePerValue =(TextView) convertView.findViewById(R.id.textViewItemPricePerValue);
        // Populate the data into the template view using the data object
        String stringPrice = String.format(Locale.US, "%.2f", Float.parseFloat(calculation.price));
        textViewItemPrice.setText(stringPrice);

        // Quantities in "kg" or "l" get two decimals and every other unit gets one. So "1.5" kg
        // shows as "1.50 kg", while "500" g shows as "500.0 g". A null unit would throw here.
        String stringUnitPrecision = "1";
        if (calculation.unit.equals("kg") || calculation.unit.equals("l"))
            stringUnitPrecision = "2";
        String stringQuantity = String.format(Locale.US, "%." + stringUnitPrecision + "f",  Float.parseFloat(calculation.quantity));
        textViewItemQuantityAndUnit.setText(stringQuantity + " " + calculation.unit);

        textViewItemName.setText(calculation.name);
        // The price-per label is the unit group name, so the row reads as the group followed by
        // its formatted price.
        textViewItemPricePerLabel.setText(calculation.group);
        String stringPricePer = String.format(Locale.US, "%.2f", Float.parseFloat(calculation.pricePer));
        textViewItemPricePerValue.setText(stringPricePer);

        // Return the completed view to render on screen
        return convertView;
    }

}
