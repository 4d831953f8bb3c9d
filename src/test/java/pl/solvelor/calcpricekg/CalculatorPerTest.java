/*
 * Unit tests under Robolectric for the calculator that MyApplication creates and for
 * CalculationAdapter. They cover price-per conversion for mass, volume and piece units, the zero
 * result for non-positive inputs, the group labels, the string rows returned for saved
 * calculations, and the adapter's decimal formatting.
 */
package pl.solvelor.calcpricekg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.solvelor.calcpricekg.adapter.CalculationAdapter;
import pl.solvelor.calcpricekg.model.Calculation;
import pl.solvelor.calcpricekg.my.app.MyApplication;
import pl.solvelor.calcpricekg.my.lib.CalculatorPer;

/** The rules under the jobs: unit factors, group labels, stored values and list formatting. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorPerTest {

    /**
     * The Robolectric application runs onCreate, so these tests use the very CalculatorPer that
     * the app builds.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final CalculatorPer calculatorPer = app.getCalculatorPer();

    private float pricePer(float quantity, String unit, float price) {
        return calculatorPer.calculatePricePer(quantity, unit, price);
    }

    @Test
    public void pricePerConvertsEachUnitToItsGroupBase() {
        // Each mass and volume case prices half a kilogram or half a litre at 5, so each expects 5
        // / 0.5 = 10. The pieces case gives 6 / 3 = 2.
        assertEquals(10f, pricePer(500, "g", 5), 1e-4);
        assertEquals(10f, pricePer(50, "dag", 5), 1e-4);
        assertEquals(10f, pricePer(0.5f, "kg", 5), 1e-4);
        assertEquals(10f, pricePer(500, "ml", 5), 1e-4);
        assertEquals(10f, pricePer(5, "dl", 5), 1e-4);
        assertEquals(10f, pricePer(0.5f, "l", 5), 1e-4);
        assertEquals(2f, pricePer(3, "pcs", 6), 1e-4);
    }

    @Test
    public void pricePerIsZeroUnlessPriceAndQuantityArePositive() {
        // The delta of 0 means the result must be exactly 0, both for a zero price and for a
        // negative quantity.
        assertEquals(0f, pricePer(500, "g", 0), 0);
        assertEquals(0f, pricePer(-1, "g", 5), 0);
    }

    @Test
    public void groupNameLabelsEachGroup() {
        assertEquals("Price per kg", calculatorPer.getUnitGroupName("dag"));
        assertEquals("Price per l", calculatorPer.getUnitGroupName("dl"));
        assertEquals("Price per piece", calculatorPer.getUnitGroupName("pcs"));
    }

    @Test
    public void savedRowsAreNumberedFromZeroInOrderAsTextAndResetClearsThem() {
        Map<String, Object> form = new HashMap<>();
        form.put("quantity", 2f);
        form.put("unit", "l");
        form.put("price", 3f);
        calculatorPer.saveCalculation("Milk", form);
        // The map is reused and only the unit changes, so Eggs keeps quantity 2 and price 3.
        form.put("unit", "pcs");
        calculatorPer.saveCalculation("Eggs", form);

        List<Map<String, String>> rows = calculatorPer.getListSavedCalculation();
        assertEquals(2, rows.size());
        // Price per is 3 / 2 = 1.5. Floats come back as their Java strings, such as 2.0, and
        // positions count from 0.
        assertEquals(Arrays.asList("0", "Milk", "2.0", "l", "3.0", "1.5", "Price per l"), Arrays.asList(
                rows.get(0).get("position"), rows.get(0).get("name"), rows.get(0).get("quantity"), rows.get(0).get("unit"),
                rows.get(0).get("price"), rows.get(0).get("price-per"), rows.get(0).get("group")));
        assertEquals("1", rows.get(1).get("position"));
        assertEquals("Eggs", rows.get(1).get("name"));

        calculatorPer.resetSavedList();
        // After a reset, the list must be empty, not just shorter.
        assertEquals(0, calculatorPer.getListSavedCalculation().size());
    }

    @Test
    public void adapterShowsTwoDecimalsForKilogramsAndLitres() {
        ArrayList<Calculation> list = new ArrayList<>();
        // Quantity 1.5 in litres should show as 1.50, padded to two decimals.
        list.add(new Calculation("0", "Milk", "1.5", "l", "3", "2", "Price per l"));
        // With no view to recycle, getView inflates a fresh row, and the FrameLayout is its parent
        // for inflation.
        View item = new CalculationAdapter(app, list).getView(0, null, new FrameLayout(app));
        assertEquals("1.50 l", ((TextView) item.findViewById(R.id.textViewItemQuantityAndUnit)).getText().toString());
    }
}
